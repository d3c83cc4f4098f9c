package com.wx.desktop.bathmos.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Used when createStateViewAdapter is not overridden. Every callback does nothing, so the status
 * layout stays empty.
 */
open class DefaultWebStateViewAdapter : WebStateViewAdapter {
    override fun d(stateViewContainer: ViewGroup, bundle: Bundle?) {
    }

    override fun f(bundle: Bundle) {
    }

    override fun a() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun e() {
    }

    override fun b(requestCode: Int, errMsg: CharSequence) {
    }

    override fun g(requestCode: Int) {
    }

    override fun onPageStarted(webView:WebView, url: String) {
        //do nothing
    }
}
