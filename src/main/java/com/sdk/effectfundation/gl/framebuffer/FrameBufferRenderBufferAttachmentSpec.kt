/*
 * Holds the GL internal format that FrameBuffer passes to glRenderbufferStorage.
 */
package com.sdk.effectfundation.gl.framebuffer

class FrameBufferRenderBufferAttachmentSpec(var internalFormat: Int)
