/*
 * The superclass constructor creates the GL name, then init uploads the pixels, either a Bitmap
 * through GLUtils or the data's own upload. It then builds mipmaps if asked, applies the stored
 * filter and wrap, and unbinds.
 */
package com.sdk.effectfundation.gl.texture

import android.opengl.GLES20
import android.opengl.GLUtils
import com.sdk.effectfundation.gl.texture.texturedata.TextureData
import com.sdk.effectfundation.utils.GLTool

/**
 * A texture created on the GL thread. With data it uploads the pixels at once and takes the data's
 * size; without data (an external OES texture a SurfaceTexture fills) it only reserves the name.
 */
class Texture(target: Int, data: TextureData?) : GLTexture(target, GLTool.glGenTexture()) {

    enum class TextureFilter(val glEnum: Int) {
        Nearest(GLES20.GL_NEAREST),
        Linear(GLES20.GL_LINEAR),
        MipMap(GLES20.GL_LINEAR_MIPMAP_LINEAR),
        MipMapNearestNearest(GLES20.GL_NEAREST_MIPMAP_NEAREST),
        MipMapLinearNearest(GLES20.GL_LINEAR_MIPMAP_NEAREST),
        MipMapNearestLinear(GLES20.GL_NEAREST_MIPMAP_LINEAR),
        MipMapLinearLinear(GLES20.GL_LINEAR_MIPMAP_LINEAR);

        /**
         * Every filter except plain GL_NEAREST and GL_LINEAR counts as a mipmap filter; MipMap
         * (GL_LINEAR_MIPMAP_LINEAR), for example, gives true.
         */
        fun isMipMap(): Boolean {
            return glEnum != GLES20.GL_NEAREST && glEnum != GLES20.GL_LINEAR
        }
    }

    enum class TextureWrap(val glEnum: Int) {
        MirroredRepeat(GLES20.GL_MIRRORED_REPEAT),
        ClampToEdge(GLES20.GL_CLAMP_TO_EDGE),
        Repeat(GLES20.GL_REPEAT)
    }

    /**
     * Uses GL_TEXTURE_2D as the target.
     */
    constructor(data: TextureData) : this(GLES20.GL_TEXTURE_2D, data)

    /**
     * Declared before init: Kotlin runs initialisers in order, so upload's values are not reset to
     * 0 afterwards. Both stay 0 without data.
     */
    var width = 0
        private set
    var height = 0
        private set

    /**
     * Follows handle, so it reads 0 after dispose.
     */
    val textureId: Int
        get() = handle

    init {
        if (data != null) {
            upload(data)
        }
    }

    private fun upload(data: TextureData) {
        // The data must be prepared before its size is read or its pixels are consumed.
        if (!data.isPrepared) {
            data.prepare()
        }
        width = data.width
        height = data.height
        bind()
        if (data.type == TextureData.TextureDataType.CUSTOM) {
            data.consumeCustomData(mTarget)
        } else {
            val bitmap = data.consumeBitmap()
            GLUtils.texImage2D(mTarget, 0, bitmap, 0)
            // Recycles only when the data allows it; otherwise the Bitmap is left to its owner.
            if (data.disposeBitmap()) {
                bitmap.recycle()
            }
        }
        // Generated after level 0 is uploaded, since mipmaps are derived from it.
        if (data.useMipMaps()) {
            GLES20.glGenerateMipmap(mTarget)
        }
        // Applies the stored values again (Nearest filter and ClampToEdge wrap unless changed),
        // binding the texture once more.
        setFilter(minFilter, magFilter)
        setWrap(uWrap, vWrap)
        // Unbinds so that later texture calls on this target do not alter this texture.
        GLES20.glBindTexture(mTarget, 0)
    }
}
