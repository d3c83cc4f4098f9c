/*
 * Batches a Spine skeleton's region and mesh attachments into one shared vertex array and index
 * array, then draws them with OpenGL ES. renderSkeleton walks the draw order and builds each
 * slot's world vertices with premultiplied color and UVs. Those vertices may pass through the
 * clipper before going to batchGeometry. batchGeometry appends them through appendGeometry, which
 * rebases the indices, and calls flush when capacity would run out or the last slot is reached.
 * flush uploads the arrays, binds the current texture and mesh, issues one glDrawElements call and
 * resets the shared offsets. bindAttributes describes the 8-float vertex layout to the shader.
 */
package com.oplus.renderdesign.data.spine

import android.opengl.GLES20
import com.badlogic.gdx.graphics.Color
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.Slot
import com.esotericsoftware.spine.attachments.ClippingAttachment
import com.esotericsoftware.spine.attachments.MeshAttachment
import com.esotericsoftware.spine.attachments.RegionAttachment
import com.esotericsoftware.spine.utils.SkeletonClipping
import com.oplus.renderdesign.data.model.AtlasRegionBase
import com.sdk.effectfundation.gl.VertexArrayIndexed
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.gl.texture.Texture
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SpineMeshRenderer : GlResource {
    companion object

    /**
     * GPU-side buffers sized once in init; flush and uploadVertices write into them.
     */
    private var mesh: VertexArrayIndexed? = null
    /**
     * Number of floats already batched in vertices; divided by 8 it gives the vertex count used to
     * rebase indices.
     */
    private var vertexOffset = 0
    private var indexOffset = 0
    /**
     * Texture of the pending batch; a slot with a different texture forces a flush before it is
     * batched.
     */
    private var texture: Texture? = null

    /**
     * Two triangles covering a region attachment's four corners.
     */
    private val quadIndices = shortArrayOf(0, 1, 2, 2, 3, 0)
    private val clipper = SkeletonClipping()

    /**
     * Capacity in floats (15000 vertices of 8 floats), which keeps rebased indices within the
     * unsigned 16-bit range used by glDrawElements.
     */
    private var maxVertexFloats = 120000
    private var maxIndices = 40000
    private var vertices = FloatArray(maxVertexFloats)
    private var indices = ShortArray(maxIndices)

    init {
        createMesh(FloatArray(120000), ShortArray(40000))
    }

    /**
     * Copies the data into direct, native-order buffers and rewinds each to position 0 so the mesh
     * reads from the start; 120000 floats take 480000 bytes and 40000 shorts take 80000 bytes.
     */
    private fun createMesh(vertexData: FloatArray, indexData: ShortArray) {
        val vertexBuffer = ByteBuffer.allocateDirect(vertexData.size * Float.SIZE_BYTES).apply {
            order(ByteOrder.nativeOrder())
        }.asFloatBuffer().put(vertexData).apply {
            position(0)
        }

        val indexBuffer = ByteBuffer.allocateDirect(indexData.size * Short.SIZE_BYTES).apply {
            order(ByteOrder.nativeOrder())
        }.asShortBuffer().put(indexData).apply {
            position(0)
        }

        mesh = VertexArrayIndexed(
            vertexData.size,
            vertexBuffer,
            indexData.size,
            indexBuffer
        )
    }

    /**
     * Draws indexCount indices starting at offset 0 as unsigned shorts, then resets both offsets
     * and zeroes the arrays so the next batch starts empty.
     */
    private fun flush(texture: Texture?, vertexData: FloatArray?, indexData: ShortArray?, indexCount: Int) {
        if (vertexData != null && indexData != null) {
            uploadVertices(vertexData, indexData)
        }
        texture?.bind()

        mesh?.bind()
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indexCount,
            GLES20.GL_UNSIGNED_SHORT,
            0
        )
        mesh?.unbind()

        vertexOffset = 0
        indexOffset = 0

        for (i in vertices.indices) {
            vertices[i] = 0f
        }
        for (i in indices.indices) {
            indices[i] = 0
        }
    }

    /**
     * Appends only when both totals stay strictly below capacity; otherwise it draws what is
     * pending first and then starts a new batch with this geometry.
     */
    private fun batchGeometry(slot: Slot, vertexGeometry: FloatArray, indexGeometry: ShortArray, vertexGeometryLength: Int, indexGeometryLength: Int, skeleton: Skeleton) {
        val vertexCount = vertexOffset + vertexGeometryLength
        val indexCount = indexOffset + indexGeometryLength
        if (vertexCount < maxVertexFloats && indexCount < maxIndices) {
            appendGeometry(vertexGeometry, indexGeometry, vertexGeometryLength, indexGeometryLength)

            // The last slot of the draw order closes the batch
            val slotLast = slot == skeleton.drawOrder[skeleton.drawOrder.size - 1]
            if (slotLast) {
                flush(texture, vertices, indices, indexOffset)
            }
        } else {
            // This geometry is appended after the flush, so it stays pending until a later flush.
            flush(texture, vertices, indices, indexOffset)
            appendGeometry(vertexGeometry, indexGeometry, vertexGeometryLength, indexGeometryLength)
        }
    }

    private fun uploadVertices(vertexData: FloatArray, indexData: ShortArray) {
        // Passes the full capacities as counts, not just the filled part of each array.
        mesh?.updateBuffers(
            0, maxVertexFloats, vertexData,
            maxIndices, indexData)
    }

    private fun appendGeometry(vertexGeometry: FloatArray, indexGeometry: ShortArray, vertexGeometryLength: Int, indexGeometryLength: Int) {
        vertexGeometry.copyInto(vertices, vertexOffset, 0, vertexGeometryLength)
        // Indices are shifted by the number of vertices already batched (8 floats per vertex)
        for (i in 0 until indexGeometryLength) {
            // Example: after one quad vertexOffset is 32, so the next quad's indices 0..3 become
            // 4..7.
            indices[indexOffset + i] = (indexGeometry[i] + vertexOffset / 8).toShort()
        }

        vertexOffset += vertexGeometryLength
        indexOffset += indexGeometryLength
    }

    override fun dispose() {
        mesh?.dispose()
    }

    // Vertex layout: x, y, r, g, b, a, u, v
    fun bindAttributes(positionLocation: Int, uvLocation: Int, colorLocation: Int) {
        if (positionLocation != -1) {
            // Offsets 0, 2 and 6 with a stride of 8 match the x,y / r,g,b,a / u,v layout that
            // renderSkeleton writes.
            mesh?.setVertexAttribute(positionLocation, 2, 0, 8)
        }
        if (colorLocation != -1) {
            mesh?.setVertexAttribute(colorLocation, 4, 2, 8)
        }
        if (uvLocation != -1) {
            mesh?.setVertexAttribute(uvLocation, 2, 6, 8)
        }
    }

    /**
     * The locals vertices, indices and texture shadow the fields of the same name, which is why
     * the batch state is reached through this.
     */
    fun renderSkeleton(skeleton: Skeleton) {
        var verticesLength = 0
        var vertices: FloatArray? = null
        var indices: ShortArray? = null
        var uvs: FloatArray? = null
        var attachmentColor: Color? = null

        val skeletonColor = skeleton.color
        val drawOrder = skeleton.drawOrder
        for (slot in drawOrder) {
            // With clipping active only x,y pairs are produced (stride 2) for the clipper;
            // otherwise world positions land in the 8-float layout, leaving room for color and
            // UVs.
            val vertexSize = if (clipper.isClipping) 2 else 8
            val bone = slot.bone
            if (!bone.isActive) {
                // clipEnd still runs for skipped slots so a clipping range that ends on this slot
                // is closed.
                clipper.clipEnd(slot)
                continue
            }

            var texture: Texture? = null

            val attachment = slot.attachment
            when (attachment) {
                is RegionAttachment -> {
                    texture = (attachment.region as AtlasRegionBase).texture

                    // Four corners times the stride gives 32 floats unclipped and 8 when clipping.
                    verticesLength = vertexSize shl 2
                    vertices = FloatArray(32)
                    attachment.computeWorldVertices(slot.getBone(), vertices, 0, vertexSize)

                    indices = quadIndices
                    uvs = attachment.getUVs()
                    attachmentColor = attachment.color
                }
                is MeshAttachment -> {
                    // worldVerticesLength counts x and y values, so halving gives vertices; for
                    // example 20 values give 10 vertices and 80 floats unclipped.
                    verticesLength = (attachment.worldVerticesLength shr 1) * vertexSize
                    vertices = FloatArray(verticesLength)
                    attachment.computeWorldVertices(slot, 0, attachment.worldVerticesLength, vertices, 0, vertexSize)

                    texture = (attachment.region as AtlasRegionBase).texture

                    indices = attachment.triangles
                    uvs = attachment.getUVs()
                    attachmentColor = attachment.color
                }
                is ClippingAttachment -> {
                    // Starts clipping for the following slots; continue skips clipEnd for this
                    // slot.
                    clipper.clipStart(slot, attachment)
                    continue
                }
            }

            if (texture != null) {
                var slotColor = slot.color
                // Premultiplied alpha color
                val alpha = skeletonColor.a * slotColor.a * (attachmentColor?.a ?: 0f)
                val color = Color(
                    skeletonColor.r * slotColor.r * (attachmentColor?.r ?: 0f) * alpha,
                    skeletonColor.g * slotColor.g * (attachmentColor?.g ?: 0f) * alpha,
                    skeletonColor.b * slotColor.b * (attachmentColor?.b ?: 0f) * alpha,
                    alpha
                )

                if (indexOffset != 0 && this.texture != texture) {
                    flush(this.texture, this.vertices, this.indices, indexOffset)
                }
                this.texture = texture

                if (clipper.isClipping) {
                    clipper.clipTriangles(vertices, verticesLength, indices, indices?.size ?:0, uvs, color.toFloatBits(), 0f, false)
                    val clippedVertices = clipper.clippedVertices
                    val clippedTriangles = clipper.clippedTriangles
                    // The clipper emits x, y, packed color, u, v; widen each vertex to the 8-float layout.
                    val clippedCount = clippedVertices.size / 5
                    // Each clipped vertex keeps its position and UV, and receives the slot's
                    // unpacked premultiplied color instead of the clipper's packed value.
                    val expanded = FloatArray(clippedCount * 8)
                    for (v in 0 until clippedCount) {
                        val s = v * 5
                        val d = v * 8
                        expanded[d] = clippedVertices.items[s]
                        expanded[d + 1] = clippedVertices.items[s + 1]
                        expanded[d + 2] = color.r
                        expanded[d + 3] = color.g
                        expanded[d + 4] = color.b
                        expanded[d + 5] = color.a
                        expanded[d + 6] = clippedVertices.items[s + 3]
                        expanded[d + 7] = clippedVertices.items[s + 4]
                    }
                    batchGeometry(slot, expanded, clippedTriangles.items, expanded.size, clipper.clippedTriangles.size, skeleton)
                } else {
                    // Starting at float 2 of each vertex, color fills four slots and the UV pair
                    // the next two, stepping 8 floats per vertex and 2 UV values.
                    var index = 2
                    var u = 0
                    while (index < verticesLength) {
                        if (vertices != null) {
                            vertices[index] = color.r
                            vertices[index + 1] = color.g
                            vertices[index + 2] = color.b
                            vertices[index + 3] = color.a
                            if (uvs != null) {
                                vertices[index + 4] = uvs[u]
                                vertices[index + 5] = uvs[u + 1]
                            }
                        }
                        index += 8
                        u += 2
                    }
                    if (vertices != null && indices != null) {
                        batchGeometry(slot, vertices, indices, vertices.size, indices.size, skeleton)
                    }
                }
            }
            clipper.clipEnd(slot)
        }

        // Closes any clipping range still open after the last slot.
        clipper.clipEnd()
        // Draws geometry still pending after the loop, such as a batch started by a capacity
        // flush.
        if (indexOffset != 0) {
            flush(this.texture, this.vertices, this.indices, indexOffset)
        }
    }
}
