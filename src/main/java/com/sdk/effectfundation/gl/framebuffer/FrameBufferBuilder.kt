package com.sdk.effectfundation.gl.framebuffer

/**
 * Builder whose build() creates a FrameBuffer from the attachments added so far.
 */
class FrameBufferBuilder(width: Int, height: Int) : GLFrameBufferBuilder(width, height) {
    override fun build(): FrameBuffer {
        return FrameBuffer(this)
    }
}
