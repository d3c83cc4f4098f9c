/*
 * Wraps the platform WebViewClient so page lifecycle events reach an IStateView and network
 * decisions reach an IWebClient. Most overrides run the platform default first, then forward. tel:
 * links are handled here by opening the dialer. Errors for URLs ending in mp4 are kept from the
 * state view, and SSL errors are cancelled before the IWebClient hears of them.
 */
package com.wx.desktop.bathmos.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.arover.app.logger.Alog

class WebViewPlusClient(
    private val stateViewAdapter: IStateView,
    private val webHandle: IWebClient
) : WebViewClient() {

    companion object {
        private const val TAG = "WebViewPlusClient"
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // With no request URL, false lets the WebView load normally.
        val url = request?.url ?: return false
        val context = view.context
        Alog.i(TAG, "shouldOverrideUrlLoading $url")
        val scheme = url.toString()
        //如果点击到一些特殊的链接请额外进行判断
        if (scheme.startsWith("tel:")) {
            // The dialer opens with the number filled in, and true stops the WebView from
            // navigating to it.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = url
            ContextCompat.startActivity(context, intent, null)
            return true
        }

        // Every other URL is decided by the IWebClient.
        return webHandle.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        stateViewAdapter.onPageStarted()
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        stateViewAdapter.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        stateViewAdapter.onPageFinished()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // If the IWebClient returns null, the platform default is used instead.
        return webHandle.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        val url = request?.url
        Alog.w(TAG, "onReceivedError $url")
        // A null request turns into the text "null", so that error still reaches the state view.
        if (!url.toString().endsWith("mp4")){
            stateViewAdapter.onReceivedError(error.errorCode, error.description)

        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        Alog.w(TAG, "onReceivedHttpError ${request?.url}")
        webHandle.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // The load is aborted first; the IWebClient only observes the error afterwards.
        handler?.cancel()
        Alog.w(TAG, "onReceivedSslError")
        webHandle.onReceivedSslError(handler, error)
    }
}
