package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

/**服务器基础参数
 * @param isTest 是否测试
 * @param loginType 登录方式
 * @param referer 如果网页不需要可以不传
 */
@Keep
data class ServerInfoParam(
    val resultCode: String,
    val isTest: Boolean,    // 是否测试
    val loginType: Int,     // 登录方式
    val referer: String?    // 如果网页不需要可以不传
) {

    fun toHashMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["resultCode"] = resultCode
        map["isTest"] = isTest
        map["loginType"] = loginType
        // A null referer is sent as an empty string, because the map holds only non-null values.
        map["referer"] = referer ?: ""
        return map
    }

}
