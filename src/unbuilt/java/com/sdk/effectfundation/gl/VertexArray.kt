package com.sdk.effectfundation.gl

import android.opengl.GLES20
import android.opengl.GLES30
import com.sdk.effectfundation.log.GlBuffers
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.shader.GlResource
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Owns one vertex array object and one float vertex buffer with no index buffer. Both ids stay 0
 * if creation fails.
 */
internal class VertexArray(vertexCount: Int, vertexData: Buffer?) : GlResource
{
    private var vertexArrayId: Int
    private var vertexBufferId: Int

    /**
     * Create a vertex array data without indexed elements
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
            vertexBufferId = GlBuffers.createBuffer()
            if (vertexBufferId == 0)
                Logger2.logError("can not create vertex buffer objects")
            else
            {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
                // Sized in floats at 4 bytes each, so 12 floats allocate 48 bytes. Null vertexData
                // reserves storage without filling it.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * 4, vertexData, GLES20.GL_STATIC_DRAW)
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            }
        }
        val logger = Logger2
        // The GL error check runs only when debug logging is on.
        if (logger.isDebugEnabled)
        {
            val errorMessage = logger.glErrorMessage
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
        GLES30.glDeleteVertexArrays(1, intArrayOf(vertexArrayId), 0)
    }

    /**
     * Unbind the vertex array object
     */
    fun unbind()
    {
        GLES30.glBindVertexArray(0)
    }

    /**
     * Bind the vertex array object
     */
    fun bind()
    {
        GLES30.glBindVertexArray(vertexArrayId)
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
     * Update vertex strip with new values
     *
     * @param vertexOffset start offset to be updated, in floats
     * @param vertexCount number of vertex floats
     * @param data vertices, expected to be a FloatBuffer
     */
    fun updateBuffer(vertexOffset: Int, vertexCount: Int, data: Buffer)
    {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
        // Offsets are in floats, and only the mapped range's old contents are invalidated. The map must
        // succeed and data must be a FloatBuffer, or the casts throw. The copy moves data's
        // position to its limit, so rewind it before reuse.
        val vertices = GLES30.glMapBufferRange(GLES20.GL_ARRAY_BUFFER, vertexOffset * 4, vertexCount * 4, GLES30.GL_MAP_WRITE_BIT or GLES30.GL_MAP_INVALIDATE_RANGE_BIT)
        (vertices as ByteBuffer).order(ByteOrder.nativeOrder()).asFloatBuffer().put(data as FloatBuffer).position(0)
        GLES30.glUnmapBuffer(GLES20.GL_ARRAY_BUFFER)
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }
}
