package com.oplus.renderdesign.element

import android.opengl.GLES20
import android.os.Handler
import android.os.Message
import com.oplus.renderdesign.data.model.AtlasCache
import com.oplus.renderdesign.data.model.TextureAtlasData
import com.oplus.renderdesign.data.model.TextureAtlasData.AtlasRegion
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.program.GlProgram
import com.sdk.effectfundation.graphics.renderer.QuadRenderer
import com.sdk.effectfundation.math.Vector4

/**
 * AnimatedTextureElement
 *
 * Texture based frame animation element that plays the regions of a texture atlas in sequence.
 */
class AnimatedTextureElement(id: String) : BaseElement(id) {

    /**
     * Resource ID
     */
    private var sourceId: String? = null

    /**
     * Resource Data
     */
    private var sequence: TextureAtlasData? = null

    /**
     * Shared renderer
     */
    private var renderer: QuadRenderer? = null

    /**
     * Shared shader program
     */
    private var shaderProgram: GlProgram? = null
    /*=====================================================播放逻辑所需=====================================================*/

    /**
     * Current frame
     */
    private var currentFrame: AtlasRegion? = null

    /**
     * The previous frame
     */
    private var lastFrame: AtlasRegion? = null

    /**
     * Controls the next play
     */
    private var advanceRunnable: Runnable? = null
    /*=====================================================监听所需=====================================================*/

    /**
     * Animation playback listener
     */
    private var sequenceListener: FrameSequenceListener? = null
    /*=====================================================播放，计算所需=====================================================*/

    /**
     * Used to recording the index of currently displayed frame
     */
    private var currentIndex = 0

    /**
     * Flag indicats whether looping play or not
     */
    private var looping = false

    /**
     * Used to recording the index of first frame
     */
    private var startIndex = 0

    /**
     * Used to recording the index of last frame
     */
    private var endIndex = 0

    /**
     * Stepping (1 for forward, -1 for reverse)
     */
    private var step = 1

    /**
     * Play animation immediate
     */
    private var immediate = true

