/*
 * Mutable description of how a scene action fires: a trigger type given at construction, plus
 * phone event type, X and Y offsets and delay, all defaulting to zero.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType

/**
 * phoneEventType is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
class TriggerEvent {

    constructor(type: TriggerType) {
        triggerType = type
    }

    // 触发方式
    var triggerType: TriggerType = TriggerType.NONE
    // 手机事件
    lateinit var phoneEventType: InteractionEventType
    // 偏移X
    var offsetX = 0
    // 偏移Y
    var offsetY = 0
    // 触发延时
    var delay = 0


}
