/*
 * Backs a texture with a blank direct buffer. prepare allocates width × height × bits-per-pixel /
 * 8 bytes in native order. consumeCustomData then uploads that buffer as the only level of the
 * texture bound to the given target, using the PixelFormat's internal format, format and type.
 * Bitmap methods throw because data goes in through the custom path, and prepare can succeed only
 * once per instance.
 */
package com.sdk.effectfundation.gl.texture.texturedata

import android.graphics.Bitmap
import android.opengl.GLES30
import com.sdk.effectfundation.gl.data.PixelFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteTextureData(
    format: PixelFormat,
    override val width: Int,
    override val height: Int
) : TextureData {
    private var mBuffer: ByteBuffer? = null
    private val mFormat: PixelFormat = format

    override var isPrepared = false
        private set

    override val type: TextureData.TextureDataType
        get() = TextureData.TextureDataType.CUSTOM

    override fun prepare() {
        if (this.isPrepared) {
            throw RuntimeException("Already prepared")
        } else {
            // For example, 256 × 256 with a 32-bit format gives 262144 bytes, and a new direct
            // buffer starts zeroed.
            this.mBuffer =
                ByteBuffer.allocateDirect(this.width * this.height * this.mFormat.bitsPerPixel() / 8)
            this.mBuffer!!.order(ByteOrder.nativeOrder())
            isPrepared = true
            System.gc()
        }
    }

    override fun consumeCustomData(target: Int) {
        // Setting both base and max level to 0 makes level 0 alone a complete texture, so no
        // mipmaps are needed whatever the filter.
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
            this.mBuffer
        )
    }

    override fun consumeBitmap(): Bitmap {
        throw RuntimeException("This TextureData implementation does not return a Bitmap")
    }

    override fun disposeBitmap(): Boolean {
        throw RuntimeException("This TextureData implementation does not return a Bitmap")
    }

    override fun dispose() {
        if (null != this.mBuffer) {
            // clear only resets position and limit; dropping the reference is what lets the memory
            // be collected.
            this.mBuffer!!.clear()
            this.mBuffer = null
        }

        System.gc()
    }

    override fun useMipMaps(): Boolean {
        return false
    }
}
