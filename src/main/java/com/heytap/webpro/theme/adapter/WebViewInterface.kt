package com.heytap.webpro.theme.adapter

import android.content.Context

/**
 * The web view the theme code works on (written from its one implementation, NativeWebViewImpl).
 */
interface WebViewInterface {
    fun getContext(): Context

    fun setBackgroundColor(color: Int)

    fun setForceDarkAllowed(allow: Boolean)

    fun evaluateJavascript(script: String?, resultCallback: () -> Unit)

    fun addJavascriptInterface(obj: Any, interfaceName: String)
}
