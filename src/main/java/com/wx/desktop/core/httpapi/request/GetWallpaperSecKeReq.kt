/*
 * Wraps a role id for a key lookup and sends it as the single roleID form parameter.
 */
package com.wx.desktop.core.httpapi.request

/**获取秘钥资源请求
 * @param roleId 角色Id
 */
data class GetWallpaperSecKeReq(
    val roleId: Int
) {

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["roleID"] = roleId.toString()
        return map
    }
}
