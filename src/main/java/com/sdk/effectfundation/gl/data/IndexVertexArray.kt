/*
 * Wraps a GL ES 3.0 vertex array object together with a float vertex buffer and a short index
 * buffer. Both buffers are allocated at construction, with sizes given in elements rather than
 * bytes. setAttribute records attribute layouts into the VAO; beforeDraw binds the VAO and the
 * index buffer for an indexed draw, and afterDraw unbinds them. updateData overwrites ranges by
 * mapping each buffer. Construction needs a current GL context, and dispose frees all three
 * objects.
 */
package com.sdk.effectfundation.gl.data

import android.opengl.GLES20
import android.opengl.GLES30

import com.sdk.effectfundation.gl.data.Const.BYTES_PER_FLOAT
import com.sdk.effectfundation.gl.data.Const.BYTES_PER_SHORT
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.utils.Debugger
import com.sdk.effectfundation.utils.GLTool

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class IndexVertexArray(size: Int, buffer: Buffer?, indexSize: Int, indexBuffer: Buffer?) : Disposable {

    private val mVertexArrayId = IntArray(1)
        .also { GLES30.glGenVertexArrays(1, it, 0) }[0]

    /**
     * If VAO creation returned 0, no buffer is generated and the id stays 0. Otherwise the buffer
     * is bound only to upload data, then unbound. Storage is size*4 bytes, so size 12 gives 48
     * bytes; a null buffer allocates it without contents.
     */
    private val mVertexBufferId = if (mVertexArrayId == 0) 0.also { Debugger.e("can not create array objects") }
    else GLTool.glGenBuffer().also {
        if (it == 0) Debugger.e("can not create vertex buffer objects")
        else {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it)
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, size * BYTES_PER_FLOAT, buffer, GLES20.GL_DYNAMIC_DRAW)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }

    /**
     * The index buffer takes indexSize*2 bytes, so 6 indices use 12 bytes. It is uploaded while no
     * VAO is bound, so it is not yet attached to this VAO.
     */
    private val mIndexBufferId = if (mVertexArrayId == 0) 0.also { Debugger.e("can not create array objects") }
    else GLTool.glGenBuffer().also {
        if (it == 0) Debugger.e("can not create vertex buffer objects")
        else {
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, it)
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexSize * BYTES_PER_SHORT, indexBuffer, GLES20.GL_DYNAMIC_DRAW)
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
        }
    }

    /**
     * In develop mode only, this reports any GL error left by the creation steps above.
     */
    init {
        if (Debugger.isDevelopMode()) {
            Debugger.checkGlError()?.also { Debugger.printTrace("create vertexArray error: $it") }
        }
    }

    /**
     * offset and size count floats. The same offset is reused for the index range, but scaled by 2
     * bytes instead of 4. Each range is mapped with invalidate-range, so its old contents are
     * discarded. A null mapping skips the write, though unmap still runs.
     */
    fun updateData(offset: Int, size: Int, data: FloatArray, indexSize: Int, index: ShortArray) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId)
        (GLES30.glMapBufferRange(GLES20.GL_ARRAY_BUFFER, offset * BYTES_PER_FLOAT, size * BYTES_PER_FLOAT, GLES30.GL_MAP_WRITE_BIT or GLES30.GL_MAP_INVALIDATE_RANGE_BIT) as ByteBuffer?)?.also {
            it.order(ByteOrder.nativeOrder())
            it.asFloatBuffer().put(data).position(0)
        }
        GLES30.glUnmapBuffer(GLES20.GL_ARRAY_BUFFER)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferId)
        (GLES30.glMapBufferRange(GLES20.GL_ELEMENT_ARRAY_BUFFER, offset * BYTES_PER_SHORT, indexSize * BYTES_PER_SHORT, GLES30.GL_MAP_WRITE_BIT or GLES30.GL_MAP_INVALIDATE_RANGE_BIT) as ByteBuffer?)?.also {
            it.order(ByteOrder.nativeOrder())
            it.asShortBuffer().put(index).position(0)
        }
        GLES30.glUnmapBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
    }

    /**
     * stride and vertexOffset count floats. For interleaved xyz+uv with stride 5 and uv offset 3,
     * this gives 20 and 12 bytes. The layout is stored in the VAO, so it needs setting only once
     * per attribute.
     */
    fun setAttribute(attrLocation: Int, componentCount: Int, vertexOffset: Int, stride: Int) {
        //开始用于设置属性状态
        GLES30.glBindVertexArray(mVertexArrayId)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId)
        GLES20.glEnableVertexAttribArray(attrLocation)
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
        // The element buffer binding is VAO state in ES 3.0, so binding it after the VAO attaches
        // it for glDrawElements.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferId)
    }

    fun afterDraw() {
        // Clearing the element binding while the VAO is still bound also detaches it from the VAO,
        // so beforeDraw must rebind it every time.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
        GLES30.glBindVertexArray(0)
    }

    /**
     * The buffers are deleted before the VAO. GL ignores ids of 0, which are left after a failed
     * creation.
     */
    override fun dispose() {
        GLES20.glDeleteBuffers(1, intArrayOf(mVertexBufferId), 0)
        GLES20.glDeleteBuffers(1, intArrayOf(mIndexBufferId), 0)
        GLES30.glDeleteVertexArrays(1, intArrayOf(mVertexArrayId), 0)
    }
}
