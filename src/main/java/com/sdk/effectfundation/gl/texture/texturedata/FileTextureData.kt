/*
 * Loads a texture image from an asset file. prepare decodes the bitmap through EffectResources and
 * records its size, and consumeBitmap hands that bitmap to the caller once. Width and height stay
 * 0 until prepare runs, and the mipmap flag is returned exactly as given to the constructor.
 */
package com.sdk.effectfundation.gl.texture.texturedata

import android.graphics.Bitmap
import com.sdk.effectfundation.log.EffectResources

class FileTextureData(
    private val mFilename: String,
    private val mUseMipMaps: Boolean
) : TextureData {
    override var isPrepared = false
        private set

    override var width: Int = 0
        private set
    override var height: Int = 0
        private set
    private var mBitmap: Bitmap? = null

    init {
        if (mBitmap != null) {
            width = mBitmap!!.width
            height = mBitmap!!.height
        }

    }

    override val type: TextureData.TextureDataType
        get() = TextureData.TextureDataType.BITMAP

    override fun prepare() {
        if (isPrepared) {
            throw RuntimeException("Already prepared")
        } else {
            if (mBitmap == null) {
                mBitmap = EffectResources.decodeAssetBitmap(mFilename, true)
                width = mBitmap!!.width
                height = mBitmap!!.height
            }

            isPrepared = true
        }
    }

    override fun consumeCustomData(target: Int) {
        throw RuntimeException("This TextureData implementation does not upload data itself")
    }

    override fun consumeBitmap(): Bitmap {
        // consumeBitmap resets isPrepared and drops its own reference, so each prepare yields
        // exactly one bitmap. A second upload needs another prepare, which decodes the file again.
        if (!isPrepared) {
            throw RuntimeException("Call prepare() before calling getBitmap()")
        } else {
            isPrepared = false
            val bitmap = mBitmap
            mBitmap = null
            return bitmap!!
        }
    }

    override fun disposeBitmap(): Boolean {
        return true
    }

    override fun dispose() {

    }

    override fun useMipMaps(): Boolean {
        return mUseMipMaps
    }
}
