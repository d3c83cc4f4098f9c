/*
 * Collects a framebuffer's size and attachment specs, and a subclass's build() turns them into a
 * FrameBuffer, or null. The constructor clamps width and height into 1..5000 and logs any value
 * outside that range. Color, depth and stencil textures are appended to textureAttachmentSpecs in
 * the order they are added. The depth, stencil and packed depth-stencil render buffers each hold
 * one spec plus a matching has-flag. Each public add method returns the builder, so calls chain
 * before build().
 */
package com.sdk.effectfundation.gl.framebuffer

import android.opengl.GLES30
import android.opengl.GLES31
import com.sdk.effectfundation.gl.data.PixelFormat
import com.sdk.effectfundation.math.MathUtils
import com.sdk.effectfundation.utils.Debugger

abstract class GLFrameBufferBuilder(width: Int, height: Int) {
    /**
     * Placeholder only: the init block runs after these initializers because it comes later in the
     * class body, so it overwrites width and height with the clamped arguments.
     */
    var width = 0
    var height = 0
    var textureAttachmentSpecs = ArrayList<FrameBufferTextureAttachmentSpec>()
    var hasDepthRenderBuffer = false
    var depthRenderBufferSpec: FrameBufferRenderBufferAttachmentSpec? = null
    var hasStencilRenderBuffer = false
    var stencilRenderBufferSpec: FrameBufferRenderBufferAttachmentSpec? = null
    var hasPackedStencilDepthRenderBuffer = false
    var packedStencilDepthRenderBufferSpec: FrameBufferRenderBufferAttachmentSpec? = null

    private fun addColorTextureAttachment(format: PixelFormat): GLFrameBufferBuilder {
        val spec = FrameBufferTextureAttachmentSpec(format)
        textureAttachmentSpecs.add(spec)
        return this
    }

    fun addBasicColorTextureAttachment(format: PixelFormat): GLFrameBufferBuilder {
        return addColorTextureAttachment(format)
    }

    /**
     * The spec's pixel format is GL_DEPTH_COMPONENT with the caller's internal format and type,
     * and isDepth marks it apart from color entries in the same list.
     */
    fun addDepthTextureAttachment(internalFormat: Int, type: Int): GLFrameBufferBuilder {
        val spec = FrameBufferTextureAttachmentSpec(
            PixelFormat(
                internalFormat,
                GLES30.GL_DEPTH_COMPONENT,
                type,
                -1
            )
        )
        spec.isDepth = true
        textureAttachmentSpecs.add(spec)
        return this
    }

    /**
     * Same pattern as the depth texture, but with the GLES31 GL_STENCIL_INDEX format and the
     * isStencil flag.
     */
    fun addStencilTextureAttachment(
        internalFormat: Int,
        type: Int
    ): GLFrameBufferBuilder {
        val spec = FrameBufferTextureAttachmentSpec(
            PixelFormat(
                internalFormat,
                GLES31.GL_STENCIL_INDEX,
                type,
                -1
            )
        )
        spec.isStencil = true
        textureAttachmentSpecs.add(spec)
        return this
    }

    /**
     * Each render-buffer setter overwrites its single spec, so calling it twice keeps only the
     * last internal format, while the has-flag stays true.
     */
    private fun addDepthRenderBuffer(internalFormat: Int): GLFrameBufferBuilder {
        depthRenderBufferSpec = FrameBufferRenderBufferAttachmentSpec(internalFormat)
        hasDepthRenderBuffer = true
        return this
    }

    private fun addStencilRenderBuffer(internalFormat: Int): GLFrameBufferBuilder {
        stencilRenderBufferSpec = FrameBufferRenderBufferAttachmentSpec(internalFormat)
        hasStencilRenderBuffer = true
        return this
    }

    private fun addStencilDepthPackedRenderBuffer(internalFormat: Int): GLFrameBufferBuilder {
        packedStencilDepthRenderBufferSpec = FrameBufferRenderBufferAttachmentSpec(internalFormat)
        hasPackedStencilDepthRenderBuffer = true
        return this
    }

    /**
     * The basic variants pick 16-bit depth, 8-bit stencil and packed 24-bit depth with 8-bit
     * stencil respectively.
     */
    fun addBasicDepthRenderBuffer(): GLFrameBufferBuilder {
        return addDepthRenderBuffer(GLES30.GL_DEPTH_COMPONENT16)
    }

    fun addBasicStencilRenderBuffer(): GLFrameBufferBuilder {
        return addStencilRenderBuffer(GLES30.GL_STENCIL_INDEX8)
    }

    fun addBasicStencilDepthPackedRenderBuffer(): GLFrameBufferBuilder {
        return addStencilDepthPackedRenderBuffer(GLES30.GL_DEPTH24_STENCIL8)
    }

    abstract fun build(): FrameBuffer?

    companion object {
        private const val TAG = "GLFrameBufferBuilder"
    }

    init {
        // Out-of-range sizes are logged and clamped to 1..5000
        if (width < 1 || width > 5000) {
            Debugger.e(TAG, "Width is out of range: $width")
        }
        if (height < 1 || height > 5000) {
            Debugger.e(TAG, "Height is out of range: $height")
        }
        // For example, a width of 0 is logged and stored as 1, and 8000 is logged and stored as
        // 5000; construction never fails on size.
        this.width = MathUtils.clamp(
            width,
            1,
            5000
        )
        this.height = MathUtils.clamp(
            height,
            1,
            5000
        )
    }
}
