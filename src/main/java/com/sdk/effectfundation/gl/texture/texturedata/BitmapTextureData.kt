/*
 * Hands its Bitmap to a texture exactly once. consumeBitmap drops the reference, after which
 * isPrepared is false and both prepare and a second consume throw. Width and height are captured
 * at construction, so they survive the handover.
 */
package com.sdk.effectfundation.gl.texture.texturedata

import android.graphics.Bitmap

/**
 * Wraps an already decoded Bitmap, so it is prepared from the start.
 */
class BitmapTextureData(
    private var bitmap: Bitmap?,
    private val mipMaps: Boolean,
    private val recycleAfterUpload: Boolean
) : TextureData {
    /**
     * A null Bitmap gives 0x0, and data built from it is never prepared.
     */
    override val width: Int = bitmap?.width ?: 0
    override val height: Int = bitmap?.height ?: 0

    override val isPrepared: Boolean
        get() = bitmap != null

    override val type: TextureData.TextureDataType
        get() = TextureData.TextureDataType.BITMAP

    override fun prepare() {
        if (bitmap == null) {
            throw RuntimeException("Bitmap already consumed")
        }
    }

    override fun consumeBitmap(): Bitmap {
        val result = bitmap ?: throw RuntimeException("Bitmap already consumed")
        bitmap = null
        return result
    }

    /**
     * Tells Texture whether to recycle the Bitmap after the upload.
     */
    override fun disposeBitmap(): Boolean {
        return recycleAfterUpload
    }

    /**
     * Never reached through Texture, because type is BITMAP.
     */
    override fun consumeCustomData(target: Int) {
        throw RuntimeException("This TextureData implementation does not upload data itself")
    }

    override fun useMipMaps(): Boolean {
        return mipMaps
    }

    /**
     * Recycles only a Bitmap that was not yet consumed; a consumed one is no longer referenced
     * here.
     */
    override fun dispose() {
        bitmap?.recycle()
        bitmap = null
    }
}
