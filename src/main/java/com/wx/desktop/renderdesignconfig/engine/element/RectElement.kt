/*
 * Builds a rectangle element from 0–255 RGB components, sized to the given width and height, or to
 * the scene's design size when either is zero. Like the image element, it starts inactive and
 * becomes active when the decode callback fires. It then forwards to an optional load-finish
 * listener.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.ImageElement as RenderImageElement
import com.sdk.effectfundation.math.Vector4
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class RectElement(
    sceneManager: SceneManager,
    red: Int,
    green: Int,
    blue: Int,
    x: Float,
    y: Float,
    rotation: Float,
    width: Int = 0,
    height: Int = 0
    ) :
    XElement<RenderImageElement>(sceneManager) {
    private var loadFinishListener: RenderImageElement.OnResourceDecodedListener? = null
    init {
           val startTime = System.currentTimeMillis()
           isActive = false
           // The name is the color written as text, for example 255,128,0.
           name = "$red,$green,$blue"
           // Each dimension falls back on its own: width 300 with height 0 gives 300 by
           // designHeight.
           val w = if (width == 0) sceneManager.designWidth else width
           val h = if (height == 0) sceneManager.designHeight else height
           // Components are scaled into the range 0–1 with full alpha, so 255 becomes 1.0 and 128
           // becomes about 0.502.
           val startColor = Vector4(red / 255.0f, green / 255.0f, blue / 255.0f, 1f)
           // The same normalized vector goes to the scale, rotation, skew and pivot setters, and
           // the chosen size goes to setPosition.
           baseElement = ElementBuilder.ImageElementBuilder()
               .withElementId("rect" + startTime)
               .setScale(startColor)
               .setRotation(startColor)
               .setSkew(startColor)
               .setPivot(startColor)
               .setPosition(w.toFloat(), h.toFloat())
               .build()
           applyRotation(rotation)
           setTranslation(x, y)
           applyScale()
           sceneManager.addElement(this)
           LogUtils.infoDefault("load rect=$name")
           baseElement?.setOnResourceDecodedListener(object : RenderImageElement.OnResourceDecodedListener {
               override fun onResourceDecoded() {
                   val endTime = System.currentTimeMillis()
                   LogUtils.infoDefault("load image time : $name=${endTime - startTime}")
                   isActive = true
                   if(loadFinishListener!=null){
                       loadFinishListener?.onResourceDecoded()
                   }
               }
           })
    }

    /**
     * Passes the same vector as all four color arguments.
     */
    fun setColor(color: Vector4) {
        baseElement?.setColors(color, color, color, color)
    }

    fun getListenerLoadFinish(): RenderImageElement.OnResourceDecodedListener? {
        return loadFinishListener
    }

    fun setListenerLoadFinish(listener: RenderImageElement.OnResourceDecodedListener?) {
        loadFinishListener = listener
    }

    fun setLoadFinishCb(listener: RenderImageElement.OnResourceDecodedListener) {
        this.loadFinishListener = listener
    }

}
