/*
 * Answers the "sdk_version" bridge call with a fixed version string. The annotation sets uiThread
 * to false, and the method touches no views.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment
import org.json.JSONObject

/**
 * JsApi版本
 *
 */
@JsApiMethod(method = "sdk_version", uiThread = false)
class SdkVersionExecutor : JsApiExecutor {
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        // The version is a constant, so every call answers {"version":"1.0"}.
        val obj = JSONObject().put("version", "1.0")
        callback.success(obj)
    }

    companion object
}
