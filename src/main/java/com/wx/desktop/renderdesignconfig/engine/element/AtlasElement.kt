/*
 * Wraps an atlas image render element: the constructor names it after the source path, applies
 * rotation, translation and scale, registers it with the scene manager and immediately starts
 * playback.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.oplus.renderdesign.element.AtlasImageElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class AtlasElement(
    sceneManager: SceneManager,
    src: String,
    x: Float,
    y: Float,
    rotation: Float,
    interval: Int = 100,
    looping: Boolean = true
) : XElement<AtlasImageElement>(sceneManager) {
    init {
        name = src
        baseElement = AtlasImageElement("atlas" + startTime)
        baseElement?.srcPath = src
        applyRotation(rotation)
        setTranslation(x, y)
        applyScale()
        sceneManager.addElement(this)
        // The arguments 0 and 100 are fixed; only the interval and the looping flag come from the
        // caller.
        baseElement?.playAtlas(0, 100, interval, looping)
        LogUtils.infoDefault("load atlas=$src")
    }

    fun setAtlasListener(listener: AtlasImageElement.AtlasImageElementCallback) {
        baseElement?.setAtlasImageElementCallback(listener)
    }
}
