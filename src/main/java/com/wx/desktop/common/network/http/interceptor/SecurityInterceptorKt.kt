package com.wx.desktop.common.network.http.interceptor

/**
 * Public top-level constant, visible across this whole package.
 */
const val TAG = "SecurityInterceptor"
