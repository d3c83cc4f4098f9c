/*
 * Shows an atlas image as a scene content item. onLoad builds an AtlasElement from the stored
 * IniSceneImage, and registers a callback that calls start() once the atlas finishes initialising.
 * setupParams copies the ini fields, including the move and scale settings, into the shared params
 * object.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.element.AtlasImageElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.AtlasElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneImage
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

class ContentImage(sceneManager: SceneManager, ini: IniSceneImage, key: String):BaseContent<AtlasImageElement, AtlasElement>(sceneManager,key){
    private var iniImage:IniSceneImage

    init {
        // iniImage is assigned before init() is called, so onLoad and setupParams see it if init()
        // invokes them.
        iniImage = ini
        init()
    }

    override fun onLoad() {
        val pos = iniImage.pos
        val vPos = SceneUtils.parseVector2(pos)
        // The path resolves through getFullResPath, whereas the video contents use
        // getResRootFullPath. The depth is layer divided by 1000.
        element = AtlasElement(sceneManager, SceneUtils.getFullResPath(iniImage.res), vPos.x,vPos.y,iniImage.layer/SceneConfig.layerScale)
        element?.setAtlasListener(object :AtlasImageElement.AtlasImageElementCallback{
            override fun onInitCompleted() {
                start()
            }

            // The end of atlas playback triggers nothing here.
            override fun onPlayCompleted() {

            }
        })
    }

    override fun setupParams() {
        params.contentId = iniImage.id
        params.contentType = ContentResType.IMAGE.value
        params.disappearParam = iniImage.deadDisappearParam
        params.deadParam = iniImage.deadParam
        params.extraParam = iniImage.pos
        params.moveParam = iniImage.moveParam
        params.moveType = iniImage.moveType
        // scaleParam from the ini file is carried in positionParam.
        params.positionParam = iniImage.scaleParam
        params.delayTime = iniImage.delayTime
        params.appearParam = iniImage.appearParam
        params.layer = iniImage.layer
    }

}
