/*
 * Handles the "close" bridge call by finishing the fragment's host activity and then reporting
 * success to the page.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment

/**
 * Javascript内置关闭页面
 *
 */
@JsApiMethod(method = "close")
class CloseExecutor : JsApiExecutor {
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        val activity = fragment.activity
        // If the fragment has no activity, nothing is finished, but success is still reported
        // below.
        activity?.finish()
        callback.success()
    }
}
