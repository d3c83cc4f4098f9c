/*
 * Receives forwarded titles, load progress and reload requests from WebChromePlusClient.
 */
package com.wx.desktop.bathmos.web

interface IWebChromeClient {

    fun reload()
    fun onReceiveTitle(title: String)
    fun onLoadPageProgress(progress: Int)
}
