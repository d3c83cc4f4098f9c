/*
 * Wraps the toast text that a ToastSdkResponse sends as its data field.
 */
package com.wx.open.service.results

data class ToastMsg(
    val toast: String
)
