package com.wx.desktop.bathmos.web

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * This interface class is used to decouple between the {@code WebPlusFragment} and
 * {@link WebPlusWebViewClient}.
 *
 */
interface WebClientListener {
    /**
     * Receives the WebViewClient callbacks that WebPlusWebViewClient passes on. Every parameter
     * may be null.
     */
    fun onResponseReceived(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)
    fun shouldOverrideUrl(view: WebView?, request: WebResourceRequest?): Boolean
    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?
    fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?)
}
