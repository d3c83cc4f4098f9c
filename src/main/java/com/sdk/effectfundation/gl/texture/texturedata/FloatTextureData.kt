/*
 * Backs a texture with a blank float buffer. prepare allocates a direct byte buffer sized from the
 * dimensions and the PixelFormat's bits per pixel, then views it as floats. consumeCustomData
 * uploads that view as level 0 of the bound target with no further mipmap levels. The format is
 * checked at construction, bitmap methods throw, and prepare can succeed only once per instance.
 */
package com.sdk.effectfundation.gl.texture.texturedata

import android.graphics.Bitmap
import android.opengl.GLES30
import com.sdk.effectfundation.gl.data.PixelFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class FloatTextureData(format: PixelFormat?, override val width: Int, override val height: Int) :
    TextureData {
    private var mFloatTextureData: FloatBuffer? = null
    private val mFormat: PixelFormat

    override var isPrepared = false
        private set

    override val type: TextureData.TextureDataType
        get() = TextureData.TextureDataType.CUSTOM

    override fun prepare() {
        if (this.isPrepared) {
            throw RuntimeException("Already prepared")
        } else {
            val mTextureData: ByteBuffer =
                ByteBuffer.allocateDirect(this.width * this.height * this.mFormat.bitsPerPixel() / 8)
            // The order must be set before asFloatBuffer, which fixes the view's byte order at the
            // moment it is created.
            mTextureData.order(ByteOrder.nativeOrder())
            this.mFloatTextureData = mTextureData.asFloatBuffer()
            isPrepared = true
            System.gc()
        }
    }

    override fun consumeCustomData(target: Int) {
        GLES30.glTexParameteri(
            target,
            GLES30.GL_TEXTURE_BASE_LEVEL,
            0
        )
        GLES30.glTexParameteri(
            target,
            GLES30.GL_TEXTURE_MAX_LEVEL,
            0
        )
        GLES30.glTexImage2D(
            target,
            0,
            this.mFormat.internalFormat(),
            this.width,
            this.height,
            0,
            this.mFormat.format(),
            this.mFormat.type(),
            this.mFloatTextureData
        )
    }

    override fun consumeBitmap(): Bitmap {
        throw RuntimeException("This TextureData implementation does not return a Bitmap")
    }

    override fun disposeBitmap(): Boolean {
        throw RuntimeException("This TextureData implementation does not return a Bitmap")
    }

    override fun dispose() {
        if (null != this.mFloatTextureData) {
            // clear resets position and limit without erasing the stored floats.
            this.mFloatTextureData!!.clear()
            this.mFloatTextureData = null
        }

        System.gc()
    }

    override fun useMipMaps(): Boolean {
        return false
    }

    init {
        // This block runs during construction despite its position, so a null format fails there
        // rather than later at prepare.
        if (format == null) {
            throw RuntimeException("PixelFormat cannot be null.")
        } else {
            this.mFormat = format
        }
    }
}
