/*
 * Base for GL objects that bind their vertices to a ShaderProgram. Subclasses must assign
 * mVertexArray before dispose(), because reading an unset lateinit property throws.
 */
package com.sdk.effectfundation.gl.objects

import com.sdk.effectfundation.gl.data.VertexArray
import com.sdk.effectfundation.gl.program.ShaderProgram
import com.sdk.effectfundation.gl.utils.Disposable

abstract class BaseGLObject : Disposable {
    lateinit var mVertexArray: VertexArray

    abstract fun bindAttribute(program: ShaderProgram)

    override fun dispose() {
        mVertexArray.dispose()
    }
}
