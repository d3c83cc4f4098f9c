/*
 * Carries a loading tip and a visibility flag. Only tip and isShow() can be read.
 */
package com.wx.desktop.bathmos.vm

class ProgressBean(val tip: String, private val cancel: Boolean, private val show: Boolean) {
    fun isShow() = show
}
