package com.oplus.renderdesign.data.spine

import com.badlogic.gdx.files.FileHandle
import com.esotericsoftware.spine.SkeletonData
import com.esotericsoftware.spine.Skin
import com.esotericsoftware.spine.attachments.AttachmentLoader
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment
import com.esotericsoftware.spine.attachments.ClippingAttachment
import com.esotericsoftware.spine.attachments.MeshAttachment
import com.esotericsoftware.spine.attachments.PathAttachment
import com.esotericsoftware.spine.attachments.PointAttachment
import com.esotericsoftware.spine.attachments.RegionAttachment
import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.model.TextureAtlasData
import java.io.InputStream
import java.io.Reader

/**
 * Spine JSON reader of the render library. The JSON text is read when the skeleton is preloaded;
 * the atlas is attached later, once its page textures exist on the GL thread, and readSkeletonData
 * then builds the skeleton with attachments whose regions come from that TextureAtlasData.
 */
class SkeletonJson private constructor(
    private val loader: AtlasDataAttachmentLoader,
    reader: Reader
) : com.esotericsoftware.spine.SkeletonJson(loader) {

    constructor(reader: Reader) : this(AtlasDataAttachmentLoader(), reader)

    private val text: String = reader.use { it.readText() }

    fun attachAtlas(atlas: TextureAtlasData) {
        loader.atlas = atlas
    }

    /**
     * The path only names the skeleton data; the JSON comes from the text read at construction.
     */
    fun readSkeletonData(path: String): SkeletonData {
        return readSkeletonData(object : FileHandle(path) {
            override fun read(): InputStream = text.byteInputStream()
        })
    }

    /**
     * Gives region and mesh attachments the atlas region named by their path.
     */
    private class AtlasDataAttachmentLoader : AttachmentLoader {
        var atlas: TextureAtlasData? = null

        private fun findRegion(path: String): TextureAtlasData.AtlasRegion {
            val atlas = atlas ?: throw RenderException("no atlas attached for region: $path")
            return atlas.findRegion(path) ?: throw RenderException("region not found in atlas: $path")
        }

        override fun newRegionAttachment(skin: Skin?, name: String, path: String): RegionAttachment {
            return RegionAttachment(name).apply { region = findRegion(path) }
        }

        override fun newMeshAttachment(skin: Skin?, name: String, path: String): MeshAttachment {
            return MeshAttachment(name).apply { region = findRegion(path) }
        }

        override fun newBoundingBoxAttachment(skin: Skin?, name: String): BoundingBoxAttachment {
            return BoundingBoxAttachment(name)
        }

        override fun newClippingAttachment(skin: Skin?, name: String): ClippingAttachment {
            return ClippingAttachment(name)
        }

        override fun newPathAttachment(skin: Skin?, name: String): PathAttachment {
            return PathAttachment(name)
        }

        override fun newPointAttachment(skin: Skin?, name: String): PointAttachment {
            return PointAttachment(name)
        }
    }
}
