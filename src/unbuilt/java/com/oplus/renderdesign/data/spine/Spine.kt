/*
 * Draws a skeleton by packing the vertices of each slot's region and mesh attachments into one
 * large vertex and index array. That array is drawn with glDrawElements whenever the texture
 * changes, the array would overflow, or the last slot has been added. Each vertex is 8 floats: x,
 * y, then r, g, b, a, then u, v. The constructor creates the GPU buffers, and attributes must be
 * bound through bindAttribute before draw. Each flush uploads the arrays, draws, then clears them
 * for the next batch. When the slot has a clipping attachment, its clipper's output replaces the
 * raw geometry.
 */
package com.oplus.renderdesign.data.spine

import android.opengl.GLES20

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Array
import com.oplus.renderdesign.data.attachments.ClippingAttachment
import com.oplus.renderdesign.data.attachments.MeshAttachment
import com.oplus.renderdesign.data.attachments.RegionAttachment
import com.oplus.renderdesign.data.attachments.SkeletonAttachment
import com.sdk.effectfundation.gl.data.IndexVertexArray
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.gl.utils.Disposable

import java.nio.ByteBuffer
import java.nio.ByteOrder

class Spine : Disposable {
    /**
     * Splits a quad's four corners into two triangles, 0-1-2 and 2-3-0.
     */
    private val quadTriangles = shortArrayOf(0, 1, 2, 2, 3, 0)
    private val clipper = SkeletonClipping()
    private var texture : Texture? = null

    /**
     * Capacities count floats and indices, so 120000 floats hold 15000 vertices of 8 floats.
     */
    private var mMaxVerticesSize = 60000 * 2
    /**
     * Next free float offset in mVertices; it is reset to 0 by each flush.
     */
    private var mVerticesIndex = 0
    private var mMaxTrianglesIndexSize = 20000 * 2
    /**
     * Number of indices batched so far, which is also the count passed to glDrawElements.
     */
    private var mTrianglesIndex = 0

    private var mVertices = FloatArray(mMaxVerticesSize)
    private var mTriangles = ShortArray(mMaxTrianglesIndexSize)

    private var mVertexArray : IndexVertexArray? =
        null

    init {
        bindData(mVertices,mTriangles)
    }

