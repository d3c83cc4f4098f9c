/*
 * Relays SSL errors and page-load errors from a JsFragment to every registered WebErrorHandler in
 * insertion order. Each handler sees every error, since none can stop propagation.
 */
package com.heytap.webpro

import android.net.http.SslError
import com.heytap.webpro.handler.WebErrorHandler
import com.heytap.webpro.jsapi.JsFragment

/**
 * 使用责任链对各个模块的SSL错误和页面加载错误进行分发
 */
class SslErrorDispatcher : WebErrorHandler {
    private val handlers = arrayListOf<WebErrorHandler>()

    override fun onReceivedSslError(fragment: JsFragment, error: SslError) {
        handlers?.forEach {
            it.onReceivedSslError(fragment, error)
        }
    }

    override fun onReceivedError(fragment: JsFragment, errorCode: Int, description: String) {
        handlers?.forEach {
            it.onReceivedError(fragment, errorCode, description)
        }
    }

    fun addHandler(handler: WebErrorHandler) = handlers.add(handler)
}
