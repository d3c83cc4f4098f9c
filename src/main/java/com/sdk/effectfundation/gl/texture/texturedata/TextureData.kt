package com.sdk.effectfundation.gl.texture.texturedata

import android.graphics.Bitmap
import android.opengl.GLES30
import com.sdk.effectfundation.gl.data.PixelFormat

/**
 * Pixel source of a Texture. BITMAP data hands a Bitmap to the texture for upload; CUSTOM data
 * uploads itself in consumeCustomData. prepare() must run before either.
 */
interface TextureData {
    enum class TextureDataType { BITMAP, CUSTOM }

    val type: TextureDataType
    val isPrepared: Boolean
    val width: Int
    val height: Int

    fun prepare()
    fun consumeBitmap(): Bitmap

    /**
     * True when the Bitmap from consumeBitmap() may be recycled once uploaded.
     */
    fun disposeBitmap(): Boolean
    fun consumeCustomData(target: Int)
    fun useMipMaps(): Boolean
    fun dispose()

    object Factory {
        /**
         * Empty storage for a render target: float formats (32 or 16 bit) get FloatTextureData,
         * every other format ByteTextureData.
         */
        fun createWithFormat(format: PixelFormat, width: Int, height: Int): TextureData {
            return if (format.type() == GLES30.GL_FLOAT || format.type() == GLES30.GL_HALF_FLOAT) {
                FloatTextureData(format, width, height)
            } else {
                ByteTextureData(format, width, height)
            }
        }
    }
}
