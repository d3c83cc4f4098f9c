/*
 * Pairs a JS API executor with whether it runs on the UI thread.
 */
package com.heytap.webpro.jsapi

data class ExecutorInfo(
    val executor: IJsApiExecutor,
    val uiThread: Boolean
)
