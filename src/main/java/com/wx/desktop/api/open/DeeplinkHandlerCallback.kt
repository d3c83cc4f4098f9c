/*
 * Declares abstract callbacks that get a deeplink path, for handling and for errors.
 */
package com.wx.desktop.api.open

abstract class DeeplinkHandlerCallback {

    abstract fun innerHandle(path: String)
    abstract fun handleUriErr(path: String)

}
