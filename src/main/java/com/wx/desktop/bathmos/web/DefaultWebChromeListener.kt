package com.wx.desktop.bathmos.web

/**
 * Used when createWebChromeListener is not overridden. A reload request is ignored, so the page
 * stays as it is.
 */
open class DefaultWebChromeListener : WebChromeListener {

    override fun onReloadRequested() {
        //do nothing
    }
    override fun onLoadProgress(progress: Int) {
        //do nothing
    }
    override fun onTitleReceived(title: String) {
        //do nothing
    }
}
