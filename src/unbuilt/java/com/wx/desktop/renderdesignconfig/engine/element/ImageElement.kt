package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.d0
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
) : XElement<d0>(sceneManager) {

    private var elementType = "XImageElement"
    private var loadFinishListener: d0.b_2? = null
    init {
        val startTime = System.currentTimeMillis()
        // Stays inactive until the decode callback fires. If the file is missing, it stays
        // inactive for good.
        isActive = false
        name = src

        // A missing source is only logged. The object is still built, but baseElement is never
        // assigned in that branch.
        if (!app.util.FileUtils.exists2(sceneManager.context, src)) {
            LogUtils.info(tag, "image not found:$src")
        } else {
            val elementBuilder =
                ElementBuilder.b_2()
                    .l("image" + elementId)
            // External files and bundled paths go through different builder calls. setPath keeps
            // the same split.
            if (SceneUtils.isExternalFile(src)) {
                elementBuilder
                    .g(src)

            } else {
                elementBuilder
                    .m(src)
            }
            baseElement = elementBuilder.a()
            applyRotation(rotation)
            setTranslation(x, y)
            // Zero means keep the default, so a z-order or delay of exactly 0 is never passed on.
            if (zOrder != 0) {
                baseElement?.s0(zOrder)
            }
            if (delay != 0) {
                baseElement?.d0(delay)
            }
            applyScale()
            sceneManager.addElement(this)
            app.util.LogUtils.info(tag, "load image=$src")
            baseElement?.setOnResourceDecodedListener(object : d0.b_2 {
                override fun a() {
                    // The time is measured from the start of construction, so it includes
                    // building. For example, starting at 1000 ms and decoding at 1250 ms logs 250.
                    val endTime = System.currentTimeMillis()
                    LogUtils.info(tag, "load image time : $src=${endTime - startTime}")
                    isActive = true
                    // The listener is read when decoding finishes, so one set after construction
                    // but before decoding still fires.
                    if(loadFinishListener!=null){
                        loadFinishListener?.a()
                    }
                }
            })

        }
    }

    fun setPath(src: String) {
        LogUtils.info(tag, "image set path:$src")
        // name holds the current path, so passing the same path does nothing. A missing file keeps
        // the old path and image.
        if(src == name){
            LogUtils.info(tag, "image path same")
            return
        }
        if (!app.util.FileUtils.exists2(sceneManager!!.context, src)) {
            app.util.LogUtils.log(tag, "setPath : image not found:$src")
        }else{
            name = src
            if(SceneUtils.isExternalFile(src)) {
                baseElement?.A0(src)
            }else {
                baseElement?.H0(src)
            }
        }
    }

    fun getListenerLoadFinish(): d0.b_2? {
        return loadFinishListener
    }

    fun setListenerLoadFinish(listener: d0.b_2?) {
        loadFinishListener = listener
    }

    fun setLoadFinishCb(listener: d0.b_2) {
        this.loadFinishListener = listener
    }

}