    fun draw(skeleton: Skeleton) {
        val skeletonColor = skeleton.color
        val slots: Array<Slot?> = skeleton.drawOrder
        val z = 0f
        var triangles : ShortArray? = null
        var uvs : FloatArray? = null
        var color : Color? = null
        var vertices : FloatArray? = null
        var length = 0
        for(slot in slots){
            // While clipping, world positions are written with stride 2, because the clipper
            // builds the full vertices itself.
            val vertexSize = if (clipper.isClipping) 2 else 8
            // Slots whose bone is inactive still call clipEnd, so that a clip ending at this slot
            // is closed.
            if (!slot!!.bone.active) {
                clipper.clipEnd(slot)
                continue
            }
            val attachment = slot.attachment
            var texture: Texture? = null
            when (attachment) {
                is RegionAttachment -> {
                    texture = attachment.region.texture_2
                    // A quad has 4 vertices, so length is 4 × 8 = 32 floats, or 4 × 2 = 8 while
                    // clipping.
                    length = vertexSize shl 2
                    vertices = FloatArray(8 shl 2)
                    triangles = quadTriangles
                    attachment.computeWorldVertices(slot.bone, vertices, 0, vertexSize)
                    color = attachment.color
                    uvs = attachment.uvs
                }
                is MeshAttachment -> {
                    // worldVerticesLength holds 2 floats per vertex, so 20 floats means 10
                    // vertices and 80 floats at stride 8.
                    length = ((attachment.worldVerticesLength shr 1) * vertexSize)
                    vertices = FloatArray(((attachment.worldVerticesLength shr 1) * vertexSize))
                    triangles = attachment.triangles
                    attachment.computeWorldVertices(slot, 0, attachment.worldVerticesLength, vertices, 0, vertexSize)
                    color = attachment.color
                    uvs = attachment.uvs
                    texture = attachment.region.texture_2
                }
                is ClippingAttachment -> {
                    // A clipping attachment only starts the clip region and draws nothing itself.
                    clipper.clipStart(slot, attachment)
                    continue
                }
                is SkeletonAttachment -> {
                    draw(skeleton)
                }
                else -> {
                }
            }
            if (texture != null) {
                val slotColor = slot.color
                // Color is premultiplied by alpha: with alphas of 1, 0.5 and 1 and red values of
                // 1, the result has alpha 0.5 and red 0.5. When the attachment has no color, 0 is
                // used.
                val alpha: Float = skeletonColor.a * slotColor.a * (color?.a ?: 0f)
                val c = Color(skeletonColor.r * slotColor.r * (color?.r ?: 0f) * alpha, skeletonColor.g * slotColor.g * (color?.g ?: 0f) * alpha,
                    skeletonColor.b * slotColor.b * (color?.b ?: 0f) * alpha, alpha)
                // A batch can use only one texture, so pending geometry is drawn with the old
                // texture before a new one is taken.
                if (mTrianglesIndex != 0 && this.texture !== texture) {
                    draw(this.texture, mVertices, mTriangles, mTrianglesIndex)
                }
                this.texture = texture
                val finalVertexSize: Int
                if (clipper.isClipping) {
                    clipper.clipTriangles(vertices, length, triangles, triangles?.size ?: 0, uvs, c, z, false)
                    vertices = clipper.clippedVertices.items
                    length = clipper.clippedVertices.size
                    triangles = clipper.clippedTriangles.items
                    finalVertexSize = clipper.clippedTriangles.size
                } else {
                    // Fill color and texture coordinates after each vertex position
                    var i = 2
                    var u = 0
                    // Starting at 2 skips x and y. Each pass fills rgba into slots 2–5 and uv into
                    // slots 6–7 of one vertex, then moves to the next vertex and uv pair.
                    while (i < length) {
                        vertices?.let {
                            it[i] = c.r
                            it[i + 1] = c.g
                            it[i + 2] = c.b
                            it[i + 3] = c.a
                            uvs?.let { uv ->
                                it[i + 4] = uv[u]
                                it[i + 5] = uv[u + 1]
                            }
                        }
                        i += vertexSize
                        u += 2
                    }
                    finalVertexSize = triangles?.size ?: 0
                }
                val finalVertices = vertices
                val finalTriangles = triangles
                if (finalVertices != null && finalTriangles != null) {
                    drawVerticesAndTriangles(slot, finalVertices, finalTriangles, length, finalVertexSize, skeleton)
                }
            }
            // Lets the clipper end a clip region whose end slot is this one.
            clipper.clipEnd(slot)
        }
        clipper.clipEnd()
        // Outside the loop, texture refers to the field, so leftover geometry is drawn with the
        // last texture used.
        val finalVertexSize = mTrianglesIndex
        if(mTrianglesIndex != 0){
            draw(texture, mVertices,mTriangles,finalVertexSize)
        }
    }

    private fun drawVerticesAndTriangles(slot: Slot, vertices : FloatArray,
                                 triangles : ShortArray,
                                 vertexSize : Int,
                                 triangleSize : Int,
                                 skeleton: Skeleton
    ){
        // vertexSize and triangleSize here are float and index counts. Geometry that would reach
        // the capacity forces a flush before it is appended.
        if(mVerticesIndex + vertexSize < mMaxVerticesSize &&
            mTrianglesIndex + triangleSize < mMaxTrianglesIndexSize){
            updateVerticesAndTriangles(vertices,triangles,vertexSize,triangleSize)
            // The last slot in draw order flushes right away, so the whole skeleton is drawn
            // within this call.
            if(slot == skeleton.drawOrder[skeleton.drawOrder.size - 1 ]){
                draw(texture, mVertices,mTriangles,mTrianglesIndex)
            }
        }else {
            draw(texture, mVertices,mTriangles,mTrianglesIndex)
            updateVerticesAndTriangles(vertices,triangles,vertexSize,triangleSize)
        }
    }

