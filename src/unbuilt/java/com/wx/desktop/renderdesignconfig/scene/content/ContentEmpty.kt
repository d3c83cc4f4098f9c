/*
 * Scene content for the empty resource type that shows nothing beyond ContentBase. It attaches a
 * DialogueCheckNew, resets it with ContentResType.EMPTY, the ini id and an empty string, and
 * destroys it together with itself.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.element.RectElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.engine.element.XImageElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneEmpty
import com.wx.desktop.renderdesignconfig.scene.DialogueCheckNew
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType

class ContentEmpty(
    sceneManager: SceneManager,
    var ini:IniSceneEmpty,
    key:String):ContentBase<RectElement, XImageElement>(sceneManager,key) {

    private var dialogueCheck: DialogueCheckNew?=null

    init {
        // The cast is unchecked because DialogueCheckNew takes ContentBase<BaseElement,
        // XElement<BaseElement>>.
        @Suppress("UNCHECKED_CAST")
        dialogueCheck= DialogueCheckNew(sceneManager,this as ContentBase<BaseElement, XElement<BaseElement>>)
        dialogueCheck?.reset(ContentResType.EMPTY.value, ini.id, "")
    }

    override fun destroy(bForce: Boolean) {
        // The dialogue check is destroyed before the base content, with the same force flag.
        dialogueCheck?.destroy(bForce)
        super.destroy(bForce)
    }

}
