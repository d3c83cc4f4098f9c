/*
 * Declares a file-private log tag for the scene package.
 */
package com.wx.desktop.renderdesignconfig.scene

private const val TAG = "Scene"
