/*
 * Handles the "toast" bridge call. An empty or missing message is rejected through the
 * illegal-argument response; otherwise the message is shown as a native toast and success is
 * reported. The "duration" argument picks the toast length.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse

/**
 * Show native Toast
 */
@JsApi(
    method = "toast"
)
class CommonToastExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val msg: String? = apiArguments.getString(MSG)
        if (TextUtils.isEmpty(msg)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!")
            // Returning here means no toast is shown and success is never reported for an empty
            // message.
            return
        }
        val duration: String? = apiArguments.getString(DURATION, SHORT)
        // Only "LONG" or the deprecated "1" give a long toast. The default "SHORT", any other text
        // and null all fall back to short.
        val styleDur: Int = when (duration) {
            LONG_OLD, LONG -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        Toast.makeText(fragment.activity.applicationContext, msg, styleDur).show()
        callback.success()
    }

    companion object {
        private const val MSG = "message"
        private const val DURATION = "duration"
        private const val SHORT = "SHORT"
        private const val LONG = "LONG"

        @Deprecated(message = "")
        private const val LONG_OLD = "1"
    }
}
