package com.sdk.effectfundation.gl

import android.opengl.GLES20
import android.opengl.GLES30
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.utils.GLTool
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Owns one vertex array object, a float vertex buffer and a 16-bit index buffer. Any id stays 0 if
 * its creation fails.
 */
class VertexArrayIndexed(vertexCount: Int, vertexData: Buffer?, indexCount: Int, indexData: Buffer?) : GlResource
{
    private var vertexArrayId: Int
    private var vertexBufferId: Int
    private var indexBufferId: Int

    /**
     * Create a vertex array data with indexed elements
     */
    init
    {
        val handles = IntArray(1)
        GLES30.glGenVertexArrays(1, handles, 0)
        vertexArrayId = handles[0]

        vertexBufferId = 0
        if (vertexArrayId == 0)
        {
            Logger2.logError("can not create array objects")
        }
        else
        {
            vertexBufferId = GLTool.glGenBuffer()
            if (vertexBufferId == 0)
                Logger2.logError("can not create vertex buffer objects")
            else
            {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
                // vertexCount counts floats at 4 bytes each, so 12 floats allocate 48 bytes. Null
                // vertexData reserves storage without filling it.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * 4, vertexData, GLES20.GL_DYNAMIC_DRAW)
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            }
        }
        indexBufferId = 0
        if (vertexArrayId == 0)
            Logger2.logError("can not create array objects")
        else
        {
            indexBufferId = GLTool.glGenBuffer()
            if (indexBufferId == 0)
                Logger2.logError("can not create vertex buffer objects")
            else
            {
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId)
                // Indices are 2-byte shorts, so 6 indices allocate 12 bytes.
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexCount * 2, indexData, GLES20.GL_DYNAMIC_DRAW)
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
            }
        }
        val logger = Logger2
        // The GL error check runs only when debug logging is on.
        if (logger.isDebugEnabled())
        {
            val errorMessage = logger.getGlErrorMessage()
            if (errorMessage != null)
                logger.logWithStack("create vertexArray error: $errorMessage")
        }
    }

    /**
     * Release resources and delete GPU side objects
     */
    override fun dispose()
    {
        // GL ignores id 0 on delete, so dispose also works after a failed creation.
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferId), 0)
        GLES20.glDeleteBuffers(1, intArrayOf(indexBufferId), 0)
        GLES30.glDeleteVertexArrays(1, intArrayOf(vertexArrayId), 0)
    }

    /**
     * Unbind buffer from GL_ELEMENT_ARRAY_BUFFER target
     */
    fun unbind()
    {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
        GLES30.glBindVertexArray(0)
    }

    /**
     * Bind buffer to GL_ELEMENT_ARRAY_BUFFER target
     */
    fun bind() {
        // The element buffer binding is stored in the vertex array object, so it must be bound
        // after the array.
        GLES30.glBindVertexArray(vertexArrayId)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId)
    }

    /**
     * Set vertex attrib for given index
     */
    fun setVertexAttribute(attributeIndex: Int, componentCount: Int, offset: Int, stride: Int)
    {
        // Offset and stride are in floats. With stride 5 and offset 3, GL gets 20 and 12 bytes.
        // The attribute keeps its buffer, so unbinding afterwards is harmless.
        GLES30.glBindVertexArray(vertexArrayId)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
        GLES20.glEnableVertexAttribArray(attributeIndex)
        GLES20.glVertexAttribPointer(attributeIndex, componentCount, GLES20.GL_FLOAT, false, stride * 4, offset * 4)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES30.glBindVertexArray(0)
    }

    /**
     * Update vertex and element strips with new values
     *
     * @param vertexOffset start offset to be updated, in floats for vertices and in shorts for elements
     * @param vertexCount number of vertex floats
     * @param data vertices
     * @param elementCount element count
     * @param index elements
     */
    fun updateBuffers(vertexOffset: Int, vertexCount: Int, data: FloatArray, elementCount: Int, index: ShortArray)
    {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
        // Offsets are in floats: offset 4 with count 8 maps bytes 16 to 48. INVALIDATE_RANGE
        // discards only this range's old contents, keeping the rest of the buffer.
        val vertices = GLES30.glMapBufferRange(GLES20.GL_ARRAY_BUFFER, vertexOffset * 4, vertexCount * 4, GLES30.GL_MAP_WRITE_BIT or GLES30.GL_MAP_INVALIDATE_RANGE_BIT)
        // A failed map returns null. The write is skipped, but the buffer is still unmapped and
        // unbound.
        if (vertices != null)
        {
            (vertices as ByteBuffer).order(ByteOrder.nativeOrder()).asFloatBuffer().put(data).position(0)
        }
        GLES30.glUnmapBuffer(GLES20.GL_ARRAY_BUFFER)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId)
        // Element offsets and counts are in 2-byte shorts.
        val elements = GLES30.glMapBufferRange(GLES20.GL_ELEMENT_ARRAY_BUFFER, vertexOffset * 2, elementCount * 2, GLES30.GL_MAP_WRITE_BIT or GLES30.GL_MAP_INVALIDATE_RANGE_BIT)
        if (elements != null)
        {
            (elements as ByteBuffer).order(ByteOrder.nativeOrder()).asShortBuffer().put(index).position(0)
        }
        GLES30.glUnmapBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
    }
}
