/*
 * Wraps one GL framebuffer object together with the textures and renderbuffers attached to it, all
 * created at construction from a GLFrameBufferBuilder spec. build() generates the FBO, allocates
 * depth, stencil or packed renderbuffers, creates one texture per attachment spec and attaches
 * them. It then checks completeness and either frees everything and throws, or leaves the default
 * framebuffer bound. begin() and end() bracket drawing by switching the bound framebuffer and
 * viewport, and dispose() deletes the GL objects made by build(). The GLES30 calls need a current
 * GL context on the calling thread.
 */
package com.sdk.effectfundation.gl.framebuffer

import android.opengl.GLES30

import com.sdk.effectfundation.gl.data.PixelFormat
import com.sdk.effectfundation.gl.texture.GLTexture
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.gl.texture.texturedata.TextureData
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.utils.Debugger
import com.sdk.effectfundation.utils.GLTool

class FrameBuffer : Disposable {
    private var mFBOHandle = 0
    private var mDepthBufferHandle = -1
    private var mStencilBufferHandle = -1
    /**
     * Set only in build(); when true, destroy() deletes the packed renderbuffer and skips the
     * separate depth and stencil deletes.
     */
    private var mDepthStencilPackedBufferHandle = 0
    private var mHasDepthStencilPackedBuffer = false
    private var mIsMRT = false
    /**
     * Holds textures in attachment-spec order; build() fills it and colorBufferTexture reads its
     * first entry.
     */
    private val mTextureAttachments: MutableList<Texture> = ArrayList()
    /**
     * Source of the size and attachment specs; both constructors assign it before build(), and
     * getWidth()/getHeight() report 0 only while it is null.
     */
    private var mBufferBuilder: GLFrameBufferBuilder? = null

    /**
     * Builds a single-color-texture spec with optional depth and stencil renderbuffers, then calls
     * build() at once, so the GL objects exist as soon as this returns.
     */
    constructor(format: PixelFormat, width: Int, height: Int, hasDepth: Boolean, hasStencil: Boolean = false) {
        val builder = FrameBufferBuilder(width, height)
        builder.addBasicColorTextureAttachment(format)
        if (hasDepth) builder.addBasicDepthRenderBuffer()
        if (hasStencil) builder.addBasicStencilRenderBuffer()
        mBufferBuilder = builder
        build()
    }

    constructor(bufferBuilder: GLFrameBufferBuilder) {
        mBufferBuilder = bufferBuilder
        build()
    }

    /**
     * Returns the first attachment texture; with several specs that is whichever spec came first,
     * even a depth one, and an empty list throws NoSuchElementException.
     */
    val colorBufferTexture: Texture
        get() = mTextureAttachments.first()

    fun getWidth(): Int {
        return if (mBufferBuilder != null) {
            mBufferBuilder!!.width
        } else {
            0
        }
    }

    fun getHeight(): Int {
        return if (mBufferBuilder != null) {
            mBufferBuilder!!.height
        } else {
            0
        }
    }

