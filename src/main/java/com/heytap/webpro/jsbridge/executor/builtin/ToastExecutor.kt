/*
 * Handles the "toast" bridge call by showing the message argument as an Android toast. An empty
 * message is rejected with an illegal response, and an optional duration argument is mapped to a
 * toast length.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment
import com.heytap.webpro.jsapi.JsApiResponse

/**
 * javascript中toast
 *
 */
@JsApiMethod(method = "toast")
class ToastExecutor :JsApiExecutor{
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        val message = apiArguments.getString("message")
        if (TextUtils.isEmpty(message)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!")
            return
        }
        val duration = apiArguments.optString("duration", "SHORT")
        // Only "LONG" or "1" give LENGTH_LONG. "SHORT", a missing value or anything else, for
        // example "long" in lower case, gives LENGTH_SHORT.
        val toastDuration = when (duration) {
            "SHORT" -> Toast.LENGTH_SHORT
            "LONG", "1" -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        Toast.makeText(fragment.activity.applicationContext, message, toastDuration).show()
        callback.success()
    }

    companion object
}
