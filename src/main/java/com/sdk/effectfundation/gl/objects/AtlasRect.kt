/*
 * Builds a textured quad of four vertices, each stored as interleaved X, Y, Z, U, V floats and
 * drawn as a triangle strip. The texture coordinates come from a sub-rectangle given as a Vector4:
 * x and z are the U bounds, y and w the V bounds. When anti is false, width and height are swapped
 * and the U and V axes are exchanged relative to the quad's X and Y. updateData rewrites the same
 * VertexArray in place, reusing the vertex offset fixed at construction. bindAttribute must come
 * before draw, and unbindAttribute after it, with the same shader locations.
 */
package com.sdk.effectfundation.gl.objects

import android.opengl.GLES20
import com.sdk.effectfundation.gl.data.VertexArray
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.math.Vector3
import com.sdk.effectfundation.math.Vector4
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * With the defaults (width 2, height -2, zero offset), the first strip row lands at y = -1 and the
 * last at y = 1, so the quad spans -1..1 on both axes.
 */
open class AtlasRect(anti: Boolean = true, width: Float = 2f, height: Float = -2f, vertexOffset: Vector3 = Vector3(
    0f, 0f, 0f), textureOffset: Vector4 = Vector4(0f, 0f, 0f, 0f)) : Disposable {

    private var mVertexArray: VertexArray
    private var mAnti: Boolean
    /**
     * When anti is false these hold the swapped pair, so mWidth is the height argument and mHeight
     * the width argument.
     */
    private var mWidth: Float
    private var mHeight: Float
    /**
     * Kept only from the constructor; updateData positions the new vertices with this same offset.
     */
    private var mVertexOffset: Vector3
    private var mTextureOffset: Vector4

    init {
        mAnti = anti
        mWidth = if (anti) width else height
        mHeight = if (anti) height else width
        mVertexOffset = vertexOffset
        mTextureOffset = textureOffset
        val VERTEX_DATA: FloatArray = if (anti) {
            // The strip order is top-left, top-right, bottom-left, bottom-right in terms of
            // +mHeight/2 then -mHeight/2, with U from x to z and V from y to w.
            floatArrayOf(
                // Vertex coordinates, Texture coordinates
                // Order of coordinates: X, Y, Z, U, V
                // Triangle Strip
                -mWidth / 2 + vertexOffset.x, mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.x, textureOffset.y,
                mWidth / 2 + vertexOffset.x, mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.z, textureOffset.y,
                -mWidth / 2 + vertexOffset.x, -mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.x, textureOffset.w,
                mWidth / 2 + vertexOffset.x, -mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.z, textureOffset.w
            )
        } else {
            // Here U runs along the quad's vertical edges (x on the first row, z on the second)
            // and V along its horizontal edges (w on the left, y on the right).
            floatArrayOf(
                // Vertex coordinates, Texture coordinates
                // Order of coordinates: X, Y, Z, U, V
                // Triangle Strip
                -mWidth / 2 + vertexOffset.x, mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.x, textureOffset.w,
                mWidth / 2 + vertexOffset.x, mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.x, textureOffset.y,
                -mWidth / 2 + vertexOffset.x, -mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.z, textureOffset.w,
                mWidth / 2 + vertexOffset.x, -mHeight / 2 + vertexOffset.y, vertexOffset.z, textureOffset.z, textureOffset.y
            )
        }
        // Twenty floats become 80 bytes in a native-order direct buffer, and resetting the
        // position to 0 lets VertexArray read from the first float.
        val vertexArrayBuffer = ByteBuffer
            .allocateDirect(VERTEX_DATA.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(VERTEX_DATA).position(0)
        mVertexArray = VertexArray(VERTEX_DATA.size, vertexArrayBuffer)
    }

    /**
     * Position takes 3 floats at component offset 0 and texture coordinates 2 floats at offset 3,
     * both with a stride of 5. A location of -1 means the shader lacks that attribute, so it is
     * skipped.
     */
    fun bindAttribute(positionLocation: Int, textureCoordLocation: Int) {
        if (positionLocation != -1) {
            mVertexArray.setAttribute(positionLocation, POSITION_COMPONENT_COUNT, 0, TOTAL_COMPONENT_COUNT)
        }
        if (textureCoordLocation != -1) {
            mVertexArray.setAttribute(textureCoordLocation, TEXTURE_COOR_COMPONENT_COUNT, POSITION_COMPONENT_COUNT, TOTAL_COMPONENT_COUNT)
        }
    }

    /**
     * Passes a caller-chosen layout straight through, for shaders that read the interleaved data
     * differently.
     */
    fun bindAttribute(attributeLocation: Int, componentCount: Int, offset: Int, totalComponent: Int) {
        mVertexArray.setAttribute(attributeLocation, componentCount, offset, totalComponent)
    }

    fun unbindAttribute(positionLocation: Int, textureCoordLocation: Int) {
        if (positionLocation != -1) {
            mVertexArray.disableVertexAttribute(positionLocation)
        }
        if (textureCoordLocation != -1) {
            mVertexArray.disableVertexAttribute(textureCoordLocation)
        }
    }

    open fun draw() {
        mVertexArray.beforeDraw()
        // POSITION_COMPONENT_COUNT + 1 evaluates to 4, the number of strip vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, POSITION_COMPONENT_COUNT + 1)
        mVertexArray.afterDraw()
    }

    override fun dispose() {
        mVertexArray.dispose()
    }

    /**
     * Rebuilds the 20 floats with the same layout rules as the constructor, then overwrites the
     * existing VertexArray from index 0 instead of allocating a new one.
     */
    fun updateData(anti: Boolean = true, width: Float, height: Float, offset: Vector4) {
        mAnti = anti
        mWidth = if (anti) width else height
        mHeight = if (anti) height else width
        mTextureOffset = offset
        val VERTEX_DATA: FloatArray = if (anti) {
            floatArrayOf(
                // Vertex coordinates, Texture coordinates
                // Order of coordinates: X, Y, Z, U, V
                // Triangle Strip
                -mWidth / 2 + mVertexOffset.x, mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.x, offset.y,
                mWidth / 2 + mVertexOffset.x, mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.z, offset.y,
                -mWidth / 2 + mVertexOffset.x, -mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.x, offset.w,
                mWidth / 2 + mVertexOffset.x, -mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.z, offset.w
            )
        } else {
            floatArrayOf(
                // Vertex coordinates, Texture coordinates
                // Order of coordinates: X, Y, Z, U, V
                // Triangle Strip
                -mWidth / 2 + mVertexOffset.x, mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.x, offset.w,
                mWidth / 2 + mVertexOffset.x, mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.x, offset.y,
                -mWidth / 2 + mVertexOffset.x, -mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.z, offset.w,
                mWidth / 2 + mVertexOffset.x, -mHeight / 2 + mVertexOffset.y, mVertexOffset.z, offset.z, offset.y
            )
        }
        val vertexArrayBuffer = ByteBuffer
            .allocateDirect(VERTEX_DATA.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(VERTEX_DATA).position(0)
        mVertexArray.updateData(0, VERTEX_DATA.size, vertexArrayBuffer)
    }

    companion object {
        private const val BYTES_PER_FLOAT = 4
        private const val POSITION_COMPONENT_COUNT = 3
        private const val TEXTURE_COOR_COMPONENT_COUNT = 2
        private const val TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT + TEXTURE_COOR_COMPONENT_COUNT
    }
}
