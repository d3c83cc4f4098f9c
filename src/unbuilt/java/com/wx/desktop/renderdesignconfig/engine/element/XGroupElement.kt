/*
 * Wraps an ElementGroup whose children are added and removed through this object. Construction
 * builds the group, places it, applies screen scale and registers it with the scene manager.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.ElementGroup
import com.wx.desktop.renderdesignconfig.engine.SceneManager

/**
 * group, list
 */
class XGroupElement (sceneManager: SceneManager, zOrder: Float, x: Float = 0f, y: Float = 0f): XElement<ElementGroup>(sceneManager) {
    init {
        // The same "group" plus getId string is used as both the resource source and the element
        // id. Both calls to addElement and removeElement do nothing while no base element is set.
        setResSrc("group" + getId())
        setBaseElement(ElementBuilder.ElementGroupBuilder().setElementId("group" + getId()).build())
        setZOrder(zOrder)
        setPosition(x, y)
        setScreenScale()
        sceneManager.addElement(this)
        ModuleSharedComponents.logger.d(getTAG(), "load group=${getId()}")
    }

    fun addElement(element: BaseElement) {
        getBaseElement()?.addElement(element)
    }

    fun removeElement(element: BaseElement) {
        getBaseElement()?.removeElement(element)
    }
}
