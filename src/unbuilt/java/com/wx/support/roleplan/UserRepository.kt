/*
 * Stores the current user as a JSON string in shared storage and merges partial updates into it.
 * Reads throw DataNotFoundException when nothing is stored, and loadUserOrNull turns any read
 * failure into null. saveCurrentUser loads the stored user, or starts from the incoming account
 * ID, and lays the incoming fields over it.
 */
package com.wx.support.roleplan

import com.google.gson.Gson
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.app.role.UserInfoProvider
import common.core.log.util.LogUtil2

/**
 * <p>
 * Stores the current {@link UserInfo} as JSON.
 * <p>
 */
class UserRepository : UserInfoProvider {
    override fun getUserInfo(): UserInfo {
        val userInfoJson: String? = SpUtils.getUserAppInfo()
        if (userInfoJson.isNullOrBlank()) {
            throw DataNotFoundException("no current user info: getUserAppInfo return empty.")
        }
        return Gson()
            .fromJson(userInfoJson, UserInfo::class.java)
    }

    fun loadUserOrNull(): UserInfo? {
        return try {
            getUserInfo()
        } catch (e: Throwable) {
            null
        }
    }

    fun saveCurrentUser(user: UserInfo): UserInfo {
        val origin = try {
            getUserInfo()
        } catch (e: Exception) {
            if (e !is DataNotFoundException) {
                LogUtil2.errorWithCause("UserRepoMmkv", "saveCurrentUser load user ", e)
            }
            // Requires the incoming user to carry an account ID when nothing readable is stored; a
            // null ID throws here.
            UserInfo(user.getAccountID()!!)
        }
        return saveUser(origin, user)
    }

    private fun saveUser(origin: UserInfo, user: UserInfo): UserInfo {
        user.getAccountID()?.let { origin.setAccountID(it) }
        // Each field takes the incoming value when it is non-null and keeps the stored one
        // otherwise, so nulls never erase saved data.
        origin.setUserID(user.getUserID() ?: origin.getUserID())
        origin.setOpenID(user.getOpenID() ?: origin.getOpenID())
        origin.setRoleID(user.getRoleID() ?: origin.getRoleID())
        origin.setGamePort(user.getGamePort() ?: origin.getGamePort())
        origin.setWebPort(user.getWebPort() ?: origin.getWebPort())
        origin.setIp(user.getIp() ?: origin.getIp())
        origin.setMachineID(user.getMachineID() ?: origin.getMachineID())
        val jsonStr: String = Gson().toJson(origin)
        SpUtils.setUserAppInfo(jsonStr)
        LogUtil2.info("UserRepoMmkv", "saveUser: $jsonStr")
        return origin
    }
}
