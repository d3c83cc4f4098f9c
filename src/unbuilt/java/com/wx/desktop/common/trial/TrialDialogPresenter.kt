/*
 * Declares the actions a trial dialog can request from its controller, covering purchase,
 * dismissal and expiry.
 */
package com.wx.desktop.common.trial

import com.wx.desktop.common.bean.RoleTrialDialogViewModel

interface TrialDialogPresenter {
    fun checkTrialExpired()
    fun buy2()

    fun setViewModel(viewModel: RoleTrialDialogViewModel)
    fun dismissDialog()
    fun detach()
    fun buyMonthCard()
}
