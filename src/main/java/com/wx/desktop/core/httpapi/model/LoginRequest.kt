/*
 * Holds the login parameters and flattens them into a map for the request.
 */
package com.wx.desktop.core.httpapi.model

import java.util.HashMap

data class LoginRequest(
    val authResultCode:String, //sdk用户登录凭证（临时授权码）
    val isTest:Boolean,   //是否使用测试版登录
    val loginType:Int = 1,   // 登录方式
    val referer:String?,     //来源
    val thirdAccountToken:String? = ""     //三方账号token
) {
    fun toHashMap():HashMap<String,Any> {
        return HashMap<String,Any>().also {
            // authResultCode is sent under the key "resultCode".
            it["resultCode"] = authResultCode
            it["isTest"] = isTest
            it["loginType"] = loginType
            // Null optionals become empty strings because the map's value type is non-null Any.
            it["referer"] = referer ?: ""
            it["thirdAccountToken"] = thirdAccountToken ?: ""
        }
    }
}
