/*
 * Stores each account's roles as one JSON RoleInfoList under a key derived from the account id.
 * getRoleInfoList turns a missing, blank or unparsable value into an empty set instead of failing.
 * saveRoleInfo loads the same value, adds or updates one role, and writes the whole list back.
 */
package com.wx.support.roleplan

import com.google.gson.Gson
import common.core.log.util.LogUtil2
import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.RoleInfoList
import com.wx.desktop.core.app.exception.AppInternalErr
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.app.role.RoleInfoStore
import com.wx.desktop.core.utils.PreferenceUtil

class RoleRepoImpl : RoleInfoStore {
    override fun getRoleInfoList(
        accountId: Long
    ): RoleInfoList {
        val key = RoleInfo.getSpKeyByAccountId(accountId)
        LogUtil2.d("RoleRepoMmkv", "loadRolesById: key=$key")
        val roleList = PreferenceUtil.getString(key, "")
        if (roleList.isNullOrBlank()) {
            LogUtil2.d("RoleRepoMmkv", "loadRolesById: no data")
            return RoleInfoList(LinkedHashSet<RoleInfo>())
        }
        val roleInfoListHolder = try {
            Gson().fromJson<RoleInfoList>(
                roleList,
                RoleInfoList::class.java
            )
        } catch (e: Exception) {
            LogUtil2.e("RoleRepoMmkv", "saveRole: ", e)
            return RoleInfoList(LinkedHashSet<RoleInfo>())
        }
        LogUtil2.d(
            "RoleRepoMmkv",
            "loadRolesById $accountId success: $roleInfoListHolder"
        )
        // A null result from Gson also maps to an empty set.
        return roleInfoListHolder ?: RoleInfoList(LinkedHashSet<RoleInfo>())
    }

    @Throws(CodedException::class)
    override fun saveRoleInfo(
        accountId: Long,
        roleInfo: RoleInfo
    ) {
        // save mmkv
        val key = RoleInfo.getSpKeyByAccountId(accountId)
        val roleList = PreferenceUtil.getString(key, "")
        // If the stored value fails to parse, saving starts from an empty set, so the rewrite
        // keeps only the new role.
        val roleInfoList = if (!roleList.isNullOrBlank()) {
            try {
                val list = Gson().fromJson<RoleInfoList>(
                    roleList,
                    RoleInfoList::class.java
                )
                // Gson can leave infos null when the JSON lacks it, and the add below needs a set.
                if (list.infos == null) {
                    list.infos = LinkedHashSet()
                }
                list

            } catch (e: Exception) {
                LogUtil2.e("RoleRepoMmkv", "saveRole: ", e)
                RoleInfoList(LinkedHashSet<RoleInfo>())
            }
        } else {
            RoleInfoList(LinkedHashSet<RoleInfo>())
        }

        // add returns false when the set already holds an element equal to roleInfo under
        // RoleInfo's equality. In that case every stored entry with the same roleId takes the new
        // roleVersion instead.
        if (!roleInfoList.infos!!.add(roleInfo)) {
            // 已存在, 则更新version即可
            val sameRole = ArrayList<RoleInfo>()
            for (info in roleInfoList.infos!!) {
                if (info.roleId == roleInfo.roleId) {
                    sameRole.add(info)
                }
            }
            sameRole.forEach { it.roleVersion = roleInfo.roleVersion }
            LogUtil2.d(
                "RoleRepoMmkv",
                "saveOrUpdateRole: update "
            )
        } else {
            LogUtil2.d(
                "RoleRepoMmkv",
                "saveOrUpdateRole: added to set"
            )
        }

        // Serialization or write failures are rethrown as AppInternalErr so callers see that the
        // save failed.
        try {
            val json = Gson().toJson(roleInfoList)
            LogUtil2.d(
                "RoleRepoMmkv",
                "saveOrUpdateRole: key=$key data=$json"
            )
            PreferenceUtil.putString(key, json)
        } catch (e: Exception) {
            LogUtil2.e("RoleRepoMmkv", "saveRole: ", e)
            throw AppInternalErr("mmkv saved failed? or toJson failed?")
        }
    }
}
