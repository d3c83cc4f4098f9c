/*
 * Reads and writes the current UserInfo; currentUser returns a non-null value while
 * currentUserOrNull may return null, and each write returns the resulting UserInfo.
 */
package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.app.data.model.UserInfo

interface UserRepo {
    /** 获取当前的用户信息 */
    fun currentUser(): UserInfo

    fun currentUserOrNull(): UserInfo?

    /** 更新当前user信息
     * @return 返回最终修改的对象
     * */
    fun updateCurrentUser(user: UserInfo): UserInfo

    /**
     * 保存或更新当前用户
     */
    fun saveOrUpdateCurrentUser(user: UserInfo):UserInfo

    /**
     * 单独更新用户的 roleId
     */
    fun updateUserRoleId(roleId: Int, accountID: Long): UserInfo
}
