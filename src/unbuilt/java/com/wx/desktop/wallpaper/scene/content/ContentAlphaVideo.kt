/*
 * Builds alpha-video scene content by copying the IniSceneVideo settings into the shared content
 * params and creating an XAlphaVideoElement sized from the configured position. The element's
 * completion callback calls onFinish, and the element's create call runs asynchronously on the
 * main thread.
 */
package com.wx.desktop.wallpaper.scene.content

import com.oplus.renderdesign.element.x
import com.wx.desktop.common.ini.bean.IniSceneVideo
import com.wx.desktop.wallpaper.engine.element.XAlphaVideoElement
import com.wx.desktop.wallpaper.manager.SceneManager
import com.wx.desktop.wallpaper.scene.ScenePosHelper
import com.wx.desktop.wallpaper.scene.constant.ContentResType
import com.wx.desktop.wallpaper.scene.constant.SceneConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @desc： 普通视频
 */
class ContentAlphaVideo(sceneManager: SceneManager, private val ini: IniSceneVideo,key:String) :
    ContentElement<x, XAlphaVideoElement>(sceneManager,key) {
    /**
     * ini is a constructor property, so it is already assigned when initContent runs here.
     */
    init {
        initContent()
    }

    override fun fillConfig() {
        params().id = ini.id
        params().type = ContentResType.VIDEO.value
        params().deadDisappearParam = ini.deadDisappearParam
        params().deadParam = ini.deadParam
        params().pos = ini.pos
        params().delayTime = ini.delayTime
        params().appearParam = ini.appearParam
        params().layer = ini.layer
    }

    override fun createElement() {
        val size = ScenePosHelper.getPosSize(ini.pos)
        val resPath = ScenePosHelper.getResPath(ini.res)

        setElement(
            XAlphaVideoElement(
                sceneManager, resPath, size.x, size.y, ini.layer/ SceneConfig.getScale(), ini.isLoop>0,true,object : x.e_2 {
                    override fun a(code: Int) {
                        onFinish()
                    }
                }
            ))
        // create is posted to the main dispatcher, so it runs after setElement has stored the
        // element.
        GlobalScope.launch(Dispatchers.Main){
            getElement()?.create()
        }
    }
}
