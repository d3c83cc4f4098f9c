/*
 * Wraps a GL ES 3.0 vertex array object around one float vertex buffer, allocated at construction
 * with static-draw usage. setAttribute records layouts into the VAO, beforeDraw and afterDraw bind
 * and unbind it around non-indexed draws, and updateData maps a float range to overwrite it. A
 * current GL context is needed throughout, and dispose frees both objects.
 */
package com.sdk.effectfundation.gl.data

import android.opengl.GLES20
import android.opengl.GLES30

import com.sdk.effectfundation.gl.data.Const.BYTES_PER_FLOAT
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.utils.Debugger
import com.sdk.effectfundation.utils.GLTool

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class VertexArray(size: Int, buffer: Buffer?) : Disposable {

    private val mVertexArrayId = IntArray(1)
        .also { GLES30.glGenVertexArrays(1, it, 0) }[0]

    /**
     * The id stays 0 when the VAO could not be made. Otherwise storage is size*4 bytes, so size 8
     * takes 32 bytes; a null buffer allocates it without contents.
     */
    private val mVertexBufferId = if (mVertexArrayId == 0) 0.also { Debugger.e("can not create array objects") }
    else GLTool.glGenBuffer().also {
        if (it == 0) Debugger.e("can not create vertex buffer objects")
        else {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it)
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, size * BYTES_PER_FLOAT, buffer, GLES20.GL_STATIC_DRAW)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }

    init {
        if (Debugger.isDevelopMode()) {
            Debugger.checkGlError()?.also { Debugger.printTrace("create vertexArray error: $it") }
        }
    }

    /**
     * offset and size count floats. data must be a FloatBuffer or the cast throws, and a null
     * mapping also makes the ByteBuffer cast throw. The put copies data from its position to its
     * limit, so that span must fit within size floats.
     */
    fun updateData(offset: Int, size: Int, data: Buffer) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId)
        (GLES30.glMapBufferRange(GLES20.GL_ARRAY_BUFFER, offset * BYTES_PER_FLOAT, size * BYTES_PER_FLOAT, GLES30.GL_MAP_WRITE_BIT or GLES30.GL_MAP_INVALIDATE_RANGE_BIT) as ByteBuffer).also {
            it.order(ByteOrder.nativeOrder())
            it.asFloatBuffer().put(data as FloatBuffer).position(0)
        }
        GLES30.glUnmapBuffer(GLES20.GL_ARRAY_BUFFER)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    fun setAttribute(attrLocation: Int, componentCount: Int, vertexOffset: Int, stride: Int) {
        //开始用于设置属性状态
        GLES30.glBindVertexArray(mVertexArrayId)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId)
        GLES20.glEnableVertexAttribArray(attrLocation)
        // Stride and offset are converted from floats to bytes, e.g. stride 4 becomes 16.
        GLES20.glVertexAttribPointer(attrLocation, componentCount, GLES20.GL_FLOAT, false, BYTES_PER_FLOAT*stride, BYTES_PER_FLOAT*vertexOffset)
        //属性状态设置完成
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES30.glBindVertexArray(0)
    }

    //使用此方法结束顶点属性的设置
    fun disableVertexAttribute(location: Int) {
        // Acts on whichever vertex array is bound at the time of the call.
        GLES20.glDisableVertexAttribArray(location)
    }

    fun beforeDraw() {
        GLES30.glBindVertexArray(mVertexArrayId)
    }

    fun afterDraw() {
        GLES30.glBindVertexArray(0)
    }

    /**
     * The buffer is deleted before the VAO, and GL ignores ids of 0.
     */
    override fun dispose() {
        GLES20.glDeleteBuffers(1, intArrayOf(mVertexBufferId), 0)
        GLES30.glDeleteVertexArrays(1, intArrayOf(mVertexArrayId), 0)
    }
}
