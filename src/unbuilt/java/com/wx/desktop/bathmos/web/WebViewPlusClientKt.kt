package com.wx.desktop.bathmos.web

/**
 * A log tag that is visible only inside this file.
 */
private const val TAG = "WebViewPlusClient"
