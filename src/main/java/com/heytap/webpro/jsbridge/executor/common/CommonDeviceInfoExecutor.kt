/*
 * Answers device_info without reading any arguments. It fills one JSON object from the static
 * Build fields and the default locale and reports it as success at once.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.os.Build
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import org.json.JSONObject
import java.util.Locale

/**
 * The device's model and system version.
 */
@JsApi(method = "device_info")
class CommonDeviceInfoExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        // api_level is the int SDK number, e.g. 34, while android_version is the release string,
        // e.g. "14". language is a tag such as "en-US".
        callback.success(
            JSONObject()
                .put("brand", Build.BRAND)
                .put("model", Build.MODEL)
                .put("android_version", Build.VERSION.RELEASE)
                .put("api_level", Build.VERSION.SDK_INT)
                .put("language", Locale.getDefault().toLanguageTag())
        )
    }
}
