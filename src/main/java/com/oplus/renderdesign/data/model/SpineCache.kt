/*
 * Shares Spine skeleton data between users by source path and keeps a reference count per path.
 * load creates the JSON reader once and counts later loads. applyConfig attaches an atlas to that
 * reader, and getSkeleton parses the skeleton data lazily on its first call. getFrameBuffer
 * likewise creates one framebuffer per path on first use. release lowers the count and, at the
 * last reference, disposes the framebuffer and drops the entry.
 */
package com.oplus.renderdesign.data.model

import com.oplus.renderdesign.RenderException
import com.esotericsoftware.spine.SkeletonData
import com.oplus.renderdesign.data.spine.SkeletonJson
import com.sdk.effectfundation.gl.data.PixelFormat
import com.sdk.effectfundation.gl.framebuffer.FrameBuffer
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.log.EffectResources
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader

object SpineCache : GlResource {
    data class SkeletonJsonData(val json: SkeletonJson,
                                var data: SkeletonData?,
                                var frameBuffer: FrameBuffer?)

    private val cache = HashMap<String, SkeletonJsonData>()
    private val countMap = HashMap<String, Int>()

    private fun loadJson(srcPath: String): SkeletonJsonData {
        val json = SkeletonJson(InputStreamReader(openStream(srcPath), Charsets.UTF_8))
        return SkeletonJsonData(json, null, null)
    }

    fun getFrameBuffer(srcPath: String, width: Int, height: Int): FrameBuffer? {
        // Returns null when srcPath was never loaded; the width and height passed on the first
        // call fix the buffer size for every later call.
        if (cache[srcPath]?.frameBuffer == null) {
            cache[srcPath]?.frameBuffer =
                FrameBuffer(PixelFormat.RGBA_8888, width, height, true)
        }
        return cache[srcPath]?.frameBuffer
    }

    fun getSkeleton(srcPath: String): SkeletonData? {
        if (cache[srcPath]?.data == null) {
            cache[srcPath]?.data = cache[srcPath]?.json?.readSkeletonData(srcPath)
        }
        return cache[srcPath]?.data
    }

    fun load(srcPath: String): SkeletonJson? {
        // Example: two loads give count 2; the first release brings it to 1, and the second
        // disposes the framebuffer and removes the entry.
        if (cache.containsKey(srcPath)) {
            countMap[srcPath] = countMap[srcPath]!!.plus(1)
        } else {
            cache[srcPath] = loadJson(srcPath)
            countMap[srcPath] = 1
        }
        return cache[srcPath]?.json
    }

    private fun openStream(srcPath: String): InputStream {
        val inputStream = EffectResources.openAsset(srcPath)
        // Assets are tried first; srcPath is read as a file path only when no asset opens, and a
        // missing file becomes a RenderException.
        return inputStream ?: try {
            FileInputStream(srcPath)
        } catch (e: FileNotFoundException) {
            throw RenderException("File $srcPath not find e = $e")
        }
    }

    fun release(srcPath: String) {
        if (cache[srcPath] != null) {
            val count = countMap[srcPath]!!
            when {
                (count > 1) -> {
                    countMap[srcPath] = countMap[srcPath]!!.minus(1)
                }
                (count == 1) -> {
                    // The count stays in countMap at 0, but because the entry is gone, a later
                    // load starts again at 1.
                    countMap[srcPath] = 0
                    cache[srcPath]?.frameBuffer?.dispose()
                    cache.remove(srcPath)
                }
                else -> {
                    return
                }
            }
        }
    }

    fun applyConfig(srcPath: String, atlas: TextureAtlasData) {
        cache[srcPath]?.let {
            it.json.attachAtlas(atlas)
        }
    }
}
