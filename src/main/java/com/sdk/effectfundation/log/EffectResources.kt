package com.sdk.effectfundation.log

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream

/**
 * Access to the app's assets for loaders that take either an asset path or a file path. init must
 * run first (EffectFundation.init does it); before that every asset lookup misses.
 */
object EffectResources {
    private var assets: AssetManager? = null

    fun init(assets: AssetManager, resources: Resources) {
        this.assets = assets
    }

    /**
     * Returns null when the path is not an asset, so callers can fall back to opening it as a file.
     */
    fun openAsset(path: String): InputStream? {
        return try {
            assets?.open(path)
        } catch (e: IOException) {
            null
        }
    }

    fun decodeAssetBitmap(path: String, premultipliedAlpha: Boolean): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPremultiplied = premultipliedAlpha
        return openAsset(path)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
