/*
 * Loads an image from assets or a file into a RectElement and reports when it has been decoded. If
 * the file is missing at construction, no base element is built, nothing is registered with the
 * scene, and the loaded flag stays false. Otherwise the decode listener sets the loaded flag and
 * forwards to the callback given to setLoadFinishCb. That callback can be set after construction,
 * since it is only read when decoding finishes. setPath later swaps the source of the existing
 * element.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.misadex.androidutils.FileUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.RectElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.scene.Utils

class XImageElement(sceneManager: SceneManager, src: String, x: Float, y: Float, zOrder: Float, width: Int = 0, height: Int = 0): XElement<RectElement>(sceneManager) {
    var listenerLoadFinish: RectElement.OnResourceDecodedListener? = null
    var tag: String = "XImageElement"

    init {
        val startTime = System.currentTimeMillis()
        setResLoaded(false)
        setResSrc(src)
        if (!FileUtils.isFileExits(sceneManager.getContext(), src)) {
            ModuleSharedComponents.logger.d(getTAG(), "image not found:$src")
        } else {
            val builder = ElementBuilder.RectElementBuilder().setElementId("image" + getId())
            // Utils.isAssetsPath decides whether the builder reads from the assets or from the
            // file system.
            if (Utils.isAssetsPath(src)) {
                builder.setAssetsPath(src)
            } else {
                builder.setFilePath(src)
            }
            setBaseElement(builder.build())
            setZOrder(zOrder)
            setPosition(x, y)
            // A width or height of 0 leaves the builder's size for that axis untouched.
            if (width != 0) {
                getBaseElement()?.setWidth(width)
            }
            if (height != 0) {
                getBaseElement()?.setHeight(height)
            }
            setScreenScale()
            sceneManager.addElement(this)
            ModuleSharedComponents.logger.d(getTAG(), "load image=$src")

            getBaseElement()?.setOnResourceDecodedListener(object: RectElement.OnResourceDecodedListener {
                override fun onResourceDecodedListener() {
                    ModuleSharedComponents.logger.d(getTAG(), "load image time : $src=${System.currentTimeMillis() - startTime}")
                    setResLoaded(true)
                    listenerLoadFinish?.onResourceDecodedListener()
                }
            })
        }
    }

    public fun setLoadFinishCb(listener: RectElement.OnResourceDecodedListener) {
        listenerLoadFinish = listener;
    }

    fun setPath(src: String) {
        ModuleSharedComponents.logger.d(getTAG(), "image set path:$src")
        if (src == getResSrc()) {
            ModuleSharedComponents.logger.d(getTAG(), "image path same")
            return
        }
        // A missing file leaves the current image and resSrc unchanged. The !! throws if
        // getSceneManager returns null.
        if (!FileUtils.isFileExits(getSceneManager()!!.getContext(), src)) {
            ModuleSharedComponents.logger.i(getTAG(), "setPath : image not found:$src")
            return
        }
        setResSrc(src)
        if (Utils.isAssetsPath(src)) {
            getBaseElement()?.setAssets(src)
        } else {
            getBaseElement()?.setFile(src)
        }
    }
}
