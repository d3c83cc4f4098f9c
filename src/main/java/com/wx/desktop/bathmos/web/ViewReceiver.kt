/*
 * Carries the views createPageViews builds; webView may be null.
 */
package com.wx.desktop.bathmos.web

import android.view.ViewGroup
import android.webkit.WebView

data class ViewReceiver (
    val rootView : ViewGroup,
    val statusLayout : ViewGroup,
    val webView : WebView?,
)
