/*
 * Privacy dialog callbacks; only show has a default, empty body.
 */
package com.wx.desktop.api.bathmos

interface IPrivacyDialogListener {
    fun cancel()

    fun confirm()

    fun show(){}

    //检测下有没有隐私协议
    fun checkHasPlocy()
}
