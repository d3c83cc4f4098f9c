/*
 * Content with no element of its own. On construction it creates a SceneDialogue bound to this
 * content and starts it with the EMPTY resource type and the ini id. On destroy it releases that
 * dialogue before the base class teardown runs.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.element.ImageElement as RenderImageElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.ImageElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneEmpty
import com.wx.desktop.renderdesignconfig.scene.SceneDialogue
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType

/**
 * <pre>
 *     desc   : 空内容
 * </pre>
 */
class EmptyContent(sceneManager: SceneManager, sceneEmptyIni: IniSceneEmpty, key: String) :
    BaseContent<RenderImageElement, ImageElement>(sceneManager, key) {
    private val sceneIni: IniSceneEmpty = sceneEmptyIni
    private var resourceManager: SceneDialogue? = null


    init {
        resourceManager = SceneDialogue(sceneManager, this)
        resourceManager?.start(ContentResType.EMPTY.value, sceneIni.id, "")
    }

    override fun destroy(force: Boolean) {
        // Release runs first with the same force flag, while the base content is still intact.
        resourceManager?.release(force)
        super.destroy(force)
    }
}
