/*
 * Declares access to a page URL and to calling a named JavaScript method with optional parameters.
 */
package com.wx.desktop.bathmos.observer

interface IBathJsApi {
    fun url(): String

    fun callJS(jsMethod: String, params: String? = null, isShowConsole: Boolean = false)
}
