/*
 * Supplies the current UserInfo, or null when none is available.
 */
package com.wx.desktop.core.app.role

import com.wx.desktop.core.app.data.model.UserInfo

interface UserInfoProvider {
    fun getUserInfo(): UserInfo?
}
