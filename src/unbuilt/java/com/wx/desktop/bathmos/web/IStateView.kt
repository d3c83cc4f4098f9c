/*
 * Adds a visible-commit callback and an optional state layout to the webpro adapter.
 */
package com.wx.desktop.bathmos.web

import android.view.ViewGroup
import android.webkit.WebView
import com.heytap.webpro.core.IStateViewAdapter

interface IStateView : IStateViewAdapter{

    fun onPageCommitVisible(webView: WebView, url: String)

    fun stateLayoutId(): ViewGroup?

}
