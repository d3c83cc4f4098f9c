/*
 * Gives each WebStateViewAdapter callback an empty body. WebPlusFragment can then forward view
 * creation, state saving, resume, stop and destroy to it with no effect, and subclasses override
 * only what they use.
 */
package com.wx.desktop.bathmos.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

open class DefaultWebStateViewAdapter : WebStateViewAdapter {
    override fun onCreate(stateViewContainer: ViewGroup, bundle: Bundle?) {
    }

    override fun onSaveInstanceState(bundle: Bundle) {
    }

    override fun onPageFinished() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onPageStarted() {
    }

    override fun onReceivedError(requestCode: Int, errMsg: CharSequence) {
    }

    override fun onProgressChanged(requestCode: Int) {
    }

    override fun onPageStarted(webView:WebView, url: String) {
        //do nothing
    }
}
