package com.wx.desktop.common.util2

import com.wx.desktop.core.utils.ContextUtil

/**
 * Role choices made on the main page.
 */
object RoleUtil {
    /**
     * Makes [roleId] the user's current role and lets the role manager re-save the daily change
     * plan, so a planned switch does not override the choice.
     */
    @JvmStatic
    fun useRole(roleId: Int) {
        SpUtils.setRoleId(roleId)
        ContextUtil.getApp().getRoleManager().onBathmosSetNewRole()
    }
}
