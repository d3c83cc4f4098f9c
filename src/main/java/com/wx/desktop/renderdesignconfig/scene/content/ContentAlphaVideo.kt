/*
 * Shows a video with an alpha channel as a scene content item. onLoad builds an XAlphaVideoElement
 * from the stored IniSceneVideo: its position comes from pos, its depth from layer/1000, and
 * looping from isLoop. The element is created later on the main dispatcher, and start() runs only
 * after the prepared callback. setupParams copies the ini fields into the shared params object.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.element.AlphaVideoElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XAlphaVideoElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneVideo
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ContentAlphaVideo(sceneManager: SceneManager, ini: IniSceneVideo, key: String):BaseContent<AlphaVideoElement, XAlphaVideoElement>(sceneManager,key){
    private var iniVideo: IniSceneVideo

    /**
     * iniVideo is assigned before init() is called, so onLoad and setupParams find it set if
     * init() reaches them.
     */
    init {
        iniVideo = ini
        init()
    }

    override fun onLoad() {
        val pos = iniVideo.pos
        val vPos = SceneUtils.parseVector2(pos)
        // Any isLoop above 0 means looping. The listener calls start() only once the video reports
        // that it is prepared.
        element = XAlphaVideoElement(sceneManager, SceneUtils.getResRootFullPath(iniVideo.res),
            vPos.x,vPos.y,iniVideo.layer/SceneConfig.layerScale,
            iniVideo.isLoop>0, true,
            object : AlphaVideoElement.OnPreparedListener{
                override fun onPrepared(duration: Int) {
                    start()
                }

            }
        )
        // create() runs asynchronously on the main thread, so onLoad returns before the element
        // exists. The safe call skips creation if element has been cleared by then.
        GlobalScope.launch (Dispatchers.Main){
            element?.create()
        }
    }

    override fun setupParams() {
        params.contentId = iniVideo.id
        params.contentType = ContentResType.VIDEO.value
        params.disappearParam = iniVideo.deadDisappearParam
        params.deadParam = iniVideo.deadParam
        // The raw pos string is passed on as extraParam. No move or scale fields are set for this
        // content.
        params.extraParam = iniVideo.pos
        params.delayTime = iniVideo.delayTime
        params.appearParam = iniVideo.appearParam
        params.layer = iniVideo.layer
    }

}
