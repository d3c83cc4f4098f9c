/*
 * Handles the "call" bridge call. It reads a number argument and rejects an empty or missing one;
 * otherwise it opens the system dialer with that number filled in and reports success.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment
import com.heytap.webpro.jsapi.JsApiResponse

/**
 * javascript内置拨号
 *
 */
@JsApiMethod(method = "call")
class DialExecutor : JsApiExecutor {
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        val number = apiArguments.getString("number")
        // isEmpty is true for both null and "", so a missing number and a blank one both end in
        // the illegal response and no dial.
        if (TextUtils.isEmpty(number)) {
            JsApiResponse.invokeIllegal(callback)
            return
        }
        dial(fragment, number)
        callback.success()
    }

    private fun dial(fragment: JsApiFragment, number: String?) {
        // ACTION_DIAL only fills in the dialer and does not place the call; for the number 12345
        // the URI is tel:12345.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.activity.startActivity(intent)
    }

    companion object
}
