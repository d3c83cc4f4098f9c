/*
 * Empty IWebChromeClient base; subclasses override only needed callbacks.
 */
package com.wx.desktop.bathmos.web

open class DefaultWebChromeClient : IWebChromeClient {
    override fun reload() {

    }

    override fun onReceiveTitle(title: String) {

    }

    override fun onLoadPageProgress(progress: Int) {

    }
}
