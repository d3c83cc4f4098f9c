/*
 * Groups child elements in a map and relays the group's size, alpha and transforms to them. Each
 * transform setter updates the group's own values and marks it dirty only for changed axes. It
 * then pushes the full triple to every child as an extra transform. Render draws nothing itself;
 * it takes the visible children out of the map. Dispose hands the remaining children back to the
 * scene given by setRenderScene.
 */
package com.oplus.renderdesign.element

import com.oplus.renderdesign.RenderScene
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.program.GlProgram
import com.sdk.effectfundation.math.MathUtils

/**
 * Group element that holds child elements and forwards alpha and transforms to them.
 */
class GroupElement protected constructor() : BaseElement("") {
    /**
     * Keyed by string; render removes entries by each child's elementId.
     */
    private val children = hashMapOf<String,BaseElement>()
    /**
     * Set through setRenderScene; while it is null, dispose clears the children without refreshing
     * them.
     */
    private var renderScene: RenderScene? = null

    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        //复制映射列表
        val list = mutableListOf<BaseElement>()
        // Collecting and removing share one lock, so the removed set is exactly the visible set
        // found here.
        synchronized(children){
            children.forEach {
                if(it.value.isVisible){
                    list.add(it.value)
                }
            }

            //清除分组列表
            list.forEach {
                // Removal runs as a second pass because removing from the HashMap inside its own
                // forEach would throw ConcurrentModificationException.
                children.remove(it.elementId)
            }
        }
    }

    override val shaderType: ShaderType get() {
        return ShaderType.GROUP
    }

    override fun release() {

    }

    override fun drawContent(program: GlProgram, textureModel: TextureModel) {
    }

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        children.forEach{
            it.value.setSize(width,height)
        }
    }

    override fun dispose() {

        //Restore element
        children.forEach {
            // Each child is refreshed in the scene before the map is cleared below.
            renderScene?.refreshElement(it.value)
        }

        //Remove holder
        children.clear()

        //Remove reference
        renderScene = null

        //Reset visible status
        isVisible = true
    }

    override fun setAlpha(alpha: Float) {

        //Calculate new alpha
        val newAlpha = MathUtils.clamp(alpha,0f,1f)

        //Check Update
        if(getAlpha()!=newAlpha){
            // Clamp example: 1.4 becomes 1.0; the base alpha is written only when it differs from
            // the current one.
            setBaseAlpha(newAlpha)
        }

        //Send final alpha to shader program
        finalAlpha = getAlpha()*getOpacity()

        //Broadcast to children
        children.forEach {
                // finalAlpha above is alpha times opacity, e.g. 0.5 * 0.8 = 0.4; each child
                // receives the argument through applyOpacity.
                it.value.applyOpacity(alpha)
        }
    }

    override fun setRotation(rotateX: Float, rotateY: Float, rotateZ: Float) {
        if(this.rotateX != rotateX){
            this.rotateX = rotateX
            setRotationDirty(true)
        }
        if(this.rotateY != rotateY){
            this.rotateY = rotateY
            setRotationDirty(true)
        }
        if(this.rotateZ != rotateZ){
            this.rotateZ = rotateZ
            setRotationDirty(true)
        }

        //Broadcast to children
        children.forEach {
            // Children get the full rotation even when no axis changed.
            it.value.setExtraRotation(rotateX,rotateY,rotateZ)
        }
    }

    override fun setScale(scaleX: Float, scaleY: Float, scaleZ: Float) {
        if(this.scaleX != scaleX){
            this.scaleX = scaleX
            setScaleDirty(true)
        }
        if(this.scaleY != scaleY){
            this.scaleY = scaleY
            setScaleDirty(true)
        }
        if(this.scaleZ != scaleZ){
            this.scaleZ = scaleZ
            setScaleDirty(true)
        }

        //Broadcast to children
        children.forEach {
            it.value.setExtraScale(scaleX,scaleY,scaleZ)
        }
    }

    override fun setTranslate(x: Float, y: Float, z: Float) {
        if(x != getTranslateX()){
            setTranslateX(x)
            setTranslateDirty(true)
        }
        if(y != getTranslateY()){
            setTranslateY(y)
            setTranslateDirty(true)
        }
        if(z != getTranslateZ()){
            setTranslateZ(z)
            setTranslateDirty(true)
            // Only a z change notifies the listener; x and y changes only mark translation dirty.
            listener?.run {
                onElementChanged(this@GroupElement)
            }
        }

        //Broadcast to children
        children.forEach {
            it.value.setExtraTranslation(x,y,z)
        }
    }


    /**
     * Call before dispose so that dispose can refresh the children.
     */
    fun setRenderScene(scene: RenderScene) {
        renderScene = scene
    }
}
