/*
 * Implements JsApiCallback with empty bodies, so any success, result or error report passed to it
 * is silently discarded.
 */
package com.heytap.webpro

import com.heytap.webpro.jsapi.JsApiCallback
import org.json.JSONObject

internal class NoOpJsCallback : JsApiCallback {
    override fun onSuccess(data: JSONObject) {
    }

    override fun onResult(code: Any, message: String, data: JSONObject) {
    }

    override fun onError(code: Any, message: String) {
    }

}
