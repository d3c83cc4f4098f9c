package com.oplus.tblplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.oplus.tblplayer.misc.MediaUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the vendor video player stand-in: plays a playlist item by item with one
 * android.media.MediaPlayer at a time. When an item ends it repeats it (looping) or moves on to the
 * next one, reporting info 20002; after the last item it reports completion.
 */
final class PlaylistPlayer implements IMediaPlayer {
    static final int INFO_ITEM_TRANSITION = 20002;
    static final int INFO_FIRST_FRAME = 20003;
    static final int INFO_PLAYLIST_CHANGED = 20008;
    private static final int ERROR_IO = -1004;

    private final Context context;
    private final ArrayList<MediaUrl> playlist = new ArrayList<>();
    private MediaPlayer player;
    private CipherDataSource dataSource;
    private Surface surface;
    private int index;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean looping;
    private float playbackRate = 1f;
    private float volume = 1f;
    private int videoWidth;
    private int videoHeight;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener sizeChangedListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;

    PlaylistPlayer(Context context) {
        this.context = context;
    }

    private void prepareCurrent() {
        releaseCurrent();
        if (index < 0 || index >= playlist.size()) {
            notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, ERROR_IO, "no playlist item " + index);
            return;
        }
        MediaUrl item = playlist.get(index);
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            if (item.isEncrypted()) {
                dataSource = new CipherDataSource(new File(item.getUri().getPath()), item.getTransformation(),
                        item.getKey(), item.getIv());
                mp.setDataSource(dataSource);
            } else {
                mp.setDataSource(context, item.getUri());
            }
        } catch (Exception e) {
            TBLPlayerManager.log(Log.ERROR, "open " + item.getUri() + " failed: " + e);
            notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, ERROR_IO, String.valueOf(e.getMessage()));
            return;
        }
        mp.setSurface(surface);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            p.setVolume(volume, volume);
            applyPlaybackRate();
            TBLPlayerManager.log(Log.DEBUG, "prepared item " + index);
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (playWhenReady) {
                p.start();
            }
        });
        mp.setOnCompletionListener(p -> onItemEnded());
        mp.setOnSeekCompleteListener(p -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            if (sizeChangedListener != null) {
                sizeChangedListener.onVideoSizeChanged(this, width, height, 0, 1f);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && infoListener != null) {
                infoListener.onInfo(this, INFO_FIRST_FRAME, extra);
            }
            return true;
        });
        mp.setOnErrorListener((p, what, extra) -> {
            prepared = false;
            notifyError(what, extra, "MediaPlayer error " + what + "," + extra);
            return true;
        });
        mp.prepareAsync();
    }

    private void onItemEnded() {
        if (looping) {
            notifyInfo(INFO_ITEM_TRANSITION);
            player.seekTo(0);
            player.start();
        } else if (index + 1 < playlist.size()) {
            index++;
            notifyInfo(INFO_ITEM_TRANSITION);
            prepareCurrent();
        } else {
            playWhenReady = false;
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        }
    }

    private void applyPlaybackRate() {
        if (prepared && playbackRate != 1f) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(playbackRate));
        }
    }

    private void notifyInfo(int what) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, 0);
        }
    }

    private void notifyError(int what, int extra, String msg) {
        if (errorListener != null) {
            errorListener.onError(this, what, extra, msg);
        }
    }

    private void releaseCurrent() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (Exception ignored) {
                // the file is closed either way
            }
            dataSource = null;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void clearVideoSurface() {
        setSurface(null);
    }

    /**
     * One MediaPlayer per item has no separate background mode, so there is nothing to switch.
     */
    @Override
    public void setForegroundMode(boolean foreground) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setPlaybackRate(float rate) {
        this.playbackRate = rate;
        applyPlaybackRate();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (prepared) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0L;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return index;
    }

    @Override
    public List<MediaUrl> getPlaylist() {
        return new ArrayList<>(playlist);
    }

    @Override
    public void setPlaylist(List<MediaUrl> items) {
        playlist.clear();
        playlist.addAll(items);
        index = 0;
        notifyInfo(INFO_PLAYLIST_CHANGED);
    }

    @Override
    public boolean addPlaylistItem(int index, MediaUrl item) {
        List<MediaUrl> items = new ArrayList<>();
        items.add(item);
        return addPlaylistItems(index, items);
    }

    @Override
    public boolean addPlaylistItems(int index, List<MediaUrl> items) {
        if (index < 0 || index > playlist.size()) {
            return false;
        }
        playlist.addAll(index, items);
        // the item playing keeps playing: follow it to its new position
        if (player != null && index <= this.index) {
            this.index += items.size();
        }
        notifyInfo(INFO_PLAYLIST_CHANGED);
        return true;
    }

    @Override
    public boolean removePlaylistItem(int index) {
        if (index < 0 || index >= playlist.size()) {
            return false;
        }
        playlist.remove(index);
        // removing the item playing lets it finish; the next one is then the item after it
        if (index <= this.index && this.index > 0) {
            this.index--;
        }
        notifyInfo(INFO_PLAYLIST_CHANGED);
        return true;
    }

    @Override
    public boolean movePlaylistItem(int fromIndex, int toIndex) {
        if (fromIndex < 0 || fromIndex >= playlist.size() || toIndex < 0 || toIndex >= playlist.size()) {
            return false;
        }
        playlist.add(toIndex, playlist.remove(fromIndex));
        if (fromIndex == index) {
            index = toIndex;
        } else if (fromIndex < index && toIndex >= index) {
            index--;
        } else if (fromIndex > index && toIndex <= index) {
            index++;
        }
        notifyInfo(INFO_PLAYLIST_CHANGED);
        return true;
    }

    @Override
    public void skipToPlaylistItem(int index) {
        if (index < 0 || index >= playlist.size()) {
            return;
        }
        this.index = index;
        prepareCurrent();
    }

    @Override
    public boolean isPlayable() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void prepareAsync() {
        prepareCurrent();
    }

    @Override
    public void start() {
        playWhenReady = true;
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        if (prepared) {
            player.stop();
        }
        prepared = false;
    }

    @Override
    public void reset() {
        playWhenReady = false;
        releaseCurrent();
        index = 0;
    }

    @Override
    public void release() {
        reset();
        playlist.clear();
    }
}
