package com.oplus.tblplayer;

import android.view.Surface;

import com.oplus.tblplayer.misc.MediaUrl;

import java.util.List;

/**
 * Stand-in for the vendor video player interface (the vendor player can't be had here): a playlist
 * player drawing into a Surface. Info codes sent to OnInfoListener: 20002 an item ended and the
 * player repeated it or moved on to the next one, 20003 first frame rendered, 20008 playlist
 * changed.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra, String msg);
    }

    void setSurface(Surface surface);

    void clearVideoSurface();

    void setForegroundMode(boolean foreground);

    void setLooping(boolean looping);

    boolean isLooping();

    void setPlaybackRate(float rate);

    void setVolume(float volume);

    float getVolume();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getCurrentMediaItemIndex();

    List<MediaUrl> getPlaylist();

    void setPlaylist(List<MediaUrl> playlist);

    boolean addPlaylistItem(int index, MediaUrl item);

    boolean addPlaylistItems(int index, List<MediaUrl> items);

    boolean removePlaylistItem(int index);

    boolean movePlaylistItem(int fromIndex, int toIndex);

    void skipToPlaylistItem(int index);

    boolean isPlayable();

    boolean isPlaying();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();
}
