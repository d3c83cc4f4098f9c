package com.wx.desktop.api.bathmos

/**
 * bathmos 弹窗回调
 */
interface BathmosDialogListener {

    /**
     * Called instead of the dialog when consent is already stored.
     */
    fun onDismiss()

    fun cancel()

    fun confirm()

    fun show()
}
