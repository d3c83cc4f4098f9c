/*
 * Adapts a platform WebView to WebViewInterface. Context, background color, force-dark and
 * JavaScript calls all go straight to the wrapped view.
 */
package com.heytap.webpro.theme.adapter.webview

import android.content.Context
import android.webkit.WebView
import com.heytap.webpro.theme.adapter.WebViewInterface

class NativeWebViewImpl(val webView: WebView) : WebViewInterface {

    override fun getContext(): Context = webView.context

    override fun setBackgroundColor(color: Int) {
        webView.setBackgroundColor(color)
    }

    override fun setForceDarkAllowed(allow: Boolean) {
        webView.setForceDarkAllowed(allow)
    }

    override fun evaluateJavascript(script: String?, resultCallback: () -> Unit) {
        // A null script is skipped entirely, so resultCallback is never invoked in that case.
        script?.let {
            // The script result is ignored; resultCallback runs once evaluation completes.
            webView.evaluateJavascript(it) { resultCallback() }
        }
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }
}
