/*
 * Shares one parsed TextureAtlasData among callers by keying it on atlas path plus premultiplied
 * flag and counting references. acquire builds the atlas on the first request for a key and
 * otherwise only raises the count, so a textureModel passed on a later acquire is not used.
 * release lowers the count and, at the last holder, disposes the atlas and drops it from the map.
 * Each acquire needs a matching release with the same path and flag.
 */
package com.oplus.renderdesign.data.model

import com.sdk.effectfundation.shader.GlResource

object AtlasCache : GlResource {

    /**
     * Both maps use the same AtlasData keys; a key is in atlases only while its count in
     * atlasCountMap is at least 1.
     */
    private val atlases = HashMap<AtlasData, TextureAtlasData>()
    private val atlasCountMap = HashMap<AtlasData, Int>()

    private fun createAtlas(
        srcPath: String,
        premultiplied: Boolean,
        textureModel: TextureModel
    ): TextureAtlasData {
        return TextureAtlasData(srcPath, premultiplied, textureModel)
    }

    fun acquire(
        srcPath: String,
        premultiplied: Boolean,
        textureModel: TextureModel
    ): TextureAtlasData? {
        val atlasData = AtlasData(srcPath, premultiplied)
        if (atlases.containsKey(atlasData)) {
            atlasCountMap[atlasData] = atlasCountMap[atlasData]!!.plus(1)
        } else {
            atlases[atlasData] = createAtlas(srcPath, premultiplied, textureModel)
            atlasCountMap[atlasData] = 1
        }

        return atlases[atlasData]
    }

    fun release(srcPath: String, premultiplied: Boolean) {
        val atlasData = AtlasData(srcPath, premultiplied)
        if (atlases.containsKey(atlasData)) {
            if (atlasCountMap[atlasData]!! > 1) {
                atlasCountMap[atlasData] = atlasCountMap[atlasData]!!.minus(1)
            } else if (atlasCountMap[atlasData] == 1) {
                // The count entry stays at 0 after the atlas is removed; a later acquire finds no
                // atlas and resets the count to 1.
                atlasCountMap[atlasData] = 0
                atlases[atlasData]?.dispose()
                atlases.remove(atlasData)
            }
        }
    }

    /**
     * equals and hashCode use both fields, so two keys built from the same path and flag find the
     * same HashMap entry.
     */
    class AtlasData(private val atlasPath: String, private val inPremultiplied: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AtlasData) return false

            if (atlasPath != other.atlasPath) return false
            if (inPremultiplied != other.inPremultiplied) return false

            return true
        }

        override fun hashCode(): Int {
            var result = atlasPath.hashCode()
            result = 31 * result + if (inPremultiplied) 1 else 0
            return result
        }

        override fun toString(): String {
            return "AtlasData(atlasPath=$atlasPath, inPremultiplied=$inPremultiplied)"
        }
    }

}
