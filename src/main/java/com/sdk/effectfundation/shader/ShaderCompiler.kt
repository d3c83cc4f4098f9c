/*
 * Builds a GL program from vertex and fragment source: each shader is compiled, the two are
 * linked, and the program is optionally validated before the shader objects are deleted. Failures
 * are logged and signalled by sentinel values, 0 for a shader and -1 for a program; the -1 matches
 * the value GlProgram treats as a failed build.
 */
package com.sdk.effectfundation.shader

import android.opengl.GLES20
import com.sdk.effectfundation.log.Logger2

object ShaderCompiler {

    private fun compileFragmentShader(fragmentCode: String): Int {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode)
    }

    private fun compileShader(glType: Int, shaderCode: String): Int {
        val shader = GLES20.glCreateShader(glType)
        // glCreateShader returns 0 on failure, which is also the sentinel this method returns.
        if (shader == 0) {
            Logger2.logError("can not create shader object")
            return 0
        }
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
        val compileStatus = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
        if (compileStatus[0] == 0) {
            val errMessage = GLES20.glGetShaderInfoLog(shader)
            Logger2.logError("shader compile error, shader type : $glType, msg : \n $errMessage")
            // The shader object is freed before 0 is returned, so nothing is left to delete on
            // this path.
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    private fun compileVertexShader(vertexCode: String): Int {
        return compileShader(GLES20.GL_VERTEX_SHADER, vertexCode)
    }

    private fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
        val program = GLES20.glCreateProgram()
        if (program == 0) {
            Logger2.logError("can not create program")
            return -1
        }
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            val errMessage = GLES20.glGetProgramInfoLog(program)
            Logger2.logError("link program error : $errMessage")
            // The failed program is deleted and -1 returned, while the attached shaders are left
            // for createProgram to delete.
            GLES20.glDeleteProgram(program)
            return -1
        }
        return program
    }

    private fun validateProgram(programId: Int): Boolean {
        GLES20.glValidateProgram(programId)
        val validateStatus = IntArray(1)
        GLES20.glGetProgramiv(
            programId, GLES20.GL_VALIDATE_STATUS, validateStatus, 0
        )
        // Validation checks the program against the current GL state; a nonzero status means it
        // can run.
        return validateStatus[0] != 0
    }

    fun createProgram(vertexCode: String, fragmentCode: String): Int {
        val vertexShader = compileVertexShader(vertexCode)
        val fragmentShader = compileFragmentShader(fragmentCode)
        val programId = linkProgram(vertexShader, fragmentShader)
        // validation is only done while debug logging is on
        if (Logger2.isDebugEnabled()) {
            val validate = validateProgram(programId)
            if (!validate) {
                Logger2.logError("validate program error")
                GLES20.glDeleteShader(vertexShader)
                GLES20.glDeleteShader(fragmentShader)
                if (programId != -1) GLES20.glDeleteProgram(programId)
                return -1
            }
        }
        // Shaders linked into a program can be deleted now, because GL keeps them alive until the
        // program itself is deleted.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        return programId
    }
}
