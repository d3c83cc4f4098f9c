/*
 * Keeps two same-size framebuffers for ping-pong rendering. begin() draws into slot 1, and end()
 * returns to the default framebuffer and swaps the slots. read() then yields the texture just
 * drawn, while the next pass draws over the older one. Both buffers share the constructor's format
 * and depth flag, with no stencil. Sizes are clamped to 1..5000 before any buffer is made, and
 * begin() recreates any missing slot.
 */
package com.sdk.effectfundation.gl.framebuffer

import androidx.core.math.MathUtils

import com.sdk.effectfundation.gl.data.PixelFormat
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.utils.Debugger

class DualFrameBuffer(
    private val mFormat: PixelFormat,
    width: Int,
    height: Int,
    private val mHasDepth: Boolean
) : Disposable {
    private val mTargets = arrayOfNulls<FrameBuffer>(2)
    val width: Int
    val height: Int

    /**
     * After end(), slot 0 holds the most recently finished pass; it is null after dispose() until
     * the next begin().
     */
    fun read(): Texture? {
        return if (mTargets[0] != null) mTargets[0]!!.colorBufferTexture else null
    }

    fun setFilter(minFilter: Texture.TextureFilter, magFilter: Texture.TextureFilter) {
        if (mTargets[0] != null) {
            mTargets[0]!!.colorBufferTexture.setFilter(minFilter, magFilter)
        }
        if (mTargets[1] != null) {
            mTargets[1]!!.colorBufferTexture.setFilter(minFilter, magFilter)
        }
    }

    private fun swap() {
        val tmp = mTargets[0]
        mTargets[0] = mTargets[1]
        mTargets[1] = tmp
    }

    private fun validateFrameBuffer() {
        if (mTargets[0] == null || mTargets[0]!!.colorBufferTexture == null) {
            mTargets[0] = FrameBuffer(mFormat, width, height, mHasDepth, false)
        }
        if (mTargets[1] == null || mTargets[1]!!.colorBufferTexture == null) {
            mTargets[1] = FrameBuffer(mFormat, width, height, mHasDepth, false)
        }
    }

    fun begin() {
        validateFrameBuffer()
        mTargets[1]?.begin()
    }

    /**
     * Restores the caller's viewport on the default framebuffer; the swap must follow so that
     * read() sees this pass.
     */
    fun end(x: Int, y: Int, width: Int, height: Int) {
        mTargets[1]?.end(x, y, width, height)
        swap()
    }

    val aspectRatio: Float
        get() = width * 1.0f / height

    override fun dispose() {
        if (mTargets[0] != null) {
            mTargets[0]!!.dispose()
        }
        if (mTargets[1] != null) {
            mTargets[1]!!.dispose()
        }
        mTargets[0] = null
        mTargets[1] = null
    }

    companion object {
        private const val TAG = "DualFrameBuffer"
    }

    init {
        // Example: a width of 6000 logs an error and is stored as 5000, and a width of 0 becomes
        // 1.
        if (width < 1 || width > 5000) {
            Debugger.e(TAG, "Width is out of range: $width")
        }
        if (height < 1 || height > 5000) {
            Debugger.e(TAG, "Height is out of range: $height")
        }
        this.width = MathUtils.clamp(width, 1, 5000)
        this.height = MathUtils.clamp(height, 1, 5000)
        validateFrameBuffer()
    }
}
