package com.sdk.effectfundation.gl.program

import android.opengl.GLES20
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.gl.utils.ShaderHelper
import com.sdk.effectfundation.math.Vector2
import com.sdk.effectfundation.math.Vector3
import com.sdk.effectfundation.utils.Debugger
import java.nio.Buffer

/**
 * Wraps a linked GL program handle, where -1 means the build failed, and caches the attribute and
 * uniform locations read right after linking.
 */
open class ShaderProgram(val program: Int) : Disposable {

    companion object {

        private const val TAG = "ShaderProgram"

        const val POSITION_ATTRIBUTE = "a_position"
        const val NORMAL_ATTRIBUTE = "a_normal"
        const val COLOR_ATTRIBUTE = "a_color"
        const val TANGENT_ATTRIBUTE = "a_tangent"
        const val BINORMAL_ATTRIBUTE = "a_binormal"
        const val TEXCOORD_ATTRIBUTE = "a_texCoord0"
        const val BONEWEIGHT_ATTRIBUTE = "a_boneWeight"
    }


    constructor(vertexResource: Int, fragmentResource: Int) : this(ShaderHelper.buildProgram(vertexResource, fragmentResource))

    constructor(vertexPath: String, fragmentPath: String) : this(ShaderHelper.buildProgram(vertexPath, fragmentPath))

    /**
     * These maps must stay above the init block, because property initializers and init run in
     * textual order and init fills them.
     */
    private val attributes = HashMap<String, Int>()
    private val uniforms = HashMap<String, Int>()

    init {
        // On a failed build the caches stay empty, so every cache-only uniform setter below
        // silently does nothing.
        if (program == -1) {
            dispose()
        } else {
            fetchAttributes()
            fetchUniforms()
        }
    }

    /**
     * glUniform calls apply to the program in use, so call this before any setter.
     */
    fun begin() {
        GLES20.glUseProgram(program)
    }

    fun end() {
        GLES20.glUseProgram(0)
    }

