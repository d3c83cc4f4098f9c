/*
 * Keeps one current UserInfo as Gson JSON through SpUtils and rewrites the whole record on every
 * change. currentUser parses it and throws DataNotFoundException when it is blank; the update
 * paths load that record, merge non-null fields in saveUser and write it back, so saving another
 * accountID replaces the stored user.
 */
package com.wx.desktop.common.data

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.data.repo.UserRepo
import com.wx.desktop.core.app.exception.DataNotFoundException

private const val TAG = "UserRepoMmkv"

class UserRepoMmkv : UserRepo {
    /**
     * Only the stored user with a matching accountID is changed; a blank store or another account
     * throws and nothing is written.
     */
    override fun updateUserRoleId(roleId: Int, accountID: Long): UserInfo {
        val json = SpUtils.getUserAppInfo()
        if (json.isNotBlank()) {
            val old = Gson().fromJson(json, UserInfo::class.java)
            if (old.accountID == accountID) {
                old.roleID = roleId
                SpUtils.setUserAppInfo(old.toJson())
                return old
            }
            throw DataNotFoundException("current user id is not $accountID")
        }
        throw DataNotFoundException("user not found $accountID")
    }

    override fun saveOrUpdateCurrentUser(user: UserInfo): UserInfo {
        val cUser: UserInfo = try {
            // Another account starts from a fresh UserInfo so none of the old user's fields carry
            // over.
            currentUser().takeIf { user.accountID == null || it.accountID == user.accountID }
                ?: UserInfo(user.accountID!!)
        } catch (e: Exception) {
            // A missing record is expected and not logged.
            if (e !is DataNotFoundException) {
                ModuleSharedComponents.logger.e(TAG, "saveCurrentUser load user ", e)
            }
            UserInfo(user.accountID!!)
        }
        return saveUser(cUser, user)
    }

    override fun updateCurrentUser(user: UserInfo): UserInfo {
        return saveUser(currentUser(), user)
    }

    /**
     * Null fields in user keep cUser's value: a user carrying only ip changes ip and keeps roleID.
     */
    private fun saveUser(cUser: UserInfo, user: UserInfo): UserInfo {
        user.accountID?.let {
            cUser.accountID = it
        }
        cUser.userID = user.userID ?: cUser.userID
        cUser.openID = user.openID ?: cUser.openID
        cUser.roleID = user.roleID ?: cUser.roleID
        cUser.gamePort = user.gamePort ?: cUser.gamePort
        cUser.webPort = user.webPort ?: cUser.webPort
        cUser.ip = user.ip ?: cUser.ip
        cUser.machineID = user.machineID ?: cUser.machineID
        val json = Gson().toJson(cUser)
        SpUtils.setUserAppInfo(json)
        ModuleSharedComponents.logger.i(TAG, "saveUser: $json")
        return cUser
    }

    override fun currentUser(): UserInfo {
        val userAppInfo = SpUtils.getUserAppInfo()
        if (userAppInfo.isNullOrBlank()) {
            throw DataNotFoundException("no current user info: getUserAppInfo return empty.")
        }
        return Gson().fromJson(userAppInfo, UserInfo::class.java)
    }

    override fun currentUserOrNull(): UserInfo? {
        // Any failure of currentUser, whether a missing record or bad JSON, gives null.
        return kotlin.runCatching { currentUser() }.getOrNull()
    }

}
