/*
 * A default Rect that binds a shader's a_position and a_texCoord0 attributes, draws the quad and
 * disables those attributes again, all in one call.
 */
package com.sdk.effectfundation.gl.objects

import com.sdk.effectfundation.gl.program.ShaderProgram

class BackgroundRect(anti: Boolean) : Rect(anti) {

    fun bindAttributeAndDraw(program: ShaderProgram) {
        bindAttribute(program.getAttributeLocation("a_position"), program.getAttributeLocation("a_texCoord0"))
        draw()
        unbindAttribute(program.getAttributeLocation("a_position"), program.getAttributeLocation("a_texCoord0"))
    }
}
