/*
 * Turns a role switch or reorder request into string form parameters, with appVersion read from
 * AssetConfig's scene id at call time.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel
import com.wx.desktop.core.assets.AssetConfig

/**
 * 切换角色请求
 * @param accountID 用户中心账号ID
 * @param roleID 角色ID
 * @param changeType 操作类型：1：切换角色，2排序拖动
 * @param currentOrder 当前位置（拖动的时候位置）
 */
data class ChangeRoleReq(
    val accountID: Long,
    val roleID: Int,
    val changeType: Int = 1,
    val currentOrder: Int = 0
): GsonModel() {

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["appVersion"] = AssetConfig.sceneId.toString()
        map["accountID"] = accountID.toString()
        map["roleID"] = roleID.toString()
        map["changeType"] = changeType.toString()
        // fixPos is sent only when changeType is 2 (drag reorder); with the default of 1,
        // currentOrder is dropped.
        if (changeType == 2){
            map["fixPos"] = currentOrder.toString()
        }
        return map
    }
}
