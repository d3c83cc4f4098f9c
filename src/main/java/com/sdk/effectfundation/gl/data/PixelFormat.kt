/*
 * Groups the internal format, format and type arguments of GL ES texture image calls with a
 * bits-per-pixel count, and provides a fixed set of presets. Equality compares all four values,
 * not identity.
 */
package com.sdk.effectfundation.gl.data

import android.opengl.GLES30

class PixelFormat(private val mInternalFormat: Int, private val mFormat: Int, private val mType: Int, private val mBitsPerPixel: Int) {
    fun internalFormat(): Int = mInternalFormat
    fun format(): Int = mFormat
    fun type(): Int = mType
    fun bitsPerPixel(): Int = mBitsPerPixel

    /**
     * A format rebuilt with the same four values equals a preset even though it is a different
     * object.
     */
    override fun equals(other: Any?): Boolean =
            other is PixelFormat && mInternalFormat == other.internalFormat() && mFormat == other.format() && mType == other.type() && mBitsPerPixel == other.bitsPerPixel()

    companion object {
        // Uses -1 in every field, so it matches no preset.
        val UNDEFINED = PixelFormat(-1, -1, -1, -1)

        // Unsized presets pass the same value as internal format and format. Bits follow the
        // packed type, e.g. 5_6_5 gives 16.
        val RGBA_4444 = PixelFormat(GLES30.GL_RGBA, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_SHORT_4_4_4_4, 16)
        val RGBA_5551 = PixelFormat(GLES30.GL_RGBA, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_SHORT_5_5_5_1, 16)
        val RGBA_8888 = PixelFormat(GLES30.GL_RGBA, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 32)
        val RGB_565 = PixelFormat(GLES30.GL_RGB, GLES30.GL_RGB, GLES30.GL_UNSIGNED_SHORT_5_6_5, 16)
        val A_8 = PixelFormat(GLES30.GL_ALPHA, GLES30.GL_ALPHA, GLES30.GL_UNSIGNED_BYTE, 8)
        val L_8 = PixelFormat(GLES30.GL_LUMINANCE, GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, 8)
        val LA_88 = PixelFormat(GLES30.GL_LUMINANCE_ALPHA, GLES30.GL_LUMINANCE_ALPHA, GLES30.GL_UNSIGNED_BYTE, 16)

        // Sized float presets use 32 bits per channel, so RGB gives 3*32=96.
        val R_F32 = PixelFormat(GLES30.GL_R32F, GLES30.GL_RED, GLES30.GL_FLOAT, 32)
        val RG_F32 = PixelFormat(GLES30.GL_RG32F, GLES30.GL_RG, GLES30.GL_FLOAT, 64)
        val RGB_F32 = PixelFormat(GLES30.GL_RGB32F, GLES30.GL_RGB, GLES30.GL_FLOAT, 96)
        val RGBA_F32 = PixelFormat(GLES30.GL_RGBA32F, GLES30.GL_RGBA, GLES30.GL_FLOAT, 128)

        // Half-float presets use 16 bits per channel, so RGBA gives 64.
        val R_F16 = PixelFormat(GLES30.GL_R16F, GLES30.GL_RED, GLES30.GL_HALF_FLOAT, 16)
        val RG_F16 = PixelFormat(GLES30.GL_RG16F, GLES30.GL_RG, GLES30.GL_HALF_FLOAT, 32)
        val RGB_F16 = PixelFormat(GLES30.GL_RGB16F, GLES30.GL_RGB, GLES30.GL_HALF_FLOAT, 48)
        val RGBA_F16 = PixelFormat(GLES30.GL_RGBA16F, GLES30.GL_RGBA, GLES30.GL_HALF_FLOAT, 64)

        // Sized byte presets use 8 bits per channel.
        val R_B8 = PixelFormat(GLES30.GL_R8, GLES30.GL_RED, GLES30.GL_UNSIGNED_BYTE, 8)
        val RG_B8 = PixelFormat(GLES30.GL_RG8, GLES30.GL_RG, GLES30.GL_UNSIGNED_BYTE, 16)
        val RGB_B8 = PixelFormat(GLES30.GL_RGB8, GLES30.GL_RGB, GLES30.GL_UNSIGNED_BYTE, 24)
        val RGBA_B8 = PixelFormat(GLES30.GL_RGBA8, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 32)
    }
}
