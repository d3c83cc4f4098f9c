/*
 * Parses a push message from JSON into a bean with a push type plus optional OS ROM version, app
 * version, brand and content values. fromGson is the only shown way to set the private fields. It
 * returns null when the type is missing or the text is not valid JSON.
 */
package com.wx.diff.bean

import android.text.TextUtils
import com.arover.app.logger.Alog
import org.json.JSONObject

class PushDataBean(val pushType: String) {

    /**
     * 需要达到的OsRom版本
     */
    private var minOsRomVersion = 0

    /**
     * 需要达到的App版本
     */
    private var minAppVersion = 0

    /**
     * 需要达到的手机品牌
     */
    private var brand: String? = null

    /**
     * 具体推送的内容
     */
    private var pushContent: String? = null

    companion object {
        /**
         * Parses with org.json's JSONObject.
         */
        fun fromGson(content: String): PushDataBean? {
            try {
                val jsonObject = JSONObject(content)
                val pushType = jsonObject.optString("pushType")
                // A missing or empty pushType rejects the whole message before any other field is
                // read.
                if (TextUtils.isEmpty(pushType)) {
                    return null
                }
                val bean = PushDataBean(pushType = pushType)
                bean.pushContent = jsonObject.optString("pushContent")
                // optInt gives 0 when a key is missing or not numeric, so an absent minimum
                // version becomes 0.
                bean.minOsRomVersion = jsonObject.optInt("minOsRomVersion")
                bean.minAppVersion = jsonObject.optInt("minAppVersion")
                // optString never returns null, so brand is non-null after parsing even when the
                // key is absent.
                bean.brand = jsonObject.optString("brand")
                bean.pushContent = jsonObject.optString("pushContent")
                return bean
            } catch (e: Exception) {
                Alog.e("push_body", "error is $e")
            }
            return null
        }
    }

}
