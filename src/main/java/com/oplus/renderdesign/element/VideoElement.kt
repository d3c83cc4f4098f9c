/*
 * Plays a list of media items through a TBL player into an external OES texture and draws that
 * texture as a quad. drawContent runs under lock while isVisible is false: it wraps the element's
 * external texture in a SurfaceTexture and posts startPlayer to the main thread. startPlayer then
 * creates the player, wires the cached listeners, hands over the playlist, starts async
 * preparation and marks the element prepared. Frame callbacks set frameAvailable, and render uses
 * it to latch the newest frame, fetch its transform and draw. release frees the player, and
 * dispose frees the surface, texture and quad and sets isVisible, after which drawContent and
 * startPlayer do nothing.
 */
package com.oplus.renderdesign.element

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES30
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import com.oplus.renderdesign.data.model.TextureModel
import com.oplus.renderdesign.video.VideoItem
import com.oplus.tblplayer.IMediaPlayer
import com.oplus.tblplayer.TBLPlayerManager
import com.oplus.tblplayer.misc.MediaUrl
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.program.GlProgram

/**
 * Draw frames from [android.graphics.SurfaceTexture].
 */
class VideoElement(
    id: String,
    width: Float,
    height: Float,
    private val context: Context
) : BaseElement(id) {

    /**
     * Quad that render draws; it is built from zOrder and delay in drawContent, or from the video
     * size in render when still null.
     */
    private var quad: Rect? = null
    private var shaderProgram: GlProgram? = null
    /**
     * Created in drawContent around the external texture and released in dispose; the player's
     * Surface writes frames into it.
     */
    private var surfaceTexture: SurfaceTexture? = null //媒体数据流
    private var texture: Texture? = null
    private var surface: Surface? = null
    /**
     * Set true right after prepareAsync is called, not when the player reports preparation
     * complete; isReady returns this flag, and releasePlayer clears it.
     */
    private var prepared = false //判断是否已经准备
    /**
     * Cached values that startPlayer applies to a new player; the setters update them on the main
     * thread and also push them to a prepared player.
     */
    private var looping = false //循环播放
    private var volume: Float = 0f //视频声音大小
    private var playbackRate: Float = 1.0f
    /**
     * Index passed to listeners; it is refreshed from the player on info codes 20002 and 20008 and
     * in playPlaylistItem.
     */
    private var currentIndex = 0

    /**
     * Written by the SurfaceTexture frame callback and read and cleared by render on the GL
     * thread, so it is volatile.
     */
    @Volatile
    private var frameAvailable = false
    private var player: IMediaPlayer? = null  //播放器
    /**
     * Reset on completion; on info code 20003 the time elapsed since this value is logged.
     */
    private var prepareStartTime = 0L
    /**
     * Filled by the size-changed callback; render uses these to size the quad when none exists.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    private var preparedListener: PreparedListener? = null
    private var progressListener: ProgressListener? = null
    private var completionListener: CompletionListener? = null
    private var seekListener: SeekListener? = null
    private var sizeListener: SizeListener? = null
    private var repeatListener: RepeatListener? = null
    private var playlistListener: PlaylistListener? = null
    private var errorListener: ErrorListener? = null

    private var textureModel: TextureModel? = null

    /**
     * Texture coordinate transform from the SurfaceTexture; it is kept between frames, so a render
     * with no new frame reuses the last matrix.
     */
    private val uvMatrix = FloatArray(16)

    /**
     * Mirror of the player's playlist, refreshed on info code 20008; startPlayer prefers it over
     * pendingPlaylist when it is non-empty.
     */
    private var playlist = ArrayList<MediaUrl>()
    /**
     * Filled by setPlaylist and handed to the player by startPlayer, then cleared.
     */
    private var pendingPlaylist = ArrayList<MediaUrl>()

    /**
     * Main-looper handler; player creation, playlist edits and setters run here in the order they
     * were posted.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Acts only while prepared: it drops foreground mode, resets, detaches the surface and
     * releases the player, then clears prepared so the isReady-guarded calls skip it.
     */
    private fun releasePlayer() {
        if (isReady()) {
            Logger2.instance.logDebug(
                TAG,
                "release player in thread: " + Thread.currentThread().name
            )
            player?.apply {
                setForegroundMode(false)
                reset()
                clearVideoSurface()
                release()
            }
            prepared = false
        }
    }


    /**
     * The constructor width is kept in zOrder and the height in delay; drawContent and setSize use
     * these two as the quad dimensions.
     */
    init {
        zOrder = width
        delay = height
    }

    /**
     * Runs on the main thread through the handler post in drawContent, so surfaceTexture is
     * already set when the Surface is built here.
     */
    private fun startPlayer() {
        synchronized(lock) {
            if (!isVisible) {
                val player = TBLPlayerManager.createPlayer(context, 0, 1, 1)
                surface = Surface(surfaceTexture)
                player.setSurface(surface)
                player.setForegroundMode(true)
                // Looping is set again from the cached flag further down, and that later call
                // takes effect.
                player.setLooping(player.isLooping)
                player.setPlaybackRate(playbackRate)
                player.volume = volume
                player.setOnPreparedListener {
                    preparedListener?.onPrepared(player.currentMediaItemIndex) //准备完成
                }
                player.setOnCompletionListener {
                    prepareStartTime = System.currentTimeMillis()
                    completionListener?.onCompletion(currentIndex)
                }
                player.setOnSeekCompleteListener {
                    seekListener?.onSeekComplete()
                }
                // Every new frame raises frameAvailable, but progress is reported only once
                // prepared is true.
                surfaceTexture?.apply {
                    setOnFrameAvailableListener {
                        frameAvailable = true
                        if (prepared) progressListener?.onProgress(currentIndex,
                            player.currentPosition,
                            player.duration)
                    }
                }
                player.setOnVideoSizeChangedListener { mp, _, _, _, _ ->
                    videoWidth = mp.videoWidth
                    videoHeight = mp.videoHeight
                    sizeListener?.onVideoSizeChanged(player.videoWidth,player.videoHeight)
                }
                // Code 20003 sets isHighlighted and logs the prepare time. Code 20002 reports a
                // repeat when looping, and otherwise reports completion and then prepared; in both
                // cases currentIndex is then synced. Code 20008 re-reads the playlist and reports
                // each item's URI path.
                player.setOnInfoListener { mp, what, extra ->
                    if (what == 20003) {
                        isHighlighted = true
                        Log.d(TAG, "prepare time : ${System.currentTimeMillis() - prepareStartTime}")
                    }
                    if (what == 20002) {
                        if (player.isLooping) {
                            repeatListener?.onRepeat(currentIndex)
                        } else {
                            //播放完成
                            completionListener?.onCompletion(currentIndex)
                            preparedListener?.onPrepared(player.currentMediaItemIndex)
                        }
                        currentIndex = player.currentMediaItemIndex
                    }

                    if (what == 20008) {
                        currentIndex = player.currentMediaItemIndex
                        val uris = ArrayList<String>()
                        playlist = player.playlist as ArrayList<MediaUrl>
                        for (item in playlist) {
                            uris.add(item.uri.path!!)
                        }
                        playlistListener?.onPlaylistChanged(uris)
                    }
                    true
                }
                player.setOnErrorListener { mp, what, extra, msg ->
                    errorListener?.onError(extra,msg)
                    true
                }
                // A playlist mirrored from an earlier player takes priority; otherwise the entries
                // gathered by setPlaylist are used.
                if (playlist.isNotEmpty()) {
                    player.setPlaylist(playlist)
                } else {
                    player.setPlaylist(pendingPlaylist)
                }
                player.setLooping(looping)
                player.prepareAsync()
                // Marked prepared before preparation completes, so isReady is true while the
                // player may not yet be playable; callers check isPlayable as well.
                prepared = true
                pendingPlaylist.clear()
                this.player = player

            }
        }

    }


    /**
     * 播放列表管理
     */
    fun addPlaylistItem(video: VideoItem, index: Int) { //添加一个播放项
        // Runs on the main thread after any earlier posted startPlayer. A null player gives a null
        // result, which is logged as a failure. A cipher configuration is attached only when
        // cipherData is present.
        handler.post {
            val mediaUrlBuilder = MediaUrl.Builder(video.uri)
            video.cipherData?.let {
                mediaUrlBuilder.setCipherConfiguration(it.transformation, it.key, it.iv)
            }
            val res = player?.addPlaylistItem(index, mediaUrlBuilder.build())
            if (res != true) Logger2.instance.logErrorTagged(TAG, "add data failed")
        }

    }

    /**
     * The MediaUrls are built on the caller's thread and added on the main thread; the list is
     * cleared after the call.
     */
    fun addPlaylistItems(videos: List<VideoItem>, index: Int) {
        val data = arrayListOf<MediaUrl>()
        for (video in videos) {
            val mediaUrlBuilder = MediaUrl.Builder(video.uri)
            video.cipherData?.let {
                mediaUrlBuilder.setCipherConfiguration(it.transformation, it.key, it.iv)
            }
            data.add(mediaUrlBuilder.build())
        }
        handler.post {
            val res = player?.addPlaylistItems(index, data)
            if (res != true) Logger2.instance.logDebug(TAG, "add data failed")
            data.clear()
        }
    }

    /**
     * Same posted pattern as the other edits; the player alone interprets the index.
     */
    fun removePlaylistItem(index: Int) {
        handler.post {
            val res = player?.removePlaylistItem(index)
            if (res != true) Logger2.instance.logDebug(TAG, "remove data failed")
        }

    }

    /**
     * Posted so it runs in order with the other playlist edits on the main thread.
     */
    fun movePlaylistItem(fromIndex: Int, toIndex: Int) {
        handler.post {
            val res = player?.movePlaylistItem(fromIndex, toIndex)
            if (res != true) Logger2.instance.logDebug(TAG, "move data failed")
        }
    }


    /**
     * Appends to pendingPlaylist directly without posting; it affects playback only if called
     * before startPlayer runs, and repeated calls accumulate entries.
     */
    fun setPlaylist(albums: List<VideoItem>) {
        for (album in albums) {
            val mediaUrlBuilder = MediaUrl.Builder(album.uri)
            album.cipherData?.let {
                mediaUrlBuilder.setCipherConfiguration(it.transformation, it.key, it.iv)
            }
            pendingPlaylist.add(mediaUrlBuilder.build())
        }
    }

    /**
     * The rate is applied live once prepared and is always cached for the next player that
     * startPlayer builds.
     */
    fun setPlaybackRate(rate: Float) {
        handler.post {
            if (prepared) {
                player?.setPlaybackRate(rate)
            }
            playbackRate = rate
        }
    }

    fun setVolume(volume: Float) {
        handler.post {
            if (prepared) {
                player?.volume = volume
            }
            this.volume = volume
        }

    }

    fun setLooping(looping: Boolean) {
        handler.post {
            if (prepared) {
                player?.isLooping = looping
            }
            this.looping = looping
        }
    }

    /**
     * When the player is playable it skips to the item and then starts; otherwise it starts first
     * and then skips. currentIndex becomes -1 if there is no player.
     */
    fun playPlaylistItem(index: Int) {
        if (isReady()) {
            val logger = Logger2.instance
            logger.logDebug(TAG, "PLAYER IS INITIALIZED")
            player?.let {
                if (it.isPlayable) {
                    logger.logDebug(TAG, "PLAYABLE")
                    it.skipToPlaylistItem(index)
                    it.start()
                } else {
                    it.start()
                    it.skipToPlaylistItem(index)
                }
            }
            currentIndex = player?.currentMediaItemIndex ?: -1
        }
    }

    /**
     * 播放器可播放时返回时长，否则返回0
     */
    fun getDuration(): Long {
        // Returns 0 unless the element is prepared and the player is playable.
        return if (isReady() && player?.isPlayable == true) {
            player?.duration ?: 0L
        } else {
            0L
        }
    }

    fun isReady(): Boolean {
        return prepared
    }

    /**
     * OES matches the external texture that the SurfaceTexture fills.
     */
    override val shaderType: ShaderType get() {
        return ShaderType.OES
    }

    /**
     * Acts only while isVisible is false. It stores the program and model, gets the external
     * texture for elementId and creates the SurfaceTexture, then posts startPlayer.
     */
    override fun drawContent(program: GlProgram, textureModel: TextureModel) {
        synchronized(lock) {
            if (!isVisible) {
                this.shaderProgram = program
                this.textureModel = textureModel
                texture = textureModel.getExternalTexture(elementId)
                surfaceTexture = SurfaceTexture(texture!!.textureId)
                handler.post {
                    startPlayer()
                }
                // The quad is rebuilt only when both zOrder and delay are nonzero. For example, an
                // element constructed with 0 and 0 gets no quad here, and render later sizes it
                // from the video, such as 1920 by 1080.
                if (zOrder != 0f && delay != 0f) {
                    quad?.dispose()
                    quad = Rect(false, super.zOrder, super.delay)
                    quad?.bindAttribute(
                        program.getAttributeLocation("a_position"),
                        program.getAttributeLocation("a_texCoord")
                    )
                }
            }
        }
    }

    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        super.render(shaderProgram, textureModel)
        // Uses the program stored by drawContent to bind the attributes of the video-sized quad.
        if (quad == null && videoWidth != 0 && videoHeight != 0) {
            quad = Rect(false, videoWidth.toFloat(), videoHeight.toFloat()).apply {
                this@VideoElement.shaderProgram?.let {
                    bindAttribute(
                        it.getAttributeLocation("a_position"),
                        it.getAttributeLocation("a_texCoord")
                    )
                }
            }
        }
        // isEnabled chooses alpha blending with depth testing turned off; the depth test is turned
        // back on after the draw.
        if (isEnabled) {
            // 关闭深度测试，视频一般不需要深度测试
            GLES30.glDisable(GLES30.GL_DEPTH_TEST)
            // 启用混合并设置混合函数（如果需要透明效果）
            GLES30.glEnable(GLES30.GL_BLEND)
            GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES30.glDisable(GLES30.GL_BLEND)
        }

        // The flag is cleared before updateTexImage, so a frame that arrives during the update
        // raises it again for the next render. updateTexImage must run on the thread that owns the
        // GL context.
        if (frameAvailable) {
            frameAvailable = false
            Matrix.setIdentityM(uvMatrix, 0)
            surfaceTexture?.updateTexImage()
            surfaceTexture?.getTransformMatrix(uvMatrix)
        }
        shaderProgram.bind()
        shaderProgram.setUniformMatrix4("uv_matrix", uvMatrix)

        //设置当前纹理的id
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        // Relies on drawContent having already set texture.
        texture!!.bind()
        // finalAlpha comes from the base element and sets the opacity of the video.
        shaderProgram.setUniform1f("u_alpha", finalAlpha)
        quad?.draw()
        shaderProgram.unbind()
        if (isEnabled) {
            GLES30.glDisable(GLES30.GL_BLEND)
            GLES30.glEnable(GLES30.GL_DEPTH_TEST)
        }
    }


    fun setOnResultErrorListener(listener: ErrorListener?) {
        this.errorListener = listener
    }
    fun setOnVideoRepeatListener(listener: RepeatListener?) {
        this.repeatListener = listener
    }

    /**
     * Once the element is ready and the player playable, the listener is installed on the player
     * directly and the field stays unchanged; otherwise it is stored for startPlayer to wire.
     */
    fun setOnSeekCompleteListener(listener: SeekListener?) {
        if (isReady() && player?.isPlayable == true) {
            player?.setOnSeekCompleteListener {
                listener?.onSeekComplete()
            }
        } else {
            this.seekListener = listener
        }

    }

    fun setOnPlaylistUpdateListener(listener: PlaylistListener?) {
        this.playlistListener = listener
    }

    /**
     * The direct path also keeps videoWidth and videoHeight updated, matching the startPlayer
     * callback.
     */
    fun setOnVideoSizeChangedListener(listener: SizeListener?) {
        if (isReady() && player?.isPlayable == true) {
            player?.setOnVideoSizeChangedListener { mp, _, _, _, _ ->
                videoWidth = mp.videoWidth
                videoHeight = mp.videoHeight
                listener?.onVideoSizeChanged(videoWidth, videoHeight)
            }
        } else {
            this.sizeListener = listener
        }
    }

    fun setOnCompletionListener(listener: CompletionListener?) {
        if (isReady() && player?.isPlayable == true) {
            player?.setOnCompletionListener {
                listener?.onCompletion(currentIndex) //返回的是当前播放的索引
            }
        } else {
            this.completionListener = listener
        }
    }


    /**
     * This replaces the frame callback from startPlayer and reports progress without checking
     * prepared.
     */
    fun setOnFrameAvailableListener(listener: ProgressListener?) {
        if (isReady() && player?.isPlayable == true) {
            surfaceTexture?.apply {
                setOnFrameAvailableListener {
                    frameAvailable = true
                    //播放的进度
                    listener?.onProgress(
                        currentIndex,
                        player!!.currentPosition,
                        player!!.duration
                    )
                }
            }
        } else {
            this.progressListener = listener
        }
    }

    /**
     * The direct path reports index 0 if the player is null when the callback fires.
     */
    fun setOnPreparedListener(listener: PreparedListener?) {
        if (isReady() && player?.isPlayable == true) {
            player?.setOnPreparedListener {
                listener?.onPrepared(player?.currentMediaItemIndex ?: 0)
            }
        } else {
            this.preparedListener = listener
        }
    }

    /**
     * Resumes only a player that is both prepared and playable.
     */
    override fun onActivate() {
        if (isReady()) {
            player?.let {
                if (it.isPlayable) {
                    it.start()
                    Logger2.instance.logDebug(TAG, "start")
                }
            }
        }
    }

    /**
     * This pauses the player. prepared stays true.
     */
    override fun onDeactivate() {
        // Pauses without releasing, so onActivate can start the same player again.
        if (isReady()) {
            player?.pause()
            Logger2.instance.logDebug(TAG, "stop")
        }
    }


    /**
     * The given width and height are not used; zOrder and delay go to the base class, and a quad
     * is rebuilt only if one already exists.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(zOrder.toInt(), delay.toInt())
        quad?.let {
            it.dispose()
            quad = Rect(false, zOrder, delay).apply {
                shaderProgram?.let {
                    bindAttribute(
                        it.getAttributeLocation("a_position"),
                        it.getAttributeLocation("a_texCoord")
                    )
                }
            }
        }
    }


    /**
     * Pauses a prepared player in the same way as onDeactivate.
     */
    override fun onCreate() {
        if (isReady()) {
            player?.pause()
            Logger2.instance.logDebug(TAG, "pause")
        }
    }

    /**
     * Frees only the player; GL-side resources stay until dispose.
     */
    override fun release() {
        synchronized(lock) {
            releasePlayer()
        }
    }

    override fun dispose() {
        synchronized(lock) {
            // Only a valid Surface is released, and the field is nulled either way.
            if (surface?.isValid == true) { //释放surface
                surface?.release()
            }
            surface = null
            textureModel?.release(elementId) //释放Texture数据
            surfaceTexture?.release() //SurfaceTexture 释放
            surfaceTexture = null
            quad?.dispose()
            quad = null
            isHighlighted = false
            // Setting isVisible makes later drawContent and startPlayer calls do nothing.
            isVisible = true
            Logger2.instance.logDebug(TAG, "$elementId release~")
        }
    }

    /**
     * Declared as fun interfaces so callers can pass lambdas.
     */
    fun interface PreparedListener {
        /**
         * 准备完成
         *
         * @param index
         */
        fun onPrepared(index: Int)
    }

    /**
     * Called from the frame callback with the player's current position and duration.
     */
    fun interface ProgressListener {
        /**
         * 进度监听
         *
         * @param index
         * @param currentPosition
         * @param duration
         */
        fun onProgress(index: Int, currentPosition: Long, duration: Long)
    }

    fun interface CompletionListener {
        /**
         * 播放完成
         *
         * @param index
         */
        fun onCompletion(index: Int) //播放完成
    }

    fun interface SeekListener {
        /**
         * 跳转完成
         *
         */
        fun onSeekComplete()
    }

    /**
     * Receives the video dimensions reported by the player.
     */
    fun interface SizeListener {
        /**
         * 视频大小变化
         *
         * @param width
         * @param height
         */
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    fun interface RepeatListener {
        /**
         * 单个视频循环播放调用
         *
         * @param index
         */
        fun onRepeat(index: Int) //单个视频循环播放调用
    }

    /**
     * Receives the URI path of each playlist item after info code 20008.
     */
    fun interface PlaylistListener {
        /**
         * 播放列表出现改变
         *
         * @param playlist
         */
        fun onPlaylistChanged(playlist: ArrayList<String>)
    }
    /**
     * Receives the extra value and the message from the player's error callback; the error is
     * reported as handled.
     */
    fun interface ErrorListener {
        fun onError(errorCode:Int,msg:String)
    }

    companion object {
        private const val TAG = "VideoElement"
    }
}
