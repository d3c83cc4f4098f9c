package com.wx.desktop.common.trial

/**
 * The view surface the controller drives: the loading state and teardown.
 */
interface TrialDialogView {
    fun setLoading(loading: Boolean)
    fun destroy()
}
