/*
 * Holds a log tag constant that is private to this file.
 */
package com.wx.diff

private const val TAG = "DiffProvider"
