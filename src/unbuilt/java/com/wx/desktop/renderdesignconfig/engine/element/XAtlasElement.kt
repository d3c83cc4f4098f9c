/*
 * Wraps an AtlasImageElement that plays a frame sequence. Construction sets the source, z order,
 * position and screen scale, registers the element with the scene manager, and then starts
 * playback.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.AtlasImageElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager

/**
 * 序列帧
 */
class XAtlasElement(sceneManager: SceneManager, src: String, x: Float, y: Float, zOrder: Float, internal: Int = 100, bLoop: Boolean = true): XElement<AtlasImageElement>(sceneManager) {
    init {
        setResSrc(src)
        setBaseElement(AtlasImageElement(src))
        getBaseElement()?.setSrcPath(src)
        setZOrder(zOrder)
        setPosition(x, y)
        setScreenScale()
        sceneManager.addElement(this)

        // Playback starts only after registration, and internal and bLoop are passed straight
        // through to playAtlas.
        getBaseElement()?.playAtlas(0, 100, internal, bLoop)
        ModuleSharedComponents.logger.d(getTAG(), "load atlas=$src")
    }

    fun setListener(listener: AtlasImageElement.AtlasImageElementCallback) {
        getBaseElement()?.setAtlasImageElementCallback(listener)
    }
}
