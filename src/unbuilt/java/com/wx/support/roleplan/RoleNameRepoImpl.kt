/*
 * Keeps a JSON list of role id to name entries under one preference key. putRoleName merges a
 * single entry into it, removeRoleName overwrites the whole stored value asynchronously, and
 * getRoleName reads it back with a built-in fallback for six fixed ids. Writes lock on the TAG
 * string constant so the merge and the overwrite do not interleave; reads take no lock.
 */
package com.wx.support.roleplan

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.wx.desktop.core.app.data.model.RoleName
import com.wx.desktop.core.app.role.RoleNameCache
import com.wx.desktop.core.utils.PreferenceUtil
import common.core.log.util.LogUtil2
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * 存储/获取角色id,名字 的对应关系
 */
class RoleNameRepoImpl : RoleNameCache {

    /**
     * Stores the given JSON as the whole new value on the IO scheduler and returns at once; a
     * failed write is only logged.
     */
    @SuppressLint("CheckResult")
    override fun removeRoleName(json: String) {
        Completable.fromRunnable{
            saveRoleNamesJson(json)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}, { e -> logSaveError(e) })
    }

    private fun logSaveError(error: Throwable) {
        LogUtil2.error(TAG, "saveOrUpdate: err", error)
    }

    private fun saveRoleNamesJson(jsonData: String) {
        synchronized(TAG){
            PreferenceUtil.putString(KEY_ROLE_NAME,jsonData)
        }
    }

    override fun putRoleName(jsonData: String) {
        val roleName = try {
            Gson().fromJson(jsonData, RoleName::class.java)
        } catch (e: Throwable) {
            LogUtil2.e(TAG, "updateItem: ", e)
            return
        }
        // The read, merge and write sit in one locked block so two concurrent puts cannot lose
        // each other's entries.
        synchronized(TAG){
            val roleNameJson = PreferenceUtil.getString(KEY_ROLE_NAME, "")
            val list = if (roleNameJson.isNullOrEmpty()) {
                mutableListOf(roleName)
            } else {
                // An existing entry with the same id is removed and the new one appended: stored
                // [{1,A},{2,B}] plus {1,C} becomes [{2,B},{1,C}]. A stored value that fails to
                // parse yields an empty list, so only the new entry is kept.
                parseRoleNames(roleNameJson)
                    .toMutableList()
                    .apply {
                        removeIf { isSameRoleId(roleName, it) }
                        add(roleName)
                    }
            }
            if(list.isNotEmpty()){
                PreferenceUtil.putString(KEY_ROLE_NAME, Gson().toJson(list))
            }
        }
    }

    override fun getRoleName(id: Int): String {
        val json = PreferenceUtil.getString(KEY_ROLE_NAME, "")
        // Cached names win: the first entry with a matching id returns its name, or an empty
        // string when that name is null.
        if (!json.isNullOrEmpty()) {
            // 尝试解析缓存数据
            try {
                val nameList = parseRoleNames(json)
                for (roleName in nameList) {
                    if (roleName.id == id) {
                        LogUtil2.d(TAG, "getNameById: id=${id},name=${roleName.name}")
                        val rName = roleName.name
                        return rName.orEmpty()
                    }
                }
            } catch (e: Throwable) {
                LogUtil2.logError(TAG, "getNameById: ", e)
            }
        }

        // 兜底名字映射关系:

        return when (id) {
            // Reached when nothing is cached, parsing fails or the id is missing; ids outside
            // 10001 to 10006 get an empty string and a warning.
            10001 -> "卡卡西"
            10002 -> "白月魁"
            10003 -> "赵灵儿"
            10004 -> "阿宝"
            10005 -> "天歌"
            10006 -> "加百列"
        else -> {
            LogUtil2.warn(TAG, "getNameOfRoleId: $id unknown")
            ""
        }
        }
    }

    /**
     * Any parse error becomes an empty list, so callers treat corrupt data the same as no data.
     */
    private fun parseRoleNames(json: String): List<RoleName> {
        return try {
            val type = RoleNameListType().type
            Gson().fromJson<List<RoleName>>(json, type)
        } catch (_: Throwable) {
            listOf()
        }
    }

    private fun isSameRoleId(a: RoleName, b: RoleName): Boolean = b.id == a.id
    companion object{
        private const val TAG = "RoleNameRepoImpl"
        private const val KEY_ROLE_NAME = "ALL_ROLE_DETAILS"
    }
}
