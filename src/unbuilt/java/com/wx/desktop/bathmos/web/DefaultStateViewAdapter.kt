/*
 * No-op IStateView: every callback does nothing, so subclasses override only the page-state events
 * they need.
 */
package com.wx.desktop.bathmos.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

open class DefaultStateViewAdapter : IStateView {
    override fun stateLayoutId(): ViewGroup? {
        // A null result means no state layout is supplied to whoever asks.
        return null
    }

    override fun onPageCommitVisible(webView: WebView, url: String) {

    }

    override fun onPageStarted() {

    }

    override fun onPageFinished() {

    }

    override fun onReceivedError(errorCode: Int, description: CharSequence) {

    }

    override fun onProgressChanged(progress: Int) {

    }

    override fun onCreate(layer: ViewGroup, savedInstanceState: Bundle?) {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onDestroy() {}
}
