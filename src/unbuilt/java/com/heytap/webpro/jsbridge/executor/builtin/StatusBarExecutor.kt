/*
 * Handles the "status_bar" bridge call by passing the dark_model flag to
 * StatusBarUtils.setDarkMode for the host activity and then reporting success.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment
import com.heytap.webpro.utils.StatusBarUtils

/**
 * 状态栏字体色
 *
 */
@JsApiMethod(method = "status_bar")
class StatusBarExecutor : JsApiExecutor {
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        // The key read is spelled dark_model, and a missing key gives false.
        StatusBarUtils.setDarkMode(fragment.activity, apiArguments.optBoolean("dark_model", false))
        callback.success()
    }

    companion object
}
