/*
 * Wraps a linked GL program id and caches each active attribute and uniform location by name at
 * construction, so later lookups and uniform writes need no GL queries. Uniform setters write to
 * whatever program is current, so bind must come before them, and names missing from the cache are
 * ignored. dispose deletes the program after clearing the current one.
 */
package com.sdk.effectfundation.program

import android.opengl.GLES20
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.log.Logger2

class GlProgram(val programId: Int) : GlResource {

    private val attributes = HashMap<String, Int>()
    private val uniforms = HashMap<String, Int>()

    init {
        // -1 marks a program that failed to build
        if (programId == -1) {
            dispose()
        } else {
            fetchAttributes()
            fetchUniforms()
        }
    }

    private fun fetchAttributes() {
        // length first receives the active attribute count; after that, both arrays serve as
        // output slots for each attribute's size and type, which are not kept.
        val length = IntArray(1)
        val max = IntArray(1)
        GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_ATTRIBUTES, length, 0)
        val activeLength = length[0]
        for (i in 0 until activeLength) {
            max[0] = 1
            length[0] = 0
            val name = GLES20.glGetActiveAttrib(programId, i, max, 0, length, 0)
            val location = GLES20.glGetAttribLocation(programId, name)
            attributes[name] = location
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logInfo("fetchAttributes: $attributes")
        }
    }

    private fun fetchUniforms() {
        val length = IntArray(1)
        val max = IntArray(1)
        GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_UNIFORMS, length, 0)
        val count = length[0]
        for (i in 0 until count) {
            max[0] = 1
            length[0] = 0
            val name = GLES20.glGetActiveUniform(programId, i, max, 0, length, 0)
            val loc = GLES20.glGetUniformLocation(programId, name)
            uniforms[name] = loc
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logInfo("fetchUniforms: $uniforms")
        }
    }

    override fun dispose() {
        // Clearing the current program first lets GL free it right away instead of deferring
        // deletion while it is in use.
        GLES20.glUseProgram(0)
        GLES20.glDeleteProgram(programId)
    }

    fun bind() {
        GLES20.glUseProgram(programId)
    }

    fun unbind() {
        GLES20.glUseProgram(0)
    }

    fun getAttributeLocation(name: String): Int {
        // Returns -1 for unknown names, the same value GL reports for a missing attribute.
        return attributes[name] ?: -1
    }

    fun setUniformMatrix4(name: String, matrix: FloatArray) {
        val location = uniforms[name]
        if (location != null) {
            // one 4x4 matrix per 16 floats
            val count = matrix.size / 16
            // For example, 32 floats upload two matrices, while 20 floats upload one and the last
            // 4 floats are ignored.
            GLES20.glUniformMatrix4fv(location, count, false, matrix, 0)
        }
    }

    fun setUniform1f(name: String, value: Float) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform1f(location, value)
        }
    }

    fun setUniform4f(name: String, v0: Float, v1: Float, v2: Float, v3: Float) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform4f(location, v0, v1, v2, v3)
        }
    }

    companion object {}
}
