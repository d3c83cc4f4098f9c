/*
 * Generates and deletes single OpenGL ES buffer, texture, framebuffer and renderbuffer names. Each
 * call borrows a one-element int array from IdPool and passes it to GLES30 at offset 0. It then
 * reads or writes element 0 and returns the array with recycleId. As with any GL call, these need
 * a current GL context on the calling thread.
 */
package com.sdk.effectfundation.utils

import android.opengl.GLES30

object GLTool {

    private const val TAG = "GLTool"

    fun glGenBuffer(): Int {
        val handle = IdPool.getBufferId()
        GLES30.glGenBuffers(1, handle, 0)
        if (handle[0] == 0xFFFFFFFF.toInt()) {
            Debugger.e(TAG, "Generate VBO failed!")
        }
        val id = handle[0]
        // The id is copied out before recycleId, so the returned value does not depend on the
        // array after it goes back to the pool.
        IdPool.recycleId(handle)
        return id
    }

    fun glDeleteBuffer(buffer: Int) {
        val handle = IdPool.getBufferId()
        // The name is written into the borrowed array because glDeleteBuffers takes an array; GL
        // ignores 0 and names that are not buffers.
        handle[0] = buffer
        GLES30.glDeleteBuffers(1, handle, 0)
        IdPool.recycleId(handle)
    }

    fun glGenTexture(): Int {
        val handle = IdPool.getTextureId()
        GLES30.glGenTextures(1, handle, 0)
        // GL never hands out 0 as a generated name, so a 0 here is logged as a failure, and the 0
        // is still returned.
        if (handle[0] == 0) {
            Debugger.e(TAG, "Generate Texture failed!")
        }
        val id = handle[0]
        IdPool.recycleId(handle)
        return id
    }

    fun glDeleteTexture(handle: Int) {
        val temp = IdPool.getTextureId()
        temp[0] = handle
        // By GL rules, deleting a bound texture also unbinds it from its texture unit.
        GLES30.glDeleteTextures(1, temp, 0)
        IdPool.recycleId(temp)
    }

    fun glGenFramebuffer(): Int {
        val handle = IdPool.getBufferId()
        GLES30.glGenFramebuffers(1, handle, 0)
        if (handle[0] == 0xFFFFFFFF.toInt()) {
            Debugger.e(TAG, "Generate frame buffer failed!")
        }
        val id = handle[0]
        IdPool.recycleId(handle)
        return id
    }

    fun glDeleteFramebuffer(handle: Int) {
        val buffer = IdPool.getBufferId()
        buffer[0] = handle
        // By GL rules, deleting the currently bound framebuffer reverts the binding to the default
        // framebuffer.
        GLES30.glDeleteFramebuffers(1, buffer, 0)
        IdPool.recycleId(buffer)
    }

    fun glGenRenderbuffer(): Int {
        val handle = IdPool.getBufferId()
        GLES30.glGenRenderbuffers(1, handle, 0)
        if (handle[0] == 0xFFFFFFFF.toInt()) {
            Debugger.e(TAG, "Generate render buffer failed!")
        }
        val id = handle[0]
        IdPool.recycleId(handle)
        return id
    }

    fun glDeleteRenderbuffer(handle: Int) {
        val temp = IdPool.getBufferId()
        temp[0] = handle
        GLES30.glDeleteRenderbuffers(1, temp, 0)
        IdPool.recycleId(temp)
    }
}
