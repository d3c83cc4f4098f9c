package com.wx.desktop.third.account.ipc

/**
 * Private top-level constant, visible only inside this file.
 */
private const val TAG = "AUTH.OplusAccountApi"
