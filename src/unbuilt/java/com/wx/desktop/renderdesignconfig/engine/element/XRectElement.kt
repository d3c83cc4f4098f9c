/*
 * Builds a solid-colour rectangle with the same colour on all four corners, sized to the scene's
 * design size unless a width or height is given. Its resSrc is the "r,g,b" text, for example
 * "255,128,0". The decode listener marks it loaded and forwards to the callback from
 * setLoadFinishCb.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.RectElement
import com.sdk.effectfundation.math.Vector4
import com.wx.desktop.renderdesignconfig.engine.SceneManager

class XRectElement(sceneManager: SceneManager, r: Int, g: Int, b: Int,
                   x: Float, y: Float, zOrder: Float, width: Int = 0, height: Int = 0): XElement<RectElement>(sceneManager) {
    var listenerLoadFinish: RectElement.OnResourceDecodedListener? = null

    init {
        val startTime = System.currentTimeMillis()
        setResLoaded(false)
        setResSrc("$r,$g,$b")
        // Each axis falls back to the design size on its own, so width=200 with height=0 gives 200
        // by the design height.
        val w = if (width == 0) sceneManager.getDesignWidth() else width
        val h = if (height == 0) sceneManager.getDesignHeight() else height
        // Channels are scaled from 0..255 to 0..1 with full opacity. For example, r=255, g=128,
        // b=0 gives (1.0, about 0.502, 0, 1).
        val colorVec4 = Vector4(r / 255f, g / 255f, b / 255f, 1f)
        setBaseElement(ElementBuilder.RectElementBuilder().setElementId("rect" + getId())
            .setColorLeftBottom(colorVec4).setColorLeftTop(colorVec4)
            .setColorRightBottom(colorVec4).setColorRightTop(colorVec4)
            .setSize(w, h).build())
        setZOrder(zOrder)
        setPosition(x, y)
        setScreenScale()
        sceneManager.addElement(this)
        ModuleSharedComponents.logger.d(getTAG(), "load rect=${getResSrc()}")

        getBaseElement()?.setOnResourceDecodedListener(object: RectElement.OnResourceDecodedListener {
            override fun onResourceDecodedListener() {
                ModuleSharedComponents.logger.d(getTAG(), "load image time : ${getResSrc()}=${System.currentTimeMillis() - startTime}")
                setResLoaded(true)
                listenerLoadFinish?.onResourceDecodedListener()
            }
        })
    }

    public fun setLoadFinishCb(listener: RectElement.OnResourceDecodedListener) {
        listenerLoadFinish = listener;
    }

    fun setColor(color: Vector4) {
        getBaseElement()?.setColor(color, color, color, color)
    }
}
