package com.sdk.effectfundation.gl.texture

import android.opengl.GLES20
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.utils.GLTool

/**
 * A GL texture object bound to one target (GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES). Filter and
 * wrap are kept so a reload can apply them again.
 */
abstract class GLTexture(@JvmField val mTarget: Int, handle: Int) : Disposable {
    var handle: Int = handle
        private set
    var minFilter = Texture.TextureFilter.Nearest
        private set
    var magFilter = Texture.TextureFilter.Nearest
        private set
    var uWrap = Texture.TextureWrap.ClampToEdge
        private set
    var vWrap = Texture.TextureWrap.ClampToEdge
        private set

    fun bind() {
        GLES20.glBindTexture(mTarget, handle)
    }

    /**
     * Binds the texture and sets both filters on it.
     */
    fun setFilter(minFilter: Texture.TextureFilter, magFilter: Texture.TextureFilter) {
        this.minFilter = minFilter
        this.magFilter = magFilter
        bind()
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.glEnum)
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.glEnum)
    }

    fun setWrap(u: Texture.TextureWrap, v: Texture.TextureWrap) {
        this.uWrap = u
        this.vWrap = v
        bind()
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_S, u.glEnum)
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_T, v.glEnum)
    }

    /**
     * Deletes the GL object once; later calls do nothing.
     */
    override fun dispose() {
        if (handle != 0) {
            GLTool.glDeleteTexture(handle)
            handle = 0
        }
    }
}
