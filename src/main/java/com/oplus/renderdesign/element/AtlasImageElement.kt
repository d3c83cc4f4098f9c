/*
 * Draws one region of a texture atlas as a quad and steps through the regions on a timer.
 * drawContent loads the atlas and selects region 0, setSize builds the AtlasRect geometry for that
 * region, and render draws it, rebuilding the geometry only when the region has changed. playAtlas
 * stores a range and a direction and creates a Runnable that sends START messages. Each START
 * shows the region at count, advances count, calls onPlayCompleted at the end index and posts the
 * Runnable again. This chain continues until count falls outside the range.
 */
package com.oplus.renderdesign.element

import android.annotation.SuppressLint
import android.opengl.GLES20
import android.os.Handler
import android.os.Message

import com.oplus.renderdesign.data.model.Atlas
import com.oplus.renderdesign.data.model.AtlasModel
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.gl.objects.AtlasRect
import com.sdk.effectfundation.program.GlProgram
import com.sdk.effectfundation.math.Vector4

class AtlasImageElement(id : String) : BaseElement(id) {

    companion object {
        private const val TAG = "AtlasElement"
        private const val START = 1
    }

    var srcPath: String? = null

    private var program: GlProgram? = null
    private var rect: AtlasRect? = null

    private var atlas: Atlas? = null
    private var currentRegion: Atlas.AtlasRegion? = null
    private var lastRegion : Atlas.AtlasRegion? = null

