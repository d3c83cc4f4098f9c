/*
 * Empty WebClientListener base: no callback acts, shouldOverrideUrl always returns false and
 * shouldInterceptRequest always returns null. Subclasses, or createWebClient in WebPlusFragment,
 * override only the callbacks they need.
 */
package com.wx.desktop.bathmos.web

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

open class DefaultWebClient : WebClientListener {
    override fun onResponseReceived(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        //do nothing
    };

    override fun shouldOverrideUrl(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    };

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return null
    };

    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        //do nothing
    };
}
