/*
 * Shares Atlas objects by reference count: getAtlas returns the cached Atlas for a path and
 * premultiplied flag, or builds one, and counts each request. removeAtlas lowers that count and
 * disposes the Atlas when the last holder lets go. Each getAtlas call should be matched by one
 * removeAtlas with the same two arguments.
 */
package com.oplus.renderdesign.data.model

import com.sdk.effectfundation.gl.utils.Disposable

/**
 * 对Atlas的加载，移除，让其可复用
 */
object AtlasModel : Disposable {

    private val atlasMap = HashMap<AtlasData, Atlas>()
    /**
     * Number of outstanding getAtlas calls per key; a key in atlasMap always has a count here.
     */
    private val atlasCountMap = HashMap<AtlasData, Int>()

    /**
     * 外部接口，根据文件位置获取Atlas纹理
     */
    fun getAtlas(srcPath: String,
                 inPremultiplied: Boolean,
                 textureModel: TextureModel
    ): Atlas? {
        // AtlasData is a data class, so equal path and flag share one entry, while the same file
        // with and without premultiplied alpha is cached twice.
        val atlasData = AtlasData(srcPath, inPremultiplied)
        if (atlasMap.containsKey(atlasData)) {
            atlasCountMap[atlasData] = atlasCountMap[atlasData]!! + 1
            return atlasMap[atlasData]
        } else {
            val atlas = createAtlas(srcPath, inPremultiplied, textureModel)
            atlasMap[atlasData] = atlas
            atlasCountMap[atlasData] = 1
            return atlasMap[atlasData]
        }
    }

    /**
     * 移除纹理
     */
    fun removeAtlas(srcPath: String, inPremultiplied: Boolean) {
        val atlasData = AtlasData(srcPath, inPremultiplied)
        val atlas = atlasMap[atlasData] ?: return
        val count = atlasCountMap[atlasData]!!
        when {
            count > 1 -> {
                atlasCountMap[atlasData] = count - 1
            }
            // After two getAtlas and two removeAtlas calls the count goes 2, 1, then this branch
            // disposes the Atlas.
            count == 1 -> {
                atlasCountMap[atlasData] = 0
                atlas.dispose()
                atlasMap.remove(atlasData)
            }
        }
    }

    /**
     * 创建atlas类
     */
    private fun createAtlas(srcPath: String,
                            inPremultiplied: Boolean,
                            textureModel: TextureModel
    ): Atlas {
        return Atlas(srcPath, inPremultiplied, textureModel)
    }

    /**
     * 销毁所有纹理
     */
    override fun dispose() {
        atlasMap.forEach {
            it.value.dispose()
        }
        atlasMap.clear()
    }

    data class AtlasData(var atlasPath: String,
                         var inPremultiplied: Boolean)
}
