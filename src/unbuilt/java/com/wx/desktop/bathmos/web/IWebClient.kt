/*
 * Decisions WebViewPlusClient hands on after its own handling: URL overrides it does not settle
 * itself, request interception, and HTTP and SSL error reports.
 */
package com.wx.desktop.bathmos.web

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface IWebClient {

    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean

    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)

    fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?)

}
