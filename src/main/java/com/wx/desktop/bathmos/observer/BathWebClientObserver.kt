/*
 * Hooks the bath fragment's web client. Resource requests go to the shared ResourceCacheManager,
 * and SSL errors are logged and forwarded to the fragment as a web_view_error result.
 */
package com.wx.desktop.bathmos.observer

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import common.core.log.util.LogUtil2
import com.wx.desktop.bathmos.cache.ResourceCacheManager
import com.wx.desktop.bathmos.ui.fragment.BathMosMainFragment
import com.wx.desktop.bathmos.web.DefaultWebClient

class BathWebClientObserver(private val fragment: BathMosMainFragment) : DefaultWebClient() {
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // Whatever the cache manager returns, including null, is passed straight back.
        return ResourceCacheManager.getInstance().interceptRequest(request)
    }

    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        LogUtil2.info("bath_mos", "BathWebClientObserver onReceivedSslError $error")
        // Uses the same type 14 and code 3 as page load errors; only the message shows whether an
        // SslError object was given.
        val errorParams = if (error != null)
            buildErrorParams(14, 3, "onReceivedSslError $error")
        else
            buildErrorParams(14, 3, "onReceivedSslError error == null")
        fragment.setFragmentResult("web_view_error", bundleOf(*errorParams))
    }
}
