/*
 * Reads and saves per-account role versions; reading may return null, and saving takes one
 * RoleInfo at a time.
 */
package com.wx.desktop.core.app.role

import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.RoleInfoList

interface RoleInfoStore {
    /**
     * 获取账户的所有角色信息
     */
    fun getRoleInfoList(accountId: Long): RoleInfoList?

    /**
     * 保存账户的角色信息
     */
    fun saveRoleInfo(accountId: Long, roleInfo: RoleInfo)
}