    private fun fetchAttributes() {
        val tmpAttributeSize = IntArray(1)
        val tmpAttributeType = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, tmpAttributeSize, 0)
        // Keep the count before the loop, because the same array is reused as the size output of
        // glGetActiveAttrib.
        val attributeSize = tmpAttributeSize[0]
        for (i in 0 until attributeSize) {
            tmpAttributeSize[0] = 1
            tmpAttributeType[0] = 0
            val name = GLES20.glGetActiveAttrib(
                program, i, tmpAttributeSize, 0, tmpAttributeType, 0
            )
            // The location is queried separately because the active index i is only an enumeration
            // order, not the location.
            val location = GLES20.glGetAttribLocation(program, name)
            attributes[name] = location
        }
        if (Debugger.isDevelopMode()) {
            Debugger.i("fetchAttributes: $attributes")
        }
    }

    private fun fetchUniforms() {
        val tmpUniformSize = IntArray(1)
        val tmpUniformType = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORMS, tmpUniformSize, 0)
        val uniformSize = tmpUniformSize[0]
        for (i in 0 until uniformSize) {
            tmpUniformSize[0] = 1
            tmpUniformType[0] = 0
            val name = GLES20.glGetActiveUniform(
                program, i, tmpUniformSize, 0, tmpUniformType, 0
            )
            // For array uniforms GL reports the name with "[0]", so a lookup by the bare name
            // misses this cache.
            val location = GLES20.glGetUniformLocation(program, name)
            uniforms[name] = location
        }
        if (Debugger.isDevelopMode()) {
            Debugger.i("fetchUniforms: $uniforms")
        }
    }

    open fun enableVertexAttribute(location: Int) {
        GLES20.glEnableVertexAttribArray(location)
    }

    open fun disableVertexAttribute(name: String) {
        val location = getAttributeLocation(name)
        if (location == -1) {
            return
        }
        GLES20.glDisableVertexAttribArray(location)
    }


    fun getAttributeLocation(name: String): Int {
        return attributes.getOrDefault(name, -1)
    }

    open fun disableVertexAttribute(location: Int) {
        GLES20.glDisableVertexAttribArray(location)
    }

    /**
     * Returns the cached location of the uniform, querying GL and caching it when unknown.
     */
    private fun fetchUniformLocation(name: String): Int {
        val location: Int
        // Only found locations are cached, so an unknown name queries GL again on every call.
        if (uniforms[name] == null) {
            location = GLES20.glGetUniformLocation(program, name)
            if (location != -1) {
                uniforms[name] = location
            }
        } else {
            location = uniforms[name] ?: -1
        }
        return location
    }

    open fun setVertexAttribute(
        location: Int, size: Int, type: Int,
        normalize: Boolean, stride: Int, buffer: Buffer?
    ) {
        GLES20.glVertexAttribPointer(location, size, type, normalize, stride, buffer)
    }

    /**
     * The offset is in bytes into the buffer bound to GL_ARRAY_BUFFER, unlike the overload above
     * that reads from a client-side Buffer.
     */
    open fun setVertexAttribute(
        location: Int, size: Int, type: Int,
        normalize: Boolean, stride: Int, offset: Int
    ) {
        GLES20.glVertexAttribPointer(location, size, type, normalize, stride, offset)
    }

    /**
     * set the uniform values of name with value. See [android.opengl.GLES20.glUniform1i]
     *
     * @param name the name of the uniform
     * @param value the value
     */
    fun setUniformi(name: String, value: Int) {
        // Only names reported as active at link time are set, so a uniform removed by the shader
        // compiler is skipped without error.
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform1i(location, value)
        }
    }

    /**
     * set the uniform values of name with value. See [android.opengl.GLES20.glUniform1f]
     *
     * @param name the name of the uniform
     * @param value the value
     */
    fun setUniformf(name: String, value: Float) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform1f(location, value)
        }
    }

    /**
     * set the uniform values of name with value1 and value2. See [android.opengl.GLES20.glUniform2f]
     *
     * @param name the name of the uniform
     * @param value1 the first value
     * @param value2 the second value
     */
    fun setUniformf(name: String, value1: Float, value2: Float) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform2f(location, value1, value2)
        }
    }

    /**
     * set the uniform values of name with [Vector2.x] and [Vector2.y]. See [GLES20.glUniform2f]
     *
     * @param name  the name of the uniform
     * @param value the vector
     */
    fun setUniformf(name: String, value: Vector2) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform2f(location, value.x, value.y)
        }
    }

    /**
     * set the uniform values of name with [Vector3.x], [Vector3.y] and [Vector3.z]. See [GLES20.glUniform3f]
     *
     * @param name  the name of the uniform
     * @param value the vector
     */
    fun setUniformf(name: String, value: Vector3) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform3f(location, value.x, value.y, value.z)
        }
    }

    /**
     * set the uniform values of name with value1, value2 and value3. See [android.opengl.GLES20.glUniform3f]
     *
     * @param name the name of the uniform
     * @param value1 the first value
     * @param value2 the second value
     * @param value3 the third value
     */
    fun setUniformf(name: String, value1: Float, value2: Float, value3: Float) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform3f(location, value1, value2, value3)
        }
    }

    /**
     * set the uniform values of name with value1, value2, value3 and value4. See [android.opengl.GLES20.glUniform4f]
     *
     * @param name the name of the uniform
     * @param value1 the first value
     * @param value2 the second value
     * @param value3 the third value
     * @param value4 the fourth value
     */
    fun setUniformf(name: String, value1: Float, value2: Float, value3: Float, value4: Float) {
        val location = uniforms[name]
        if (location != null) {
            GLES20.glUniform4f(location, value1, value2, value3, value4)
        }
    }


    /**
     * This goes through fetchUniformLocation, so an array uniform can be set by its bare name.
     * Length is the element count and offset indexes into values.
     */
    fun setUniform1fv(name: String, values: FloatArray?, offset: Int, length: Int) {
        val location = fetchUniformLocation(name)
        if (location != -1) {
            GLES20.glUniform1fv(location, length, values, offset)
        } else {
            Debugger.e(TAG, "setUniform1fv location = -1")
        }
    }


    /**
     * set the uniform matrix with the specified name. See [android.opengl.GLES20.glUniformMatrix4fv]
     *
     * @param name the name of the uniform
     * @param matrix the matrix
     */
    fun setUniformMatrix(name: String, matrix: FloatArray) {
        val location = uniforms[name]
        if (location != null) {
            // The count comes from the array length, so 32 floats upload two matrices and fewer
            // than 16 upload none. Transpose must be false in GLES 2.0.
            GLES20.glUniformMatrix4fv(location, matrix.size / 16, false, matrix, 0)
        }
    }


    /**
     * This is final because init calls it, and an override would run before the subclass had been
     * initialized.
     */
    final override fun dispose() {
        GLES20.glUseProgram(0)
        GLES20.glDeleteProgram(program)
    }
}
