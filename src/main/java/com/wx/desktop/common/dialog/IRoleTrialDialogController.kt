/*
 * Declares the actions a role trial dialog forwards to its controller, plus model updates and
 * detaching.
 */
package com.wx.desktop.common.dialog

import com.wx.desktop.common.bean.RoleTrialDialogViewModel

interface IRoleTrialDialogController {
    fun buy()
    fun buyMonthCard()
    fun useMonthCard()
    fun onUserCancelOrClose()
    fun updateModel(viewModel: RoleTrialDialogViewModel)
    fun detach()
}
