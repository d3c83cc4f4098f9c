/*
 * Callback that reports the outcome of an open attempt as a success or failure string.
 */
package com.wx.desktop.api.open

abstract class OpenCallback {
    abstract fun onOpenSuccess(result: String)
    abstract fun onOpenFailure(error: String)
}