    /**
     * Handler，used to adjust frame playing
     */
    private val mHandler: Handler = object : Handler() {
        // Runs on the looper of the thread that built this element, since the no-argument Handler
        // constructor binds to it. Frame messages are handled here.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Forward looping from 2 to 4 shows 2, 3, 4, then wraps to 2. Without looping, the
            // index reaches 5, leaves the range, and scheduleFrame sends nothing more, so playback
            // stops.
            when (msg.what) {

                /**
                 * Change frame
                 */
                ACTION_PLAY_FRAME -> {

                    //Update display frame
                    sequence?.regions?.run {
                        // The frame at currentIndex is shown before the index advances, so the
                        // first message after postAnimation displays startIndex.
                        currentFrame = get(currentIndex)
                    }

                    //Check anchor frame is final frame
                    if(currentIndex == endIndex) {

                        //Notification of animation playback completion
                        sequenceListener?.onSequenceEnd()
                    }

                    //Update index
                    currentIndex += step

                    //Update flag
                    immediate = false

                    //1 is mean forward， -1 is mean feverse
                    if (step == 1) {

                        //Check cycle play is enabled
                        if(looping) {

                            //Check if anchor frame approaching frame border
                            if(currentIndex > endIndex || currentIndex >= (sequence?.regions?.size ?: 0)) {

                                //Restore the index of the first frame
                                currentIndex = startIndex
                            }
                        }
                    }

                    //-1 is represent reverse
                    else {

                        //Check cycle play is enabled and current frame index left the region
                        if(looping && (currentIndex < endIndex || currentIndex < 0)) {

                            //Jump to start index
                            currentIndex = startIndex
                        }
                    }

                    //Post runnable
                    advanceRunnable?.run {
                        // Posting the runnable lets scheduleFrame decide whether another frame is
                        // due, based on the updated index.
                        post(this)
                    }
                }
            }
        }
    }

    /**
     * Listener responsible for callback animation event
     * No documentation here because all the animation events provided are procedural
     */
    interface FrameSequenceListener {
        /**
         * Called from drawContent after the atlas and first frame are set.
         */
        fun onLoaded()
        /**
         * Called each time endIndex is displayed, so with looping it repeats every cycle.
         */
        fun onSequenceEnd()
    }

    /**
     * Start playing
     * @param startIndex Start Index
     * @param endIndex End Index (inclusive)
     * @param interval Change frames by internal
     * @param looping Restart from the start index after the end index
     * @param reverse Play from start index down to end index
     */
    fun play(startIndex: Int = 0, endIndex: Int = 0, interval: Int, looping: Boolean = true, reverse: Boolean = false) {

        // Indices are stored as given here and clamped to the atlas size in postAnimation.
        this.looping = looping
        this.startIndex = startIndex
        this.endIndex = endIndex
        // For reverse play startIndex should not be below endIndex; start 5 and end 1 shows 5, 4,
        // 3, 2, 1.
        step = if (reverse) -1 else 1
        advanceRunnable?.let { mHandler.removeCallbacks(it) }
        mHandler.removeMessages(ACTION_PLAY_FRAME)
        // The interval is captured by this runnable, and a later play call replaces it.
        advanceRunnable = Runnable {
            scheduleFrame(interval)
        }
        // Before drawContent has loaded the atlas nothing is posted; drawContent starts playback
        // once advanceRunnable exists.
        if (sequence?.regions != null) {
            postAnimation()
        }
    }

    /**
     * callback
     */
    fun setListener(frameListener: FrameSequenceListener) {
        sequenceListener = frameListener
    }

    /**
     * set play animation immediate
     */
    fun setImmediate(immediate: Boolean) {
        // Each handled frame message resets this to false, so after the first frame later frames
        // wait interval milliseconds.
        this.immediate = immediate
    }

    /**
     * Blending follows isEnabled and is switched off again after drawing, so later draws do not
     * inherit it.
     */
    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        // The quad gets new UVs only when the frame differs from the one drawn last. A nonzero
        // zOrder or delay replaces the frame's original width or height.
        super.render(shaderProgram, textureModel)

        //Check blending is enabled for this element
        if (isEnabled) {

            //Enable blend
            GLES20.glEnable(GLES20.GL_BLEND)

            //Set blend function
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {

            //Disable blend
            GLES20.glDisable(GLES20.GL_BLEND)
        }

        //Enable
        shaderProgram.bind()

        //Update alpha to shader
        shaderProgram.setUniform1f("u_alpha", finalAlpha)

        //Active texture unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        //Read to render
        currentFrame?.run {

            //Check the frame has changed and UV must be reset
            if (
                lastFrame != this //检测是否需要切换渲染的子纹理
            ) {

                //Reset UV
                renderer?.update(
                    !rotated, if (zOrder == 0f) originalWidth else zOrder,
                    if (delay == 0f) originalHeight else delay, buildUvRect()
                )
            }

            //Bind texture
            texture.bind()
        }

        //Call rendering interface
        renderer?.draw()

        //Update last frame
        lastFrame = currentFrame

        //Disable
        shaderProgram.unbind()

        //Check blending is enabled for this element
        if (isEnabled) {

            //Reset blend
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }

    /**
     * Set Source code
     */
    fun setSourceId(id: String?) {
        // Takes effect at the next drawContent, which acquires the atlas by this id. dispose
        // releases by the id held at that time.
        sourceId = id
    }

    /**
     * Acquires the atlas from AtlasCache with flag true, and dispose releases it with the same
     * flag. The program is kept so setSize can bind attributes.
     */
    override fun drawContent(program: GlProgram, textureModel: TextureModel) {

        //Save shader program reference
        shaderProgram = program

        //Load atlas data
        sequence = sourceId?.run {

            //Acquire atlas from cache
            AtlasCache.acquire(this, true, textureModel)
        }

        //Save the first frame
        currentFrame = sequence?.regions?.get(0)
        // Matching lastFrame means the first render skips the UV update and relies on the renderer
        // already holding this frame's UVs.
        lastFrame = currentFrame

        //Set flag
        setHighlighted(true)

        //Notification has been init
        sequenceListener?.onLoaded()

        //Start playback requested before loading
        if (advanceRunnable != null && !mHandler.hasMessages(ACTION_PLAY_FRAME)) {
            // The hasMessages check avoids starting a second chain when a frame message is already
            // queued.
            postAnimation()
        }
    }

    /**
     * Rebuilds the quad from the current frame, so before drawContent no new renderer is made.
     * Attributes are bound only when a shader program has been saved.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)

        //Release render
        renderer?.dispose()

        //Create quad for rendering
        currentFrame?.run {

            //Create renderer
            renderer = QuadRenderer(
                !rotated, if (zOrder == 0f) this.originalWidth else zOrder,
                if (delay == 0f) this.originalHeight else delay, null, buildUvRect()
            )

            //Add to shader program
            shaderProgram?.run {
                renderer?.bindAttributes(
                    getAttributeLocation("a_position"),
                    getAttributeLocation("a_texCoord")
                )
            }

        }
    }

    override fun getShaderType(): ShaderType {
        return ShaderType.TEXTURE
    }

    override fun release() {

    }

    /**
     * Removes both the queued runnable and pending frame messages, so no frame advances after
     * disposal.
     */
    override fun dispose() {

        //Release
        renderer?.dispose()
        // Balances the AtlasCache.acquire in drawContent.
        sourceId?.let {
            AtlasCache.release(it,true)
        }

        //Remove call back
        advanceRunnable?.run {
            mHandler.removeCallbacks(this)
        }
        mHandler.run {
            if (hasMessages(ACTION_PLAY_FRAME)) {
                removeMessages(ACTION_PLAY_FRAME)
            }
        }
        setHighlighted(false)
    }

    /**
     * Drops frame messages still pending, so no stale message advances the sequence.
     */
    override fun onCreate() {
        mHandler.run {
            if (hasMessages(ACTION_PLAY_FRAME)) {
                removeMessages(ACTION_PLAY_FRAME)
            }
        }
    }

    /*=====================================================播放部分=====================================================*/

    /**
     * Post play
     */
    private fun postAnimation() {

        //Update start and end index
        startIndex = startIndex.coerceAtMost((sequence?.regions?.size ?: 0) - 1).coerceAtLeast(0)
        // Clamped into 0..size-1. With 10 regions, startIndex -3 becomes 0 and endIndex 15 becomes
        // 9. With no regions both become 0.
        endIndex = endIndex.coerceAtMost((sequence?.regions?.size ?: 0) - 1).coerceAtLeast(0)

        //Update current index
        currentIndex = startIndex

        //Post proceed
        mHandler.post(advanceRunnable!!)
    }

    /**
     * Schedule frame
     */
    private fun scheduleFrame(interval: Int) {

        //Check if frame index between start and end, in either direction
        if (currentIndex in startIndex..endIndex || currentIndex in startIndex downTo endIndex) {

            //Check direct animate
            if (immediate) {

                //Send message
                mHandler.sendEmptyMessage(ACTION_PLAY_FRAME)
            }

            //Animate by interval
            else {

                //Send message delay
                mHandler.sendEmptyMessageDelayed(ACTION_PLAY_FRAME, interval.toLong())
            }
        }
    }

    /**
     * Calculate UV 坐标矩形
     */
    private fun buildUvRect(): Vector4 {
        // Region edges as left, top, right, bottom; all zeros when no frame is set.
        currentFrame?.run {
            return Vector4(left, top, right, bottom)
        } ?: run {
            return Vector4(0f, 0f, 0f, 0f)
        }
    }

    companion object {

        /**
         * Action constants
         */
        private const val ACTION_PLAY_FRAME = 1
    }
}
