/*
 * Declares only a file-private log tag string for this package.
 */
package com.wx.desktop.common.util

private const val TAG = "SDKTrasParamsUtil"
