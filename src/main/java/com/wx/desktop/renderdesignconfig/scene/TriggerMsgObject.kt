/*
 * Holds one trigger message: the TriggerType passed to the constructor, plus scene, content and
 * event fields. phoneEventType is lateinit, so it must be assigned before it is read.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType

class TriggerMsgObject(type:TriggerType) {

    var contentType = 0
    lateinit var phoneEventType:InteractionEventType
    //场景id
    var sceneID =0
    //内容id
    var contentID =0

    var msgType: TriggerType = type

}
