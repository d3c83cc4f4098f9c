/*
 * Describes one texture attachment's pixel format and role; with neither flag set, FrameBuffer
 * attaches it as color.
 */
package com.sdk.effectfundation.gl.framebuffer

import com.sdk.effectfundation.gl.data.PixelFormat

class FrameBufferTextureAttachmentSpec(pixelFormat: PixelFormat) {
    @JvmField
    var format: PixelFormat = pixelFormat
    var isDepth: Boolean = false
    var isStencil: Boolean = false

    val isColorTexture: Boolean
        get() = !isDepth && !isStencil
}
