/*
 * Shows an atlas image described by a scene ini entry. setIniData copies the entry's id, position,
 * motion, scale, delay, appearance, removal and layer settings into the shared iniCommon and tags
 * it as an image. createElement builds the XAtlasElement at a point derived from ini.pos. It calls
 * start once the element reports that its initialization is complete.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.element.AtlasImageElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XAtlasElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneImage
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType

class ContentAtlas(
    sceneManager: SceneManager,
    var ini: IniSceneImage,
    key: String
) : ContentBase<AtlasImageElement, XAtlasElement>(sceneManager, key) {
    init {
        initDelay()
    }

    override fun setIniData() {
        iniCommon.id = ini.getID()
        iniCommon.contentType = ContentResType.IMAGE.value
        iniCommon.deadDisappearParam = ini.deadDisappearParam
        iniCommon.deadParam = ini.deadParam
        iniCommon.pos = ini.pos
        iniCommon.moveParam = ini.moveParam
        iniCommon.moveType = ini.moveType
        iniCommon.scaleParam = ini.scaleParam
        iniCommon.delayTime = ini.delayTime
        iniCommon.appearParam = ini.appearParam
        iniCommon.layer = ini.layer
    }

    override fun createElement() {
        val point = Utils.getPosRand(ini.pos)
        // The element gets the layer divided by Constant.layerRatio, while iniCommon keeps the raw
        // ini layer.
        element = XAtlasElement(
            sceneManager, Utils.getResPath(ini.res),
            point.x, point.y, ini.layer / Constant.layerRatio
        )
        element?.setListener(object : AtlasImageElement.AtlasImageElementCallback{
            // start waits on this callback instead of running when the element is created.
            override fun onInitCompleted() {
                start()
            }
            override fun onPlayCompleted() {
                //图片播放完成
            }
        })
    }
}