    private fun updateVerticesAndTriangles(vertices : FloatArray,
                                   triangles: ShortArray,
                                    vertexSize : Int,
                                    triangleSize : Int
    ) {
        // Appends the floats at the current offset. The source must already be in the 8-float
        // layout for the indices below to match.
        vertices.copyInto(mVertices, destinationOffset = mVerticesIndex, startIndex = 0, endIndex = vertexSize)
        for (index in 0 until triangleSize) {
            // Indices are rebased by the number of vertices already batched: after one 32-float
            // quad, mVerticesIndex / 8 = 4, so index 0 becomes 4.
            mTriangles[mTrianglesIndex+index] = (triangles[index] + (mVerticesIndex / 8)).toShort()
        }
        mVerticesIndex += vertexSize
        mTrianglesIndex += triangleSize
    }

    /**
     * Uploads the arrays, binds the texture, draws size indices, then resets both write positions
     * for the next batch.
     */
    private fun draw(texture: Texture?, vertices : FloatArray?, triangles : ShortArray?, size : Int){
        if(vertices != null && triangles != null) {
            updateData(vertices,triangles)
        }
        texture?.bind()
        mVertexArray?.beforeDraw()
        GLES20.glDrawElements(GLES20.GL_TRIANGLES,size,GLES20.GL_UNSIGNED_SHORT,0)
        mVertexArray?.afterDraw()
        mVerticesIndex = 0
        mTrianglesIndex = 0
        // Zeroing both arrays means the next upload of the full capacity carries no leftovers from
        // this batch.
        for(index in 0 until mVertices.size){
            mVertices[index] = 0f
        }
        for(index in 0 until mTriangles.size){
            mTriangles[index] = 0
        }
    }

    /**
     * A location of -1 is skipped. Offsets follow the vertex layout (position at 0, color at 2, uv
     * at 6) with a stride of 8 components.
     */
    fun bindAttribute(positionLocation: Int, textureCoordLocation: Int,
                      colorLocation: Int) {
        if (positionLocation != -1) {
            mVertexArray?.setAttribute(positionLocation, POSITION_COMPONENT_COUNT, 0, TOTAL_COMPONENT_COUNT)
        }
        if (colorLocation != -1) {
            mVertexArray?.setAttribute(colorLocation, COLOR_COMPONENT_COUNT, POSITION_COMPONENT_COUNT, TOTAL_COMPONENT_COUNT)
        }
        if (textureCoordLocation != -1) {
            mVertexArray?.setAttribute(textureCoordLocation, TEXTURE_COOR_COMPONENT_COUNT, 6, TOTAL_COMPONENT_COUNT)
        }
    }

    /**
     * Wraps the arrays in direct native-order buffers (4 bytes per float, 2 per short) and rewinds
     * them so that reading starts at index 0.
     */
    private fun bindData(vertexData : FloatArray, index : ShortArray) {
        val mVertices = ByteBuffer.allocateDirect(vertexData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexData)
        mVertices.position(0)
        val mTriangleIndex = ByteBuffer.allocateDirect(index.size * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(index)
        mTriangleIndex.position(0)
        mVertexArray = IndexVertexArray(vertexData.size,mVertices,index.size,mTriangleIndex)
    }

    private fun updateData(vertexData: FloatArray, indexArray: ShortArray){
        // Always sends the full capacity of both arrays, however much of them the batch actually
        // used.
        mVertexArray?.updateData(0,mMaxVerticesSize,vertexData,mMaxTrianglesIndexSize,indexArray)
    }

    fun bindAttribute(attributeLocation: Int, componentCount: Int, offset: Int, totalComponent: Int){
        mVertexArray?.setAttribute(attributeLocation,componentCount,offset,totalComponent)
    }

    fun unbindAttribute(attributeLocation: Int){
        mVertexArray?.disableVertexAttribute(attributeLocation)
    }

    override fun dispose(){
        mVertexArray?.dispose()
    }
    companion object {
        private const val TAG = "Spine"
        private const val POSITION_COMPONENT_COUNT = 2
        private const val COLOR_COMPONENT_COUNT = 4
        private const val TEXTURE_COOR_COMPONENT_COUNT = 2
        /**
         * The total of 8 components is the per-vertex stride that the batching code relies on in
         * its `/ 8` and `shl 2` arithmetic.
         */
        private const val TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT +
                TEXTURE_COOR_COMPONENT_COUNT
    }
}
