/*
 * Declares per-account role storage keyed by a Long account id: load all, save or update, delete
 * one or all.
 */
package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.RoleInfoList

interface RoleRepo {
    /**
     * 加载该账户拥有的所有角色。
     * */
    fun loadRolesById(accountId: Long): RoleInfoList

    fun saveOrUpdateRole(accountId: Long, roleInfo: RoleInfo)

    fun deleteRole(accountId: Long, roleInfo: RoleInfo)

    /**删除该用户之下的所有角色*/
    fun deleteAllRole(accountId: Long)
}
