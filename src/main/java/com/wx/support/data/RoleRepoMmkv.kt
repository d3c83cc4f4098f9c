/*
 * Keeps each account's roles as a JSON-serialized RoleInfoList under a preference key derived from
 * the account id. Save and delete both read the stored list, turn a blank or unparsable payload
 * into an empty linked set, change the set in memory and write the whole list back. Loading
 * applies similar fallbacks without writing. The linked set keeps insertion order, so the JSON
 * lists roles in the order they were first added.
 */
package com.wx.support.data

import com.arover.app.logger.Alog
import com.google.gson.Gson
import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.RoleInfoList
import com.wx.desktop.core.app.data.repo.RoleRepo
import com.wx.desktop.core.app.exception.AppInternalErr
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.utils.PreferenceUtil
import kotlin.jvm.Throws

private const val TAG = "RoleRepoMmkv"

class RoleRepoMmkv : RoleRepo {

    @Throws(CodedException::class)
    override fun saveOrUpdateRole(accountId: Long, roleInfo: RoleInfo) {
        val key = RoleInfo.getSpKeyByAccountId(accountId)
        val exist = PreferenceUtil.getString(key, "")
        // A blank or unparsable payload starts from an empty set, so the write below replaces
        // whatever was stored with just this role.
        val roleInfoList: RoleInfoList = if (!exist.isBlank()) {
            try {
                val list = Gson().fromJson(exist, RoleInfoList::class.java)
                if (list.infos == null) {
                    list.infos = linkedSetOf()
                }
                list
            } catch (e: Exception) {
                Alog.e(TAG, "saveRole: ", e)
                RoleInfoList(linkedSetOf())
            }
        } else {
            RoleInfoList(linkedSetOf())
        }

        val roleInfoSet = roleInfoList.infos!!
        // add returns false when the set already holds an element equal to roleInfo under
        // RoleInfo's equality. In that case every stored entry with the same roleId takes the new
        // roleVersion in place.
        val added = roleInfoSet.add(roleInfo)
        if (!added) {
            roleInfoSet.filter { it.roleId == roleInfo.roleId }
                    .forEach {
                        it.roleVersion = roleInfo.roleVersion
                    }
            Alog.d(TAG, "saveOrUpdateRole: update ")
        } else {
            Alog.d(TAG, "saveOrUpdateRole: added to set")
        }
        try {
            val json = Gson().toJson(roleInfoList)
            Alog.d(TAG, "saveOrUpdateRole: key=" + key + " data=" + json)
            PreferenceUtil.putString(key, json)
        } catch (e: Exception) {
            Alog.e(TAG, "saveRole: ", e)
            // A serialization or storage failure is rethrown as AppInternalErr, so the caller
            // learns the role was not saved. deleteRole, by contrast, only logs.
            throw AppInternalErr("mmkv saved failed? or toJson failed?")
        }
    }

    override fun deleteRole(accountId: Long, roleInfo: RoleInfo) {
        val key = RoleInfo.getSpKeyByAccountId(accountId)
        val exist = PreferenceUtil.getString(key, "")
        val roleInfoList: RoleInfoList = if (!exist.isBlank()) {
            try {
                val list = Gson().fromJson(exist, RoleInfoList::class.java)
                if (list.infos == null) {
                    list.infos = linkedSetOf()
                }
                list
            } catch (e: Exception) {
                Alog.e(TAG, "saveRole: ", e)
                RoleInfoList(linkedSetOf())
            }
        } else {
            RoleInfoList(linkedSetOf())
        }

        val roleInfoSet = roleInfoList.infos!!
        // Removal matches by RoleInfo equality, not by roleId alone. If the role is absent, the
        // list is still rewritten unchanged.
        roleInfoSet.remove(roleInfo)
        try {
            val json = Gson().toJson(roleInfoList)
            PreferenceUtil.putString(key, json)
        } catch (e: Exception) {
            Alog.e(TAG, "saveRole: ", e)
        }

    }

    override fun deleteAllRole(accountId: Long) {
        // Drops the account's whole key, so a later loadRolesById returns an empty list.
        PreferenceUtil.remove(RoleInfo.getSpKeyByAccountId(accountId))
    }

    override fun loadRolesById(accountId: Long): RoleInfoList {
        val key = RoleInfo.getSpKeyByAccountId(accountId)
        Alog.d(TAG, "loadRolesById: key=" + key)
        val json = PreferenceUtil.getString(key, "")
        if (json.isNullOrBlank()) {
             Alog.d(TAG,"loadRolesById: no data")
            return RoleInfoList(linkedSetOf())
        }
        return try {
            val fromJson = Gson().fromJson(json, RoleInfoList::class.java)
            Alog.d(TAG, "loadRolesById $accountId success: $fromJson")
            // Gson can return null, for example for a JSON null literal, so that case also maps to
            // an empty list.
            fromJson ?: RoleInfoList(linkedSetOf())
        } catch (e: Exception) {
            Alog.e(TAG, "saveRole: ", e)
            RoleInfoList(linkedSetOf())
        }
    }

}
