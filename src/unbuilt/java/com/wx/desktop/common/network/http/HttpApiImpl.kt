package com.wx.desktop.common.network.http

/**
 * These constants are file-private, so only code in this file can read them.
 */
private const val TAG = "HttpApiImpl"
private const val URL_PATH_NAME_FOR_SIGN = "urlMethodName"
