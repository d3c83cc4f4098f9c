/*
 * Loads a static image into the scene from either an external file path or a bundled resource, and
 * tracks when its pixels are decoded. The element starts inactive. A decode callback registered at
 * construction marks it active and then forwards to an optional load-finish listener, which still
 * fires if it is set any time before decoding ends. setPath swaps the image source in place
 * without rebuilding the element.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.ImageElement as RenderImageElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.scene.SceneUtils

class ImageElement(
    sceneManager: SceneManager,
    src: String,
    x: Float,
    y: Float,
    rotation: Float,
    zOrder: Int = 0,
    delay: Int = 0
) : XElement<RenderImageElement>(sceneManager) {

    private var elementType = "XImageElement"
    private var loadFinishListener: RenderImageElement.OnResourceDecodedListener? = null
    init {
        val startTime = System.currentTimeMillis()
        // Stays false until the decode callback runs, so callers can tell a loaded image from one
        // still decoding.
        isActive = false
        name = src

        // When the path does not exist, nothing is built or added to the scene, and isActive stays
        // false.
        if (!app.util.FileUtils.exists(sceneManager.context, src)) {
            LogUtils.info(tag, "image not found:$src")
        } else {
            val elementBuilder =
                ElementBuilder.ImageElementBuilder()
                    .withElementId("image" + startTime)
            // External files go to the builder as a label and other paths as a resource; setPath
            // follows the same split when it updates the path.
            if (SceneUtils.isExternalFile(src)) {
                elementBuilder
                    .setLabel(src)

            } else {
                elementBuilder
                    .withResource(src)
            }
            baseElement = elementBuilder.build()
            applyRotation(rotation)
            setTranslation(x, y)
            // A zero zOrder or delay means the builder's default is kept, so an explicit zero
            // cannot be set here.
            if (zOrder != 0) {
                baseElement?.zOrder = zOrder.toFloat()
            }
            if (delay != 0) {
                baseElement?.delay = delay.toFloat()
            }
            applyScale()
            sceneManager.addElement(this)
            app.util.LogUtils.info(tag, "load image=$src")
            baseElement?.setOnResourceDecodedListener(object : RenderImageElement.OnResourceDecodedListener {
                override fun onResourceDecoded() {
                    val endTime = System.currentTimeMillis()
                    LogUtils.info(tag, "load image time : $src=${endTime - startTime}")
                    isActive = true
                    if(loadFinishListener!=null){
                        loadFinishListener?.onResourceDecoded()
                    }
                }
            })

        }
    }

    fun setPath(src: String) {
        LogUtils.info(tag, "image set path:$src")
        // name holds the current path, so comparing against it skips reloading an unchanged image;
        // a missing file leaves both name and the image as they were.
        if(src == name){
            LogUtils.info(tag, "image path same")
            return
        }
        if (!app.util.FileUtils.exists(sceneManager!!.context, src)) {
            app.util.LogUtils.log(tag, "setPath : image not found:$src")
        }else{
            name = src
            if(SceneUtils.isExternalFile(src)) {
                baseElement?.updateFilePath(src)
            }else {
                baseElement?.updateResourcePath(src)
            }
        }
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
