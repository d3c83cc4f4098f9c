package com.wx.desktop.common.dialog

private const val TAG = "trial:DialogMgr"

/**
 * This is the default list of allowed package names.
 */
private val DEFAULT_WHITE_LIST =
    arrayOf("com.oppo.launcher", "com.android.launcher", "com.oplus.ipspace")
