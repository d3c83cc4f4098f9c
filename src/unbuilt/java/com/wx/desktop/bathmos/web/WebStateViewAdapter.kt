package com.wx.desktop.bathmos.web

import android.webkit.WebView
import com.heytap.webpro.core.d_2

/**
 * Adds a page-start callback to d_2. WebPlusFragment forwards view creation, state saving and
 * lifecycle to it.
 */
interface WebStateViewAdapter : d_2 {
    fun onPageStarted(webView:WebView,url:String)
}