    /**
     * Leaves the new FBO bound while attaching, so every glFramebuffer* call below targets it;
     * renderbuffers are allocated first but attached only after the textures.
     */
    private fun build() {
        mFBOHandle = GLTool.glGenFramebuffer()
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFBOHandle)
        if (mBufferBuilder != null) {
            val width = mBufferBuilder!!.width
            val height = mBufferBuilder!!.height
            if (mBufferBuilder!!.hasDepthRenderBuffer) {
                mDepthBufferHandle = GLTool.glGenRenderbuffer()
                GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, mDepthBufferHandle)
                GLES30.glRenderbufferStorage(
                    GLES30.GL_RENDERBUFFER,
                    mBufferBuilder!!.depthRenderBufferSpec!!.internalFormat,
                    width,
                    height
                )
            }
            if (mBufferBuilder!!.hasStencilRenderBuffer) {
                mStencilBufferHandle = GLTool.glGenRenderbuffer()
                GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, mStencilBufferHandle)
                GLES30.glRenderbufferStorage(
                    GLES30.GL_RENDERBUFFER,
                    mBufferBuilder!!.stencilRenderBufferSpec!!.internalFormat,
                    width,
                    height
                )
            }
            // The packed flag is recorded so that cleanup can choose which renderbuffer handles to
            // delete.
            if (mBufferBuilder!!.hasPackedStencilDepthRenderBuffer) {
                mDepthStencilPackedBufferHandle = GLTool.glGenRenderbuffer()
                mHasDepthStencilPackedBuffer = true
                GLES30.glBindRenderbuffer(
                    GLES30.GL_RENDERBUFFER,
                    mDepthStencilPackedBufferHandle
                )
                GLES30.glRenderbufferStorage(
                    GLES30.GL_RENDERBUFFER,
                    mBufferBuilder!!.packedStencilDepthRenderBufferSpec!!.internalFormat,
                    width,
                    height
                )
            }
            val numSpecs = mBufferBuilder!!.textureAttachmentSpecs.size
            // More than one texture spec switches to multiple-render-target mode, and exactly one
            // takes the simple path; textureAttachmentSpecs.first() throws if there are none.
            mIsMRT = numSpecs > 1
            var numColors: Int
            if (mIsMRT) {
                numColors = 0
                for (spec in mBufferBuilder!!.textureAttachmentSpecs) {
                    val attachmentTexture = createTexture(spec)
                    mTextureAttachments.add(attachmentTexture)
                    // Only color specs advance the color index. Example: specs color, depth, color
                    // attach to COLOR_ATTACHMENT0, DEPTH_ATTACHMENT and COLOR_ATTACHMENT1, leaving
                    // numColors at 2.
                    if (spec.isColorTexture) {
                        GLES30.glFramebufferTexture2D(
                            GLES30.GL_FRAMEBUFFER,
                            GLES30.GL_COLOR_ATTACHMENT0 + numColors,
                            GLES30.GL_TEXTURE_2D,
                            attachmentTexture.handle,
                            0
                        )
                        numColors++
                    } else if (spec.isDepth) {
                        GLES30.glFramebufferTexture2D(
                            GLES30.GL_FRAMEBUFFER,
                            GLES30.GL_DEPTH_ATTACHMENT,
                            GLES30.GL_TEXTURE_2D,
                            attachmentTexture.handle,
                            0
                        )
                    } else if (spec.isStencil) {
                        GLES30.glFramebufferTexture2D(
                            GLES30.GL_FRAMEBUFFER,
                            GLES30.GL_STENCIL_ATTACHMENT,
                            GLES30.GL_TEXTURE_2D,
                            attachmentTexture.handle,
                            0
                        )
                    }
                }
            } else {
                // The sole spec becomes COLOR_ATTACHMENT0 through attachFrameBufferColorTexture
                // below, whatever its depth or stencil flags; numColors is not used on this path.
                val texture = createTexture(mBufferBuilder!!.textureAttachmentSpecs.first())
                mTextureAttachments.add(texture)
                GLES30.glBindTexture(texture.mTarget, texture.handle)
                numColors = 0
            }
            if (mIsMRT) {
                // Enable every color attachment as a draw buffer
                val buffers = IntArray(numColors)
                for (i in 0 until numColors) {
                    buffers[i] = GLES30.GL_COLOR_ATTACHMENT0 + i
                }
                // With the example above this passes {COLOR_ATTACHMENT0, COLOR_ATTACHMENT1}, so
                // fragment outputs 0 and 1 land in those two textures.
                GLES30.glDrawBuffers(numColors, buffers, 0)
            } else {
                attachFrameBufferColorTexture(mTextureAttachments.first())
            }
            // Renderbuffers allocated earlier are attached here, after the textures; a packed
            // buffer uses the combined depth-stencil attachment point.
            if (mBufferBuilder!!.hasDepthRenderBuffer) {
                GLES30.glFramebufferRenderbuffer(
                    GLES30.GL_FRAMEBUFFER,
                    GLES30.GL_DEPTH_ATTACHMENT,
                    GLES30.GL_RENDERBUFFER,
                    mDepthBufferHandle
                )
            }
            if (mBufferBuilder!!.hasStencilRenderBuffer) {
                GLES30.glFramebufferRenderbuffer(
                    GLES30.GL_FRAMEBUFFER,
                    GLES30.GL_STENCIL_ATTACHMENT,
                    GLES30.GL_RENDERBUFFER,
                    mStencilBufferHandle
                )
            }
            if (mBufferBuilder!!.hasPackedStencilDepthRenderBuffer) {
                GLES30.glFramebufferRenderbuffer(
                    GLES30.GL_FRAMEBUFFER,
                    GLES30.GL_DEPTH_STENCIL_ATTACHMENT,
                    GLES30.GL_RENDERBUFFER,
                    mDepthStencilPackedBufferHandle
                )
            }
            // Binding 0 to GL_RENDERBUFFER and to each texture target leaves no attachment bound
            // once build() returns.
            GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, DEFAULT_FBO_HANDLE)
            for (texture in mTextureAttachments) {
                GLES30.glBindTexture(texture.mTarget, 0)
            }
            // The status must be queried while this FBO is still bound; the default framebuffer is
            // restored right after, whether or not the FBO is complete.
            val result = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER)
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, DEFAULT_FBO_HANDLE)
            // On an incomplete framebuffer, every object created above is deleted before throwing,
            // with the message chosen from the GL status code.
            if (result != GLES30.GL_FRAMEBUFFER_COMPLETE) {
                for (texture in mTextureAttachments) {
                    disposeColorTexture(texture as GLTexture)
                }
                if (mHasDepthStencilPackedBuffer) {
                    GLTool.glDeleteRenderbuffer(mDepthStencilPackedBufferHandle)
                } else {
                    if (mBufferBuilder!!.hasDepthRenderBuffer) {
                        GLTool.glDeleteRenderbuffer(mDepthBufferHandle)
                    }
                    if (mBufferBuilder!!.hasStencilRenderBuffer) {
                        GLTool.glDeleteRenderbuffer(mStencilBufferHandle)
                    }
                }
                GLTool.glDeleteFramebuffer(mFBOHandle)
                if (result == GLES30.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT) throw IllegalStateException(
                    "Frame buffer couldn't be constructed: incomplete attachment"
                )
                if (result == GLES30.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS) throw IllegalStateException(
                    "Frame buffer couldn't be constructed: incomplete dimensions"
                )
                if (result == GLES30.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT) throw IllegalStateException(
                    "Frame buffer couldn't be constructed: missing attachment"
                )
                if (result == GLES30.GL_FRAMEBUFFER_UNSUPPORTED) throw IllegalStateException(
                    "Frame buffer couldn't be constructed: unsupported combination of formats"
                )
                throw IllegalStateException(
                    "Frame buffer couldn't be constructed: unknown error $result"
                )
            }
        }
    }

    private fun attachFrameBufferColorTexture(texture: Texture) {
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D,
            texture.handle,
            0
        )
    }

    private fun disposeColorTexture(colorTexture: GLTexture) {
        colorTexture.dispose()
    }

    /**
     * Allocates a texture of the spec's pixel format at the builder's size, with linear filtering
     * and clamp-to-edge wrapping on both axes.
     */
    private fun createTexture(attachmentSpec: FrameBufferTextureAttachmentSpec): Texture {
        val data = TextureData.Factory.createWithFormat(attachmentSpec.format, getWidth(), getHeight())
        val result: Texture = Texture(data)
        result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        result.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge)
        return result
    }

    /**
     * Deletes the attachment textures, then the renderbuffers chosen by the packed flag and the
     * builder flags, then the FBO itself.
     */
    private fun destroy() {
        for (texture in mTextureAttachments) {
            disposeColorTexture(texture as GLTexture)
        }
        if (mHasDepthStencilPackedBuffer) {
            GLTool.glDeleteRenderbuffer(mDepthStencilPackedBufferHandle)
        } else {
            if (mBufferBuilder != null) {
                if (mBufferBuilder!!.hasDepthRenderBuffer) {
                    GLTool.glDeleteRenderbuffer(mDepthBufferHandle)
                }
                if (mBufferBuilder!!.hasStencilRenderBuffer) {
                    GLTool.glDeleteRenderbuffer(mStencilBufferHandle)
                }
            }
        }
        GLTool.glDeleteFramebuffer(mFBOHandle)
    }

    /**
     * Redirects drawing into this FBO with a viewport covering its full size; if the builder is
     * null, only the FBO is bound and an error is logged.
     */
    fun begin() {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFBOHandle)
        if (mBufferBuilder != null) {
            GLES30.glViewport(0, 0, mBufferBuilder!!.width, mBufferBuilder!!.height)
        } else {
            Debugger.e(TAG, "bind() error BufferBuilder is null!!")
        }
    }

    /**
     * Rebinds the default framebuffer and applies the viewport the caller passes, since begin()
     * replaced it with this buffer's size.
     */
    fun end(x: Int, y: Int, width: Int, height: Int) {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, DEFAULT_FBO_HANDLE)
        GLES30.glViewport(x, y, width, height)
    }

    override fun dispose() {
        destroy()
    }

    companion object {
        /**
         * Handle 0 names the window-system framebuffer; build() also uses it to unbind the
         * renderbuffer.
         */
        private const val DEFAULT_FBO_HANDLE = 0
        private const val TAG = "FrameBuffer"
    }
}
