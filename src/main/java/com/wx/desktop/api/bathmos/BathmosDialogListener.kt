package com.wx.desktop.api.bathmos

/**
 * bathmos 弹窗回调
 */
interface BathmosDialogListener {

    /**
     * Has the same name as IBathmosApiProvider.dismiss, but this one is the callback.
     */
    fun dismiss()

    fun cancel()

    fun confirm()

    fun show()
}
