package com.wx.desktop.common.dialog

/**
 * A role trial dialog as its controller drives it.
 */
interface IRoleTrialDialog {
    fun show()
    fun hideViews()
    fun destroy()
    fun dismiss()
    fun cancel()
    fun disableButtonClick(disable: Boolean)
}
