/*
 * Groups child elements by id and applies its own translation, rotation, scale and alpha to them
 * as extra transforms, without drawing anything itself. addElement pushes the group's current
 * values onto a child, and removeElement resets them to identity. Each setter stores its new
 * values and then pushes them to every child. onDraw only prunes children that are flagged as
 * disposed. dispose removes children from the scene only if setScene was called first.
 */
package com.oplus.renderdesign.element

import com.oplus.renderdesign.RenderScene
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.gl.program.ShaderProgram
import com.sdk.effectfundation.math.MathUtils

class ElementGroup(id: String) : BaseElement(id) {
    /**
     * Keyed by element id, so adding a second element with the same id replaces the first.
     */
    private val elementList = HashMap<String, BaseElement>()
    private var scene: RenderScene? = null

    override fun renderType() = ShaderType.GROUP

    override fun onPrepareGLResource(program: ShaderProgram, textureModel: TextureModel) {

    }

    /**
     * Disposed children are collected first and removed after the loop, because removing from a
     * HashMap while iterating its values throws ConcurrentModificationException.
     */
    override fun onDraw(shaderProgram: ShaderProgram, textureModel: TextureModel) {
        val needRemovedElements = mutableListOf<BaseElement>()
        synchronized(elementList) {
            for (element in elementList.values) {
                if (element.disposed) {
                    needRemovedElements.add(element)
                }
            }
            needRemovedElements.forEach {
                elementList.remove(it.id)
            }
        }
    }

    /**
     * The map is cleared and the group is marked disposed even when no scene was set.
     */
    override fun dispose() {
        for (element in elementList.values) {
            scene?.removeElement(element)
        }
        elementList.clear()
        scene = null
        disposed = true
    }

    fun addElement(element: BaseElement) {
        synchronized(elementList) {
            elementList[element.id] = element
            // A new child inherits the group's current transform and alpha, so it lines up even if
            // the group moved before the add.
            element.setExtraTranslate(offsetX, offsetY, offsetZ)
            element.setExtraScale(scaleX, scaleY, scaleZ)
            element.setExtraRotation(rotateX, rotateY, rotateZ)
            element.setExtraAlpha(alphaFactor)
        }
    }

    fun removeElement(element: BaseElement) {
        synchronized(elementList) {
            // Unknown elements are ignored. Known ones get identity extras (zero offset and
            // rotation, unit scale, full alpha), so they stop following the group.
            if (elementList[element.id] != null) {
                elementList.remove(element.id)
                element.setExtraTranslate(0f, 0f, 0f)
                element.setExtraScale(1f, 1f, 1f)
                element.setExtraRotation(0f, 0f, 0f)
                element.setExtraAlpha(1f)
            }
        }
    }

    fun setScene(scene: RenderScene) {
        this.scene = scene
    }

    override fun setTranslate(x: Float, y: Float, z: Float) {
        if (x != offsetX) {
            offsetX = x
            translateChanged = true
        }

        if (y != offsetY) {
            offsetY = y
            translateChanged = true
        }

        if (z != offsetZ) {
            offsetZ = z
            translateChanged = true

            //update layout
            elementStateListener?.onElementLayoutChanged(this)
        }

        // Children receive the offset on every call, even when no component changed.
        elementList.values.forEach {
            it.setExtraTranslate(x, y, z)
        }
    }

    override fun setRotation(rotateX: Float, rotateY: Float, rotateZ: Float) {
        if (rotateX != this.rotateX) {
            this.rotateX = rotateX
            rotateChanged = true
        }

        if (rotateY != this.rotateY) {
            this.rotateY = rotateY
            rotateChanged = true
        }

        if (rotateZ != this.rotateZ) {
            this.rotateZ = rotateZ
            rotateChanged = true
        }

        elementList.values.forEach {
            it.setExtraRotation(rotateX, rotateY, rotateZ)
        }
    }

    override fun setScale(scaleX: Float, scaleY: Float, scaleZ: Float) {
        if (scaleX != this.scaleX) {
            this.scaleX = scaleX
            scaleChanged = true
        }

        if (scaleY != this.scaleY) {
            this.scaleY = scaleY
            scaleChanged = true
        }

        if (scaleZ != this.scaleZ) {
            this.scaleZ = scaleZ
            scaleChanged = true
        }

        elementList.values.forEach {
            it.setExtraScale(scaleX, scaleY, scaleZ)
        }
    }

    override fun setAlpha(alpha: Float) {
        // Example: alpha 1.5 clamps to 1, and with extraAlphaFactor 0.5 the combined factor is
        // 0.5, which becomes each child's extra alpha.
        val alphaFactor = MathUtils.clamp(alpha, 0f, 1f)
        if (selfAlphaFactor != alphaFactor) {
            selfAlphaFactor = alphaFactor
        }
        this.alphaFactor = selfAlphaFactor * extraAlphaFactor
        elementList.values.forEach {
            it.setExtraAlpha(this.alphaFactor)
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
        elementList.values.forEach {
            it.onSurfaceSizeChanged(width, height)
        }
    }

    override fun disposeInMain() {}
}
