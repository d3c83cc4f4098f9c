/*
 * Holds a four-vertex quad in a VertexArray and draws it as a triangle strip. The secondary
 * constructor lays each vertex out as X, Y, Z, U, V, with the unit texture square shifted by
 * textureOffset. The primary constructor stores a caller's float array as-is. bindAttribute maps
 * the interleaved position and texture-coordinate attributes, draw issues the strip, and
 * unbindAttribute disables the same locations again.
 */
package com.sdk.effectfundation.gl.objects

import android.opengl.GLES20
import com.sdk.effectfundation.gl.data.VertexArray
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.math.Vector2
import com.sdk.effectfundation.math.Vector3
import java.nio.ByteBuffer
import java.nio.ByteOrder

open class Rect : Disposable {

    private var mVertexArray: VertexArray

    /**
     * The array is copied into a native-order direct buffer unchanged. The two-location
     * bindAttribute and draw still assume the 5-float layout and 4 vertices, so the array needs 20
     * floats for them.
     */
    constructor(array: FloatArray) {
        val vertexArrayBuffer = ByteBuffer
            .allocateDirect(array.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(array).position(0)
        mVertexArray = VertexArray(array.size, vertexArrayBuffer)
    }

    /**
     * With the defaults and anti true, the row at y = -1 gets V = 0 and the row at y = 1 gets V =
     * 1. With anti false the V values are flipped, so the y = -1 row samples V = 1.
     */
    constructor(anti: Boolean = true, width: Float = 2f, height: Float = -2f, vertexOffset: Vector3 = Vector3(0f, 0f, 0f), textureOffset: Vector2 = Vector2(0f, 0f)) {
        val VERTEX_DATA: FloatArray = if (anti) {
            floatArrayOf(
                // Vertex coordinates, Texture coordinates
                // Order of coordinates: X, Y, Z, U, V
                // Triangle Strip
                -width / 2 + vertexOffset.x,  height / 2 + vertexOffset.y, vertexOffset.z, 0.0f + textureOffset.x, 0.0f + textureOffset.y,
                width / 2 + vertexOffset.x,  height / 2 + vertexOffset.y, vertexOffset.z,1.0f + textureOffset.x, 0.0f + textureOffset.y,
                -width / 2 + vertexOffset.x, -height / 2 + vertexOffset.y, vertexOffset.z, 0.0f + textureOffset.x, 1.0f + textureOffset.y,
                width / 2 + vertexOffset.x,   -height / 2 + vertexOffset.y, vertexOffset.z, 1.0f + textureOffset.x, 1.0f + textureOffset.y
            )
        } else {
            floatArrayOf(
                // Vertex coordinates, Texture coordinates
                // Order of coordinates: X, Y, Z, U, V
                // Triangle Strip
                -width / 2 + vertexOffset.x, height / 2 + vertexOffset.y, vertexOffset.z, 0.0f + textureOffset.x, 1.0f + textureOffset.y,
                width / 2 + vertexOffset.x, height / 2 + vertexOffset.y, vertexOffset.z, 1.0f + textureOffset.x, 1.0f + textureOffset.y,
                -width / 2 + vertexOffset.x, -height / 2 + vertexOffset.y, vertexOffset.z, 0.0f + textureOffset.x, 0.0f + textureOffset.y,
                width / 2 + vertexOffset.x, -height / 2 + vertexOffset.y, vertexOffset.z, 1.0f + textureOffset.x, 0.0f + textureOffset.y
            )
        }
        val vertexArrayBuffer = ByteBuffer
            .allocateDirect(VERTEX_DATA.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(VERTEX_DATA).position(0)
        mVertexArray = VertexArray(VERTEX_DATA.size, vertexArrayBuffer)
    }

    /**
     * Position uses 3 floats at offset 0 and texture coordinates 2 floats at offset 3, in a stride
     * of 5 components, and a -1 location is skipped.
     */
    fun bindAttribute(positionLocation: Int, textureCoordLocation: Int) {
        if (positionLocation != -1) {
            mVertexArray.setAttribute(positionLocation, POSITION_COMPONENT_COUNT, 0, TOTAL_COMPONENT_COUNT)
        }
        if (textureCoordLocation != -1) {
            mVertexArray.setAttribute(textureCoordLocation, TEXTURE_COOR_COMPONENT_COUNT, POSITION_COMPONENT_COUNT, TOTAL_COMPONENT_COUNT)
        }
    }

    fun bindAttribute(attributeLocation: Int, componentCount: Int, offset: Int, totalComponent: Int) {
        mVertexArray.setAttribute(attributeLocation, componentCount, offset, totalComponent)
    }

    /**
     * Should receive the same locations that were bound, so that no attribute array stays enabled
     * for later draws.
     */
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
        // Four vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        mVertexArray.afterDraw()
    }

    override fun dispose() {
        mVertexArray.dispose()
    }

    companion object {
        private const val TAG = "Rect"
        private const val BYTES_PER_FLOAT = 4
        private const val POSITION_COMPONENT_COUNT = 3
        private const val TEXTURE_COOR_COMPONENT_COUNT = 2
        private const val TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT + TEXTURE_COOR_COMPONENT_COUNT
    }
}
