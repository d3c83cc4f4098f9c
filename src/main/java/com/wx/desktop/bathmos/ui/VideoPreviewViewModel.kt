/*
 * Plays a playlist of videos onto a SurfaceHolder and reports progress through statusLiveData.
 * initPlayer builds the playlist and player, then loadVideoSourceAndPlay prepares and starts each
 * entry on an IO coroutine; the completion listener either advances to the next entry or posts
 * PLAY_END. Wallpaper videos are fed through an EncryptedMediaSource keyed by roleId, while
 * phonecall videos are played from a plain file path. Setup and releasePlayer share one lock, and
 * releasePlayer nulls the player that later loads check for.
 */
package com.wx.desktop.bathmos.ui

import android.media.MediaPlayer
import android.view.SurfaceHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.platform.usercenter.basic.core.mvvm.Resource
import com.wx.desktop.bathmos.media.EncryptedMediaSource
import com.wx.desktop.core.utils.ContextUtil
import com.misadex.androidutils.IoUtil
import common.core.log.util.LogUtil2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPreviewViewModel : ViewModel() {

    enum class PlayerStatus {
        /**
         * RESET appears here only as the initial LiveData value; the other states are posted as
         * playback proceeds.
         */
        RESET, PREPARING, PLAYING, PLAY_ERR, PLAY_END
    }

    /**
     * isWallpaperVideo picks between an encrypted data source and a plain file path for videoPath.
     */
    data class VideoFileData(val isWallpaperVideo: Boolean, val videoPath: String)

    val statusLiveData = MutableLiveData<Resource<PlayerStatus>>(Resource.success(PlayerStatus.RESET))

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Set only by initPlayer, so any playback call made before it throws.
     */
    private lateinit var playlist: List<String>
    /**
     * Index into playlist of the entry being played; it is 0 for the first entry, which lets setup
     * skip reset on a fresh player.
     */
    private var currentIndex = 0
    private var roleId = 0
    /**
     * Replaced for every wallpaper entry and closed before the next load.
     */
    private var mediaSource: EncryptedMediaSource? = null

    companion object {
        private const val TAG = "VideoPreviewVM"
        private val lock = Any()
    }

    /**
     * A comma-separated list becomes several entries, for example "a.mp4,b.mp4" gives two; without
     * a comma the whole string is the only entry.
     */
    fun initPlayer(holder: SurfaceHolder, videoFileNames: String, roleId: Int) {
        LogUtil2.info(TAG, "initPlayerWithSurface $videoFileNames, roleId=$roleId")
        this.roleId = roleId
        playlist = if (videoFileNames.contains(",")) videoFileNames.split(",").toList() else listOf(videoFileNames)
        mediaPlayer = MediaPlayer().apply {
            setDisplay(holder)
            setOnCompletionListener { player -> onPlayCompleted(player) }
        }
        statusLiveData.postValue(Resource.success(PlayerStatus.PREPARING))
        currentIndex = 0
        loadVideoSourceAndPlay(playlist[currentIndex])
    }

    /**
     * The listener fires once per finished entry, so a two-entry playlist plays entry 0, then
     * calls playNext, then posts PLAY_END after entry 1.
     */
    private fun onPlayCompleted(player: MediaPlayer) {
        if (isLastVideo()) {
            LogUtil2.info(TAG, "play end.")
            statusLiveData.postValue(Resource.success(PlayerStatus.PLAY_END))
        } else {
            playNext()
        }
    }

    private fun isLastVideo(): Boolean {
        return currentIndex == playlist.lastIndex
    }

    /**
     * Runs on Dispatchers.IO because loading and prepare() are blocking; every failure is posted
     * as PLAY_ERR rather than thrown.
     */
    private fun loadVideoSourceAndPlay(videoFileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            IoUtil.closeQuietly(mediaSource)
            mediaSource = null
            val dir = ContextUtil.getContext().getExternalFilesDir(null)
            // A missing external files directory is the only case reported with code 30004; the
            // other failures use 30007.
            if (dir == null) {
                statusLiveData.postValue(
                    Resource.error(
                        30004,
                        "external storage not available",
                        PlayerStatus.PLAY_ERR
                    )
                )
                return@launch
            }
            val videoFileData = resolveVideoFile(dir, videoFileName)
            LogUtil2.info(TAG, "videofileData=$videoFileData")
            try {
                // 动态设置视频源
                if (videoFileData.isWallpaperVideo) {
                    mediaSource = EncryptedMediaSource(
                        ContextUtil.getContext(),
                        videoFileData.videoPath,
                        roleId
                    )
                    mediaSource!!.loadData()
                    // The player is null here only after releasePlayer has run, so this is
                    // reported as a play error.
                    if (mediaPlayer == null) {
                        postPlayError(mediaPlayer)
                        return@launch
                    }
                    if (!mediaSource!!.isLoaded()) {
                        postPlayError(mediaPlayer)
                        return@launch
                    }
                }

                LogUtil2.info(TAG, "loaded")

                // Phonecall files are checked for existence up front; wallpaper files instead fail
                // through the isLoaded check above.
                if (!videoFileData.isWallpaperVideo && !File(videoFileData.videoPath).exists()) {
                    LogUtil2.error(TAG, "loadVideoSourceAndPlay: 30007, video source not found")
                    statusLiveData.postValue(
                        Resource.error(
                            30007,
                            "video source not found",
                            PlayerStatus.PLAY_ERR
                        )
                    )
                    return@launch
                }
                // The lock lives in the companion object, so it is shared by every instance. It
                // keeps setup from overlapping releasePlayer, which would otherwise free the
                // player mid-prepare.
                synchronized(lock) {
                    // Only entries after the first reset the player, since a player that already
                    // played needs reset before setDataSource.
                    if (currentIndex != 0) {
                        mediaPlayer!!.reset()
                    }
                    if (videoFileData.isWallpaperVideo) {
                        mediaPlayer!!.setDataSource(mediaSource)
                    } else {
                        mediaPlayer!!.setDataSource(videoFileData.videoPath)
                    }
                    //视频拉伸
                    mediaPlayer!!.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    //准备
                    mediaPlayer!!.prepare()
                    LogUtil2.info(TAG, "prepared")
                }
                //播放开始
                statusLiveData.postValue(Resource.success(PlayerStatus.PLAYING))
                LogUtil2.info(TAG, "start play")
                //播放
                mediaPlayer!!.start()
            } catch (t: Throwable) {
                LogUtil2.exception(TAG, "loadVideoSourceAndPlay onError: ", t)
                statusLiveData.postValue(
                    Resource.error(
                        30007,
                        t.message,
                        PlayerStatus.PLAY_ERR
                    )
                )
            }
        }
    }

    private fun resolveVideoFile(dir: File, videoFileName: String): VideoFileData {
        val isWallpaperVideo = !videoFileName.contains("phonecall@")
        return if (isWallpaperVideo) {
            VideoFileData(
                true,
                dir.absolutePath + "/${roleId}/wallpaper/video/${videoFileName}"
            )
        } else {
            val videoFileNameSplit = videoFileName.split("@")
            val videoFileNameSuffix = videoFileNameSplit.last()
            VideoFileData(
                false,
                dir.absolutePath + "/${roleId}/phonecall/${videoFileNameSuffix}"
            )
        }
    }

    private fun playNext() {
        // The pre-increment moves currentIndex before it is logged and used, so from index 0 this
        // logs 1 and loads playlist[1].
        LogUtil2.info(TAG, "playNext: ${++currentIndex}")
        loadVideoSourceAndPlay(playlist[currentIndex])
    }

    private fun postPlayError(mediaPlayer: MediaPlayer?) {
        // The message tells the two early-exit cases apart: a null player versus an encrypted
        // source that did not load.
        val message = if (mediaPlayer == null) "media player is null" else "video source has no data or cleared."
        LogUtil2.error(TAG, "loadVideoSourceAndPlay: 30007, $message")
        statusLiveData.postValue(
            Resource.error(
                30007,
                message,
                PlayerStatus.PLAY_ERR
            )
        )
    }

    override fun onCleared() {
        LogUtil2.info(TAG, "onCleared")
        releasePlayer()
    }

    fun releasePlayer() {
        LogUtil2.info(TAG, "releasePlayer() called")
        // viewModelScope is already cancelled by the time onCleared runs, so release uses its own
        // IO scope to still execute.
        CoroutineScope(Dispatchers.IO).launch {
            LogUtil2.info(TAG, "releasePlayer() called${Thread.currentThread()}")
            try {
                if (mediaPlayer != null) {
                    // Taking the lock makes release wait until any prepare in progress finishes
                    // before the player is freed.
                    synchronized(lock) {
                        mediaPlayer!!.apply {
                            if (isPlaying) {
                                stop()
                            }
                            release()
                            mediaPlayer = null
                            IoUtil.closeQuietly(mediaSource)
                        }
                    }
                }
            } catch (e: Throwable) {
                LogUtil2.exception(TAG, "releasePlayer: ", e)
            }
        }
    }

    /**
     * Replays the current entry from its start; if the player was released, the safe calls do
     * nothing, yet PLAYING is still posted.
     */
    fun restartPlay() {
        try {
            statusLiveData.postValue(Resource.success(PlayerStatus.PLAYING))
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()
        } catch (t: Throwable) {
            LogUtil2.exception(TAG, "restartPlay", t)
        }
    }
}
