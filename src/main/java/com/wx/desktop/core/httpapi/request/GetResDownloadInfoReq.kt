/*
 * Flattens a resource download lookup into string form parameters, renaming accountId and roleId
 * to the accountID and roleID keys.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel

/**获取资源版本下载地址
 * @param accountId 账号ID
 * @param roleId 角色ID
 * @param phoneType 手机类型
 * @param phoneMem 手机内存
 * @param loginType 登录类型
 * */
data class GetResDownloadInfoReq(
    val accountId: Long,
    val roleId: Int,
    val appVersion: Int,
    val version1: Int,
    val version2: Int,
    val phoneType: String,
    val phoneMem: Int,
    val loginType: Int
): GsonModel() {

    /**
     * Builds a new map on each call, so callers may add or change entries without affecting later
     * requests; every value is stored as its decimal or plain text.
     */
    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["accountID"] = accountId.toString()
        map["roleID"] = roleId.toString()
        map["appVersion"] = appVersion.toString()
        map["version1"] = "-1"
        map["version1"] = version1.toString()
        map["version2"] = version2.toString()
        map["phoneType"] = phoneType.toString()
        map["phoneMem"] = phoneMem.toString()
        map["loginType"] = loginType.toString()
        return map
    }

}
