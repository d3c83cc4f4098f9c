/*
 * Handles the "report" bridge call by writing the whole argument set to the log under the report
 * tag and then reporting success; the data is used for nothing else.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import com.heytap.basic.utils.log.Logger
import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment

/**
 * 记录打点数据
 *
 */
@JsApiMethod(method = "report")
class ReportExecutor : JsApiExecutor {
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        Logger.log("report",apiArguments.toString())
        callback.success()
    }
}
