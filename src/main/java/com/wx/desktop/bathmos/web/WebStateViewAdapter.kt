package com.wx.desktop.bathmos.web

import android.webkit.WebView
import com.heytap.webpro.core.IStateViewAdapter

/**
 * Adds a page-start callback to IStateViewAdapter. WebPlusFragment forwards view creation, state saving and
 * lifecycle to it.
 */
interface WebStateViewAdapter : IStateViewAdapter {
    fun onPageStarted(webView:WebView,url:String)
}
