/*
 * Handles the "status_bar" bridge call by passing the page's "dark_model" flag to StatusBarUtil
 * for the hosting activity, then reporting success.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.utils.StatusBarUtil

@JsApi(
    method = "status_bar"
)
class CommonStatusBarExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        // A missing "dark_model" argument counts as false, and success is reported without
        // checking any outcome.
        StatusBarUtil.setStatusBarModel(fragment.activity, apiArguments.getBoolean(Dark_MODEL, false))
        callback.success()
    }

    companion object {
        private const val Dark_MODEL = "dark_model"
    }
}
