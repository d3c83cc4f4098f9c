/*
 * Holds one GL texture format as internal format, upload format, pixel type and pixel size in
 * bits. Instances compare by all four values. The companion keeps preset formats, and only
 * RGBA8888 is reachable from outside, through default.
 */
package com.sdk.effectfundation.gl

import android.opengl.GLES20
import android.opengl.GLES30

/**
 * Structure to hold texture format information
 */
class TextureFormat
(
    /**
     * Get opengl internal format
     *
     * @return internal texture format
     */
    val internalFormat: Int,
    /**
     * Get format for texImage
     *
     * @return texture image format
     */
    val format: Int,
    /**
     * Get texture image type
     *
     * @return texture image type
     */
    val type: Int,
    /**
     * Get pixel size as bit count
     *
     * @return pixel size as BPP
     */
    val pixelSize: Int
)
{
    // Equal only when all four fields match; RGB8 and RGBA8 differ in internalFormat, format and
    // pixelSize, so they are unequal.
    override fun equals(obj: Any?): Boolean
    {
        return if (obj is TextureFormat)
            internalFormat == obj.internalFormat && format == obj.format && type == obj.type && pixelSize == obj.pixelSize
        else
            false

    }

    companion object
    {
        private val UNSPECIFIED = TextureFormat(-1, -1, -1, -1)
        // pixelSize is bits per pixel: 4 channels of 4 bits give 16.
        private val RGBA4444 = TextureFormat(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES30.GL_UNSIGNED_SHORT_4_4_4_4, 4 * 4)
        private val RGBA5551 = TextureFormat(GLES20.GL_RGB, GLES20.GL_RGBA, GLES30.GL_UNSIGNED_SHORT_5_5_5_1, 4 * 4)
        private val RGBA8888 = TextureFormat(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 4 * 8)
        // 5 + 6 + 5 bits give 16.
        private val RGB565 = TextureFormat(GLES20.GL_RGB, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, 16)
        private val ALPHA8 = TextureFormat(GLES20.GL_ALPHA, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, 8)
        private val LUMINANCE8 = TextureFormat(GLES20.GL_LUMINANCE, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, 8)
        private val LUMINANCE_ALPHA8 = TextureFormat(GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, 8 * 2)
        // Float formats use 32 bits per channel, so RGBA32F is 32 × 4 = 128.
        private val R32F = TextureFormat(GLES30.GL_R32F, GLES30.GL_RED, GLES20.GL_FLOAT, 32)
        private val RG32F = TextureFormat(GLES30.GL_RG32F, GLES30.GL_RG, GLES20.GL_FLOAT, 32 * 2)
        private val RGB32F = TextureFormat(GLES30.GL_RGB32F, GLES30.GL_RGB, GLES20.GL_FLOAT, 32 * 3)
        private val RGBA32F = TextureFormat(GLES30.GL_RGBA32F, GLES30.GL_RGBA, GLES20.GL_FLOAT, 32 * 4)
        // Half floats use 16 bits per channel, so RGBA16F is 16 × 4 = 64.
        private val R16F = TextureFormat(GLES30.GL_R16F, GLES30.GL_RED, GLES30.GL_HALF_FLOAT, 16)
        private val RG16F = TextureFormat(GLES30.GL_RG16F, GLES30.GL_RG, GLES30.GL_HALF_FLOAT, 16 * 2)
        private val RGB16F = TextureFormat(GLES30.GL_RGB16F, GLES30.GL_RGB, GLES30.GL_HALF_FLOAT, 16 * 3)
        private val RGBA16F = TextureFormat(GLES30.GL_RGBA16F, GLES30.GL_RGBA, GLES30.GL_HALF_FLOAT, 16 * 4)
        // Sized 8-bit formats: RGBA8 has 32 bits like RGBA8888 but a sized internal format, so
        // equals treats them as different.
        private val R8 = TextureFormat(GLES30.GL_R8, GLES30.GL_RED, GLES20.GL_UNSIGNED_BYTE, 8)
        private val RG8 = TextureFormat(GLES30.GL_RG8, GLES30.GL_RG, GLES20.GL_UNSIGNED_BYTE, 8 * 2)
        private val RGB8 = TextureFormat(GLES30.GL_RGB8, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, 8 * 3)
        private val RGBA8 = TextureFormat(GLES30.GL_RGBA8, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 8 * 4)
        // Returns the shared RGBA8888 instance: GL_RGBA with unsigned bytes, 32 bits per pixel.
        val default: TextureFormat
            /**
             * [.RGBA8888]
             */
            get() = RGBA8888
    }
}