    private var atlasImageElementCallback: AtlasImageElementCallback? = null

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * element, so START handling runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                START -> {
                    atlas?.textureRegionList?.let {
                        // The region at count is shown before the step, so the index displayed is
                        // the one before the increment.
                        currentRegion = it[count]
                    }

                    if (this@AtlasImageElement.count == mEndIndex) {
                        atlasImageElementCallback?.onPlayCompleted()
                    }

                    this@AtlasImageElement.count = this@AtlasImageElement.count + mIntervalCount
                    first = false

                    // Forward loop example: with 5 regions the end is clamped to 4. After index 4
                    // is shown, onPlayCompleted fires, count becomes 5, and it is reset to the
                    // start index. Without loop, count stays past the range and the Runnable stops
                    // sending messages.
                    if (mIntervalCount == 1) {
                        if (mLoop) {
                            if (this@AtlasImageElement.count > mEndIndex) {
                                this@AtlasImageElement.count = mStartIndex
                            }

                            if (this@AtlasImageElement.count >= (atlas?.textureRegionList?.size
                                    ?: 0)
                            ) {
                                this@AtlasImageElement.count = mStartIndex
                            }
                        }
                    } else {
                        // Reverse loop example: with start 4 and end 0, after index 0 is shown
                        // count becomes -1 and is reset to 4.
                        if (mLoop) {
                            if (this@AtlasImageElement.count < mEndIndex || this@AtlasImageElement.count < 0) {
                                this@AtlasImageElement.count = mStartIndex
                            }
                        }
                    }

                    // The Runnable schedules the next START only while count is still inside the
                    // range.
                    playerRunnable?.apply {
                        post(this)
                    }
                }
            }
        }
    }

    /**
     * Index of the next region to show. It moves by mIntervalCount, which is 1 forward and -1 in
     * reverse.
     */
    private var count: Int = 0

    private var mStartIndex: Int = 0
    private var mEndIndex: Int = 0
    private var mLoop: Boolean = false
    private var mIntervalCount: Int = 1
    private var playerRunnable: Runnable? = null
    /**
     * While true, the Runnable sends START at once instead of after the interval. It is cleared
     * once the first START has been handled.
     */
    var first = true

    override val shaderType: ShaderType get() {
        return ShaderType.TEXTURE
    }

    override fun drawContent(program: GlProgram, textureModel: TextureModel) {
        this.program = program
        // A null srcPath leaves both the atlas and the current region null, so nothing is drawn.
        atlas = srcPath?.let { AtlasModel.getAtlas(it, true, textureModel) }
        currentRegion = atlas?.textureRegionList?.get(0)
        lastRegion = currentRegion

        isHighlighted = true

        atlasImageElementCallback?.onInitCompleted()

        // Starts playback that playAtlas set up before the atlas was loaded, unless a START
        // message is already pending.
        if (playerRunnable != null && !mHandler.hasMessages(START)) {
            startPlayer()
        }
    }

    override fun setSize(surfaceWidth: Int, surfaceHeight: Int) {
        super.setSize(surfaceWidth, surfaceHeight)
        rect?.dispose()
        currentRegion?.let {
            // A nonzero zOrder or delay overrides the region's original width or height.
            // Attributes are bound only if drawContent has already stored a program.
            rect = AtlasRect(
                !it.rotate,
                if (zOrder != 0f) zOrder else it.originalWidth.toFloat(),
                if (delay != 0f) delay else it.originalHeight.toFloat(),
                textureOffset = textureOffset()
            ).apply {
                program?.let { shaderProgram ->
                    bindAttribute(
                        shaderProgram.getAttributeLocation("a_position"),
                        shaderProgram.getAttributeLocation("a_texCoord")
                    )
                }
            }
        }
    }

    /**
     * Releases the quad and the cached atlas, and cancels pending Runnable posts and START
     * messages.
     */
    override fun dispose() {
        rect?.dispose()
        srcPath?.let {
            AtlasModel.removeAtlas(it, true)
        }

        playerRunnable?.apply {
            mHandler.removeCallbacks(this)
        }

        if (mHandler.hasMessages(START)) {
            mHandler.removeMessages(START)
        }

        isHighlighted = false
    }

    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        super.render(shaderProgram, textureModel)

        if (isEnabled) {
            // Alpha blending is on only while isEnabled, and it is switched off again after the
            // draw.
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }

        shaderProgram.bind()
        shaderProgram.setUniform1f("u_alpha", finalAlpha)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        currentRegion?.let {
            // Geometry is rebuilt only when the region differs from the one drawn last, using the
            // same sizing as setSize.
            if (lastRegion != it) {
                rect?.updateData(
                    !it.rotate,
                    if (zOrder != 0f) zOrder else it.originalWidth.toFloat(),
                    if (delay != 0f) delay else it.originalHeight.toFloat(),
                    offset = textureOffset()
                )
            }
            it.getSourceTexture().bind()
        }

        rect?.draw()

        // Stored so that the next render can detect a change of region.
        lastRegion = currentRegion

        shaderProgram.unbind()

        if (isEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }

    override fun release() {

    }

    /**
     * Packs u1, v1, u12 and v12 of the current region into a Vector4, or returns all zeros when
     * there is no region.
     */
    private fun textureOffset(): Vector4{
        currentRegion?.let {
            return Vector4(it.u1, it.v1, it.u12, it.v12)
        }
        return Vector4(0f, 0f, 0f ,0f)
    }

    private fun startPlayer() {
        // With a missing or empty atlas, end becomes -1 and the clamps then set both indices to 0.
        // Otherwise the indices are clamped to [0, size-1], so Int.MAX_VALUE with 5 regions
        // becomes 4.
        var end = atlas?.textureRegionList?.size ?: 0
        end--

        mStartIndex = mStartIndex.coerceAtMost(end).coerceAtLeast(0)
        mEndIndex = mEndIndex.coerceAtMost(end).coerceAtLeast(0)

        count = mStartIndex

        mHandler.post(playerRunnable!!)
    }

    /**
     * 播放
     * @param interval 间隔毫秒
     * @param loop 是否循环播放
     * @param reverse 是否倒序播放
     */
    fun playAtlas(interval: Int, loop: Boolean = true, reverse: Boolean = false) {
        if (reverse) {
            // Int.MAX_VALUE is clamped by startPlayer to the last region index.
            playAtlas(Int.MAX_VALUE, 0, interval, loop, reverse)
        } else {
            playAtlas(0, Int.MAX_VALUE, interval, loop, reverse)
        }
    }

    /**
     * 播放
     * @param start 起始idx
     * @param end 结束idx
     * @param interval 间隔毫秒
     * @param loop 是否循环播放
     * @param reverse 是否倒序播放
     */
    fun playAtlas(
        start: Int = 0,
        end: Int = 0,
        interval: Int,
        loop: Boolean = true,
        reverse: Boolean = false
    ) {
        // Cancels earlier playback so that only one Runnable and message chain runs.
        playerRunnable?.let { mHandler.removeCallbacks(it) }
        mHandler.removeMessages(START)
        mLoop = loop
        mStartIndex = start
        mEndIndex = end
        mIntervalCount = if (reverse) {
            -1
        } else {
            1
        }
        playerRunnable = Runnable {
            // The first test accepts an ascending range (forward) and the downTo test a descending
            // one (reverse). For example, count 2 with start 4 and end 0 passes the downTo test.
            if (mStartIndex <= count && count <= mEndIndex || count in mStartIndex downTo mEndIndex) {
                if (first) {
                    mHandler.sendEmptyMessage(START)
                } else {
                    mHandler.sendEmptyMessageDelayed(START, interval.toLong())
                }
            }
        }

        // If the atlas is not loaded yet, drawContent starts playback instead.
        atlas?.textureRegionList?.let {
            startPlayer()
        }
    }

    override fun onCreate() {
        if (mHandler.hasMessages(START)) {
            mHandler.removeMessages(START)
        }
    }

    override fun onActivate() {
        // Restarts the stepping chain by posting the stored Runnable.
        playerRunnable?.let {
            mHandler.post(it)
        }
    }

    fun setAtlasImageElementCallback(listener: AtlasImageElementCallback) {
        this.atlasImageElementCallback = listener
    }

    interface AtlasImageElementCallback {
        fun onInitCompleted()

        fun onPlayCompleted()
    }
}
