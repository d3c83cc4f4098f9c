/*
 * Bridges WebView callbacks to two collaborators. Page lifecycle and load errors drive the
 * WebStateViewAdapter. HTTP errors, SSL errors, request interception and most navigation decisions
 * go to the WebClientListener. Each load signals the adapter's start twice: once without arguments
 * from onPageStarted, and once with the view and URL when the content commits. Dial links are
 * handled here by launching the system dialer, so they never reach the listener.
 */
package com.wx.desktop.bathmos.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import common.core.log.util.LogUtil2

class WebPlusWebViewClient(
    private val stateAdapter: WebStateViewAdapter,
    private val webHandle: WebClientListener
) :
    WebViewClient() {

    /**
     * Gives the adapter a second, URL-carrying start signal once the new page's content first
     * becomes visible.
     */
    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        stateAdapter.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        stateAdapter.onPageFinished()
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        stateAdapter.onPageStarted()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val uri: Uri? = request?.url
        LogUtil2.error("bath_mos", "WebViewPlusClient onReceivedError $uri")
        // Failures on URLs containing mp4 are only logged, so a failed video request does not put
        // the page into an error state. A null request turns into the string null and is still
        // reported.
        if (!uri.toString().contains("mp4")) {
            stateAdapter.onReceivedError(error.errorCode, error.description)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        LogUtil2.error("bath_mos", "WebViewPlusClient onReceivedHttpError ${request?.url}")
        // HTTP errors go only to the listener; the state adapter is not told about them.
        webHandle.onResponseReceived(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // The handler is cancelled before the listener hears of the error, so the listener
        // receives an already-cancelled handler and the load does not continue.
        handler?.cancel()
        LogUtil2.error("bath_mos", "WebViewPlusClient onReceivedSslError")
        webHandle.onReceivedSslError(handler, error)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val webResourceResponse = webHandle.shouldInterceptRequest(view, request)
        // The listener's response takes precedence; the default WebViewClient behaviour applies
        // only when it returns null.
        return webResourceResponse
            ?: super.shouldInterceptRequest(
                view,
                request
            )
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        val uri: Uri? = request?.url
        if (uri == null) {
            // Returning false lets the WebView load the request itself.
            return false
        }
        val context: Context = view.context
        LogUtil2.info("bath_mos", "WebViewPlusClient shouldOverrideUrlLoading $uri")
        val url = uri.toString()
        val prefixTel = "tel:"
        val startsWithTel = url.startsWith(prefixTel)
        if (startsWithTel) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = uri
            try {
                ContextCompat.startActivity(context, intent, null)
            } catch (e: ActivityNotFoundException) {
                LogUtil2.info("bath_mos", "no activity to handle dial intent")
            }
            // True is returned even when no dialer exists, so the WebView never tries to load the
            // tel: URL itself.
            return true
        } else {
            // Every other scheme is left to the listener to decide.
            return webHandle.shouldOverrideUrl(view, request)
        }
    }

    companion object
}
