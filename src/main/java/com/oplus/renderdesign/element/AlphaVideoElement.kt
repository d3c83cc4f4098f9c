/*
 * Plays a playlist of videos, optionally with cipher settings, through a TBL player into an
 * external GL texture, and draws each frame on a quad with alpha blending. drawContent gets the
 * texture, wraps it in a SurfaceTexture and posts prepare to the main looper. prepare creates the
 * player, applies the cached looping, rate and volume, wires its callbacks to the listener fields
 * and starts asynchronous preparation. render latches the newest frame on every pass and draws it.
 * drawContent, prepare, dispose and release serialize on lock; dispose frees the GL objects and
 * sets isVisible, which makes any later prepare return at once, and release frees the player.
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
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.program.GlProgram

class AlphaVideoElement(id: String, width: Float, height: Float, private val context: Context) :
    BaseElement(id) {

    companion object{
        private const val TAG = "AlphaVideoElement"
    }

    private var quad : Rect? = null

    /**
     * Set to true as soon as prepareAsync is called, not when the player reports ready, so checks
     * that need a ready player also test isPlayable.
     */
    private var prepared = false
    private var  mediaPlayer: IMediaPlayer? = null
    /**
     * Cached settings: prepare applies them to a new player, and the async setters update them.
     */
    private var  playbackRate = 1f
    private var looping = false
    private var volume = 0f
    /**
     * Index passed to listeners. It is refreshed from the player on info events and after
     * playPlaylistItem, and becomes -1 if no player exists.
     */
    private var currentIndex = 0

    /**
     * The lambdas installed in prepare read these fields when they fire, so a listener stored
     * before the player is live still takes effect.
     */
    private var preparedListener: OnPreparedListener? = null
    private var frameAvailableListener: OnProgressListener? = null
    private var completionListener: OnCompletionListener? = null
    private var seekCompleteListener: OnSeekCompleteListener? = null
    private var videoSizeChangedListener: OnVideoSizeChangedListener? = null
    private var videoRepeatListener: OnVideoRepeatListener? = null
    private var playlistUpdateListener: OnPlaylistUpdateListener? = null
    private var resultErrorListener: OnResultErrorListener? = null

    /**
     * Reset on every completion; the log for info code 20003 reports the milliseconds elapsed
     * since this value.
     */
    private var prepareStartTime = 0L
    /**
     * Filled by the size-changed callback; render builds its lazy quad only once both values are
     * nonzero.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    val isPrepared: Boolean
        get() = prepared

    /**
     * Returns 0 until the player is both prepared and playable.
     */
    val duration: Long
        get() {
            if(isPrepared && (mediaPlayer?.isPlayable() == true)){
                return mediaPlayer!!.getDuration()
            }
            return 0L
        }

    private var surfaceTexture: SurfaceTexture?= null
    private var surface: Surface? = null

    /**
     * Reset to identity every frame and then overwritten from the SurfaceTexture; it stays
     * identity when no SurfaceTexture exists.
     */
    private val transformMatrix = FloatArray(16)

    private var glProgram: GlProgram? = null

    private var texture: Texture? = null

    private var textureModel: TextureModel? = null

    /**
     * Holds the player's own list, read back on info code 20008; while it is empty, prepare uses
     * pendingPlaylist instead.
     */
    private var playlist = arrayListOf<MediaUrl>()

    private val pendingPlaylist = arrayListOf<MediaUrl>()

    override val shaderType: ShaderType
         get() = ShaderType.ALPHAVIDEO

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The constructor's width is kept in zOrder and its height in delay; drawContent and setSize
     * use both as the quad size.
     */
    init{
        zOrder = width

        delay = height
    }

    /**
     * Does nothing unless prepared; clearing prepared makes the listener setters and async setters
     * go back to caching values.
     */
    private fun releasePlayer(){
        if (this.prepared) {
            mediaPlayer?.setForegroundMode(false)
            mediaPlayer?.reset()
            mediaPlayer?.clearVideoSurface()
            mediaPlayer?.release()
            prepared = false
        }
    }

    private fun prepare(){
        synchronized(lock){
          // dispose sets isVisible, so a prepare that was posted earlier but runs after dispose
          // returns without creating a player.
          if(isVisible) return

            val player = TBLPlayerManager.createPlayer(context,0,1,1)
            // The Surface wraps the SurfaceTexture, so decoded frames land in the external texture
            // that render samples.
            surface = Surface(surfaceTexture)
            player.setSurface(surface)
            player.setForegroundMode(true)
            player.setLooping(looping)
            player.setPlaybackRate(playbackRate)
            player.setVolume(volume)
            player.setOnPreparedListener { mp ->
                if(preparedListener != null){
                    preparedListener!!.onPrepared(player.getCurrentMediaItemIndex())
                }
            }
            player.setOnCompletionListener { mp ->
                prepareStartTime = System.currentTimeMillis()
                if(completionListener != null){
                    completionListener!!.onCompletion(currentIndex)
                }
            }
            player.setOnSeekCompleteListener { mp ->
                if(seekCompleteListener != null){
                    seekCompleteListener!!.onSeekComplete()
                }
            }
            // Progress is reported only while playlist holds items; it uses the player's current
            // position and duration.
            surfaceTexture?.setOnFrameAvailableListener {
                if(playlist.size > 0 && frameAvailableListener != null){
                    frameAvailableListener!!.onProgress(currentIndex, player.getCurrentPosition(), player.getDuration())
                }
            }
            // Stores the size so that render can build the quad, for example at half the video
            // width.
            player.setOnVideoSizeChangedListener { mp, _, _, _, _ ->
                videoWidth = mp.getVideoWidth()
                videoHeight = mp.getVideoHeight()
                videoSizeChangedListener?.onVideoSizeChanged(player.getVideoWidth(),player.getVideoHeight())
            }

            player.setOnInfoListener { mp, what, _ ->
                if (what == 20003){
                    isHighlighted = true
                    val duration = System.currentTimeMillis() - prepareStartTime
                    Log.d(TAG, "prepare time : $duration")
                }
                // On info code 20002, a looping player reports a repeat; otherwise completion and
                // prepared are reported. currentIndex is updated afterwards, so the completion and
                // repeat listeners receive the previous index.
                if (what == 20002){
                    if(player.isLooping()){
                        videoRepeatListener?.onVideoRepeat(currentIndex)
                    }else{
                        completionListener?.onCompletion(currentIndex)
                        preparedListener?.onPrepared(player.getCurrentMediaItemIndex())
                    }
                    currentIndex = player.getCurrentMediaItemIndex()
                }
                // On info code 20008, the player's playlist is copied back and each URI path is
                // sent to the listener; a URI without a path throws here.
                if (what == 20008){
                    currentIndex = player.getCurrentMediaItemIndex()
                    val out = arrayListOf<String>()
                    playlist = player.getPlaylist() as ArrayList<MediaUrl>
                    for (media in playlist){
                        out.add(media.getUri().path!!)
                    }
                    playlistUpdateListener?.onPlaylistUpdate(out)
                }
                // Returning true reports every info event as handled.
                true
            }
            player.setOnErrorListener { mp, errType, errCode, extra ->
                resultErrorListener?.onError(errCode,extra)
                true
            }
            // A playlist read back earlier takes priority, so items added by setPlaylist after
            // that are not used.
            if(playlist.isNotEmpty()){
                player.setPlaylist(playlist)
            }else{
                player.setPlaylist(pendingPlaylist)
            }
            player.prepareAsync()
            prepared = true
            // Cleared after being handed over, so the next setPlaylist calls start a new batch.
            pendingPlaylist.clear()
            mediaPlayer = player
        }
    }



    override fun render(shaderProgram: GlProgram,textureModel: TextureModel){
        super.render(shaderProgram,textureModel)

        // Built once, and only while no quad exists. For example, a 1080 by 960 video yields a 540
        // by 960 Rect.
        if ((this.quad == null) && (this.videoWidth != 0) && (this.videoHeight != 0)){
            this.quad = Rect(false,this.videoWidth *0.5f,this.videoHeight.toFloat()).also {
                this.glProgram?.let { program ->
                    it.bindAttribute(
                        program.getAttributeLocation("a_position"),
                        program.getAttributeLocation("a_texCoord"))
                }
            }

        }

        // When enabled, depth testing is turned off and source-alpha blending on for this draw;
        // both are restored at the end.
        if (this.isEnabled){
            GLES30.glDisable(GLES30.GL_DEPTH_TEST)
            GLES30.glEnable(GLES30.GL_BLEND)
            GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA)
        }else{
            GLES30.glDisable(GLES30.GL_BLEND)
        }

        Matrix.setIdentityM(this.transformMatrix, 0)
        // updateTexImage latches the newest decoded frame and must run on the thread that owns the
        // GL context.
        this.surfaceTexture?.updateTexImage()
        this.surfaceTexture?.getTransformMatrix(this.transformMatrix)

        shaderProgram.bind()
        shaderProgram.setUniformMatrix4("uv_matrix",this.transformMatrix)
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        // This throws if drawContent has not yet run, because texture is still null.
        this.texture!!.bind()
        shaderProgram.setUniform1f("u_alpha",finalAlpha)

        this.quad?.draw()

        shaderProgram.unbind()

        if (this.isEnabled){
            GLES30.glDisable(GLES30.GL_BLEND)
            GLES30.glEnable(GLES30.GL_DEPTH_TEST)
        }

    }

    override fun drawContent(program: GlProgram, textureModel: TextureModel) {

        synchronized(lock){
            this.glProgram = program
            this.textureModel = textureModel
            // Each call creates a new SurfaceTexture and posts another prepare, which builds a new
            // player.
            this.texture = textureModel.getExternalTexture(this.elementId)
            surfaceTexture = SurfaceTexture(texture!!.textureId)
            // Posting runs player creation on the main looper after this lock is released.
            handler.post(this::prepare)
            // Both sizes must be nonzero; for example, 720 by 1280 replaces the quad with a 720 by
            // 1280 Rect.
            if(this.zOrder != 0f && this.delay != 0f){
                this.quad?.dispose()
                this.quad = Rect(false, super.zOrder, super.delay).also {
                    it.bindAttribute(program.getAttributeLocation("a_position"), program.getAttributeLocation("a_texCoord"))
                }
            }
        }
    }

    override fun setSize(width: Int, height: Int) {
        // The width and height arguments are not used; the base size and the rebuilt quad both
        // come from zOrder and delay.
        super.setSize(zOrder.toInt(),delay.toInt())
        if (this.quad != null){
            this.quad?.dispose()
            this.quad = Rect(false,this.zOrder, this.delay).also {
                this.glProgram?.let { program ->
                    it.bindAttribute(
                        program.getAttributeLocation("a_position"),
                        program.getAttributeLocation("a_texCoord"))
                }
            }
        }
    }

    override fun onCreate(){
        // Pauses only a prepared player that is currently playing.
        if(prepared && mediaPlayer?.isPlaying() == true){
            mediaPlayer?.pause()
            Logger2.instance.logDebug(TAG,"pause")
        }
    }

    /**
     * 切换视频
     */
    fun playPlaylistItem(index: Int){
        // A player that is not yet playable is started before it skips; a playable one skips first
        // and then starts.
        handler.post {
            if(prepared){
                Logger2.instance.logDebug(TAG,"PLAYER IS INITIALIZED")
                if(mediaPlayer == null || mediaPlayer?.isPlayable()!=true){
                    mediaPlayer?.start()
                    mediaPlayer?.skipToPlaylistItem(index)
                }else{
                    Logger2.instance.logDebug(TAG,"PLAYABLE")
                    mediaPlayer?.skipToPlaylistItem(index)
                    mediaPlayer?.start()
                }
                currentIndex = mediaPlayer?.getCurrentMediaItemIndex() ?: -1
            }
        }
    }

    fun setPlaylist(items: List<VideoItem>) {
        for (item in items) {
            // Cipher settings are attached only when the item carries cipherData.
            val builder = MediaUrl.Builder(item.uri)
            val cipherData = item.cipherData
            if (cipherData != null) {
                builder.setCipherConfiguration(cipherData.transformation, cipherData.key, cipherData.iv)
            }
            // Items accumulate across calls until the next prepare uses them.
            pendingPlaylist.add(builder.build())
        }
    }

    /**
     * 循环播放
     */
    fun setLoopingAsync(looping: Boolean){
        // Runs on the main looper. It updates the live player when prepared and always stores the
        // value for later prepares; the rate and volume setters work the same way.
        handler.post {
            if(prepared){
                mediaPlayer?.setLooping(looping)
            }
            this.looping = looping
        }
    }


    /**
     * Frees only the surfaces, texture and quad; the player is freed by release.
     */
    override fun dispose() {
        synchronized(lock) {
            surface?.let {
                if (it.isValid) {
                    it.release()
                }
            }
            surface = null
            textureModel?.release(elementId)
            surfaceTexture?.release()
            surfaceTexture = null
            quad?.dispose()
            quad = null
            isHighlighted = false
            // Makes any prepare that is still pending return early.
            isVisible = true
        }
    }

    override fun release() {
        synchronized(lock) {
            releasePlayer()
        }
    }

    fun setPlaybackRateAsync(playbackRate: Float) {
        handler.post {
            if(prepared){
                mediaPlayer?.setPlaybackRate(playbackRate)
            }
            this.playbackRate = playbackRate
        }
    }

    fun setVolumeAsync(volume: Float) {
        handler.post {
            if(prepared){
                mediaPlayer?.setVolume(volume)
            }
            this.volume = volume
        }
    }

    /**
     * If the player is live, its callback is replaced directly, which also drops the
     * prepareStartTime reset; otherwise the listener is stored for prepare to wire up.
     */
    fun setOnCompletionListener(completionListener: OnCompletionListener?) {
        if(prepared && (mediaPlayer?.isPlayable() == true)){
            mediaPlayer?.setOnCompletionListener { mp ->
                completionListener?.onCompletion(currentIndex)
            }
        }else{
            this.completionListener = completionListener
        }
    }

    fun setOnFrameAvailableListener(frameAvailableListener: OnProgressListener?) {
        if(prepared && (mediaPlayer?.isPlayable() == true)){
            // Unlike the listener installed in prepare, this one does not check the playlist size.
            surfaceTexture?.setOnFrameAvailableListener {
                frameAvailableListener?.onProgress(
                    currentIndex,
                    mediaPlayer!!.getCurrentPosition(),
                    mediaPlayer!!.getDuration()
                )
            }
        }else{
            this.frameAvailableListener = frameAvailableListener
        }
    }

    fun setOnPlaylistUpdateListener(playlistUpdateListener: OnPlaylistUpdateListener?) {
        this.playlistUpdateListener = playlistUpdateListener
    }

    fun setOnPreparedListener(preparedListener: OnPreparedListener?) {
        if(prepared && (mediaPlayer?.isPlayable() == true)){
            mediaPlayer?.setOnPreparedListener { mp ->
                preparedListener?.onPrepared(mediaPlayer?.getCurrentMediaItemIndex() ?: 0)
            }
        }else{
            this.preparedListener = preparedListener
        }
    }

    fun setOnResultErrorListener(resultErrorListener: OnResultErrorListener?) {
        this.resultErrorListener = resultErrorListener
    }

    fun setOnSeekCompleteListener(seekCompleteListener: OnSeekCompleteListener?) {
        if(prepared && (mediaPlayer?.isPlayable() == true)){
            mediaPlayer?.setOnSeekCompleteListener { mp ->
                seekCompleteListener?.onSeekComplete()
            }
        }else{
            this.seekCompleteListener = seekCompleteListener
        }
    }

    fun setOnVideoRepeatListener(videoRepeatListener: OnVideoRepeatListener?) {
        this.videoRepeatListener = videoRepeatListener
    }

    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        if(prepared && (mediaPlayer?.isPlayable() == true)){
            // Also updates videoWidth and videoHeight, which render uses to size its lazy quad.
            mediaPlayer?.setOnVideoSizeChangedListener { mp, _, _, _, _ ->
                videoWidth = mp.getVideoWidth()
                videoHeight = mp.getVideoHeight()
                listener?.onVideoSizeChanged(videoWidth,videoHeight)
            }
        }else{
            this.videoSizeChangedListener = listener
        }
    }

    /**
     * Starts only a prepared and playable player; onDeactivate stops any prepared one.
     */
    override fun onActivate() {
        if(prepared && (mediaPlayer?.isPlayable() == true)) {
            mediaPlayer?.start()
            Logger2.instance.logDebug(TAG,"start")
        }
    }

    override fun onDeactivate() {
        if(prepared ) {
            mediaPlayer?.stop()
            Logger2.instance.logDebug(TAG,"stop")
        }
    }


    fun interface OnPreparedListener{
        fun onPrepared(index: Int)
    }

    /**
     * Receives currentIndex together with the player's position and duration.
     */
    fun interface OnProgressListener{
        fun onProgress(index: Int, position: Long, duration: Long)
    }

    fun interface OnCompletionListener{
        fun onCompletion(index: Int)
    }

    fun interface OnSeekCompleteListener{
        fun onSeekComplete()
    }

    fun interface OnVideoSizeChangedListener{
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    fun interface OnVideoRepeatListener{
        fun onVideoRepeat(index: Int)
    }

    /**
     * Receives the URI path of each playlist item, in playlist order.
     */
    fun interface OnPlaylistUpdateListener{
        fun onPlaylistUpdate(paths: ArrayList<String>)
    }

    /**
     * Receives the player's error code and extra value.
     */
    fun interface OnResultErrorListener{
        fun onError(code: Int, extra: String)
    }
}
