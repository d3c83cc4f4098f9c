/*
 * Hands out GL textures keyed by path and counts references, so several users share one texture
 * per key. Each getter returns the cached texture and bumps its count when the key exists.
 * Otherwise it creates the texture in its own way: an external OES texture, a 2D texture, or a
 * bitmap decoded from an asset or a file. It then logs the new id with the current GL error
 * message. release lowers the count and disposes the texture at the last reference; all access to
 * both maps happens under a lock on textures.
 */
package com.oplus.renderdesign.data.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.oplus.renderdesign.RenderException
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.gl.texture.texturedata.BitmapTextureData
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.log.EffectResources
import com.sdk.effectfundation.log.Logger2

class TextureModel : GlResource {
    /**
     * Both maps share keys, and a key's count is its number of getter calls not yet released.
     */
    private val textures = HashMap<String, Texture>()
    private val refCounts = HashMap<String, Int>()

    companion object {
        private const val TAG = "TextureModel"
    }

    /**
     * A null bitmap throws RenderException before anything is cached, so a failed decode leaves no
     * entry.
     */
    private fun decodeAsset(srcPath: String, premultipliedAlpha: Boolean): Texture {
        val bitmap: Bitmap? = EffectResources.decodeAssetBitmap(srcPath, premultipliedAlpha)
        if (bitmap != null) {
            return Texture(BitmapTextureData(bitmap, true, true))
        } else {
            throw RenderException("decode assets file: $srcPath failed")
        }
    }

    private fun decodeFile(srcPath: String, premultipliedAlpha: Boolean): Texture {
        val options = BitmapFactory.Options()
        options.inPremultiplied = premultipliedAlpha
        val bitmap = BitmapFactory.decodeFile(srcPath, options)
        if (bitmap != null) {
            return Texture(BitmapTextureData(bitmap, false, true))
        } else {
            throw RenderException("decode file: $srcPath failed")
        }
    }

    fun getExternalTexture(srcPath: String): Texture {
        // The lock keeps the check-then-create step atomic, so two threads asking for a new key
        // get a single texture.
        synchronized(textures) {
            if (textures.containsKey(srcPath)) {
                refCounts[srcPath] = refCounts[srcPath]!!.plus(1)
                return textures[srcPath]!!
            } else {
                val texture = Texture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, null)
                textures[srcPath] = texture
                refCounts[srcPath] = 1
                val logger = Logger2.instance
                logger.logDebug(TAG, "create texture ${texture.textureId}" +
                        " ${logger.getGlErrorMessage()}")
                return texture
            }
        }
    }

    fun getTexture2D(srcPath: String): Texture {
        synchronized(textures) {
            if (textures.containsKey(srcPath)) {
                refCounts[srcPath] = refCounts[srcPath]!!.plus(1)
                return textures[srcPath]!!
            } else {
                val texture = Texture(GLES20.GL_TEXTURE_2D, null)
                textures[srcPath] = texture
                refCounts[srcPath] = 1
                val logger = Logger2.instance
                logger.logDebug(TAG, "create texture ${texture.textureId}" +
                        " ${logger.getGlErrorMessage()}")
                return texture
            }
        }
    }

    fun getAssetTexture(srcPath: String, premultipliedAlpha: Boolean = true): Texture {
        synchronized(textures) {
            if (textures.containsKey(srcPath)) {
                refCounts[srcPath] = refCounts[srcPath]!!.plus(1)
                return textures[srcPath]!!
            } else {
                val texture = decodeAsset(srcPath, premultipliedAlpha)
                textures[srcPath] = texture
                refCounts[srcPath] = 1
                val logger = Logger2.instance
                logger.logDebug(TAG, "create texture ${texture.textureId}" +
                        " ${logger.getGlErrorMessage()}")
                return texture
            }
        }
    }

    fun getFileTexture(srcPath: String, premultipliedAlpha: Boolean = true): Texture {
        synchronized(textures) {
            // An existing key is returned whatever kind or premultipliedAlpha flag is requested;
            // for example, getTexture2D after getFileTexture on the same path returns the decoded
            // file texture.
            if (textures.containsKey(srcPath)) {
                refCounts[srcPath] = refCounts[srcPath]!!.plus(1)
                return textures[srcPath]!!
            } else {
                val texture = decodeFile(srcPath, premultipliedAlpha)
                textures[srcPath] = texture
                refCounts[srcPath] = 1
                val logger = Logger2.instance
                logger.logDebug(TAG, "create texture ${texture.textureId} ${logger.getGlErrorMessage()}")
                return texture
            }
        }
    }

    fun release(srcPath: String) {
        synchronized(textures) {
            if (textures.containsKey(srcPath)) {
                // Example: two gets give count 2; one release leaves 1, and the next disposes the
                // texture and removes it, while a count of 0 or less is ignored.
                val count = refCounts[srcPath]!!
                when {
                    (count > 1) -> {
                        refCounts[srcPath] = refCounts[srcPath]!!.minus(1)
                    }
                    (count == 1) -> {
                        refCounts[srcPath] = 0
                        // The id is read before dispose so the log can still show which texture
                        // was freed.
                        val textureId: Int? = textures[srcPath]?.textureId
                        textures[srcPath]!!.dispose()
                        val logger = Logger2.instance
                        logger.logDebug(TAG, "release texture $textureId" +
                                " ${logger.getGlErrorMessage()}")
                        // Only the texture entry is removed; refCounts keeps 0 until the next
                        // getter for this key resets it to 1.
                        textures.remove(srcPath)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
