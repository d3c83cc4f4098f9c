/*
 * Holds only a file-private log tag constant for this push package.
 */
package com.wx.diff.push

private const val TAG = "DeskPushService"
