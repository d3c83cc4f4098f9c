/*
 * Flattens a user config query into form parameters, sending channelId as channelID and
 * versionCode as clientVersionID, both as decimal text.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel

/**获取用户配置信息
 * @param channelId 渠道Id
 * @param versionCode 客户端版本
 */
data class GetUserConfigReq (
    val channelId: Int,
    val versionCode: Int
): GsonModel() {

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["channelID"] = channelId.toString()
        map["clientVersionID"] = versionCode.toString()
        return map
    }

}
