/*
 * Reads a push message from a JSON string. parse returns null when the text is not a JSON object
 * or when pushType is missing or empty. Otherwise it fills the other fields with optString and
 * optInt, so missing keys become an empty string or 0 rather than failing. The fields are private
 * and set only through parse, and only pushType can be read from outside.
 */
package com.wx.diff.push2

import common.core.log.util.LogUtil2
import android.text.TextUtils
import org.json.JSONObject

class PushBody(val pushType: String) {
    private var pushContent: String? = null
    private var minOsRomVersion: Int = 0 // 最低需要的rom 版本号
    private var minAppVersion: Int = 0 // 最低需要的app 版本号
    private var brand: String? = null

    companion object {
        fun parse(content: String): PushBody? {
            return try {
                val jsonObject = JSONObject(content)
                val pushType = jsonObject.optString("pushType")
                if (TextUtils.isEmpty(pushType)) {
                    return null
                }
                val pushBody = PushBody(pushType)
                pushBody.pushContent = jsonObject.optString("pushContent")
                pushBody.minOsRomVersion = jsonObject.optInt("minOsRomVersion")
                pushBody.minAppVersion = jsonObject.optInt("minAppVersion")
                pushBody.brand = jsonObject.optString("brand")
                pushBody.pushContent = jsonObject.optString("pushContent")
                pushBody
            } catch (e: Exception) {
                LogUtil2.e("push_body", "error is $e")
                null
            }
        }
    }
}
