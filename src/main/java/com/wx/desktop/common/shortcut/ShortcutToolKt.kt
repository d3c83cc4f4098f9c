package com.wx.desktop.common.shortcut

/**
 * File-private, so it cannot clash with other top-level TAG constants.
 */
private const val TAG = "ShortcutTool"
