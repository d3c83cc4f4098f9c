package com.wx.desktop.common.dialog

/**
 * Log tag used by every log call in this file.
 */
internal const val TAG = "trial:ExpireTipDlg"
