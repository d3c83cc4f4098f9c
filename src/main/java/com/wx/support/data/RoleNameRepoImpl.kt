/*
 * Stores the role id-to-name table as one JSON array string in preferences and answers name
 * lookups from it. saveOrUpdate replaces the whole array asynchronously, updateItem merges one
 * entry synchronously, and getNameById reads the stored array first and falls back to a fixed
 * table of six ids. Both writers lock on the TAG string, so their writes do not interleave.
 */
package com.wx.support.data

import android.text.TextUtils
import com.arover.app.logger.Alog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.app.data.model.RoleName
import com.wx.desktop.core.app.data.repo.RoleNameRepo
import com.wx.desktop.core.utils.PreferenceUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

private const val TAG = "RoleNameRepoImpl"

const val ALL_ROLE_DETAILS = "ALL_ROLE_DETAILS"

class RoleNameRepoImpl : RoleNameRepo {

    override fun saveOrUpdate(json: String) {
        // The write runs on the io scheduler, so the call returns before the value is stored, and
        // a getNameById right after it may still see the old array. Errors are only logged.
        val completable = Completable.fromRunnable {
            synchronized(TAG) {
                PreferenceUtil.putString(ALL_ROLE_DETAILS, json)
            }
        }
        completable.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}) {
                Alog.i(TAG, "saveOrUpdate: err", it)
            }
    }

    override fun getNameById(id: Int): String {
        var returnName = ""
        val json = PreferenceUtil.getString(ALL_ROLE_DETAILS, "")

        // An empty stored string skips parsing. A stored list without the id, or one that fails to
        // parse (getAll then yields an empty list), also reaches the fixed table below.
        if (!TextUtils.isEmpty(json)) {
            try {
                val all = getAll(json)
                all.forEach {
                    if (it.id == id) {
                        Alog.d(TAG, "getNameById: id=$id,name=${it.name}")
                        // The first entry with a matching id wins. A null name returns the empty
                        // string rather than falling back to the table.
                        return it.name ?: returnName
                    }
                }
            } catch (e: Throwable) {
                Alog.w(TAG, "getNameById: ", e)
            }
        }
        // Fallback for ids missing from storage: for example, 10003 resolves here. Any id outside
        // 10001 to 10006 logs an error and yields an empty string.
        when (id) {
            10001 -> returnName = "卡卡西"
            10002 -> returnName = "白月魁"
            10003 -> returnName = "赵灵儿"
            10004 -> returnName = "阿宝"
            10005 -> returnName="天歌"
            10006 -> returnName="加百列"
            else -> {
                Alog.e(TAG, "getNameOfRoleId: $id unknown")
            }
        }
        return returnName
    }

    private fun getAll(json: String?): List<RoleName> {
        return try {
            val itemType = object : TypeToken<List<RoleName>>() {}.type
            Gson().fromJson<List<RoleName>>(json, itemType)
        } catch (e: Throwable) {
            emptyList()
        }
    }

    override fun updateItem(jsonData: String) {
        val data: RoleName
        try {
            data = Gson().fromJson(jsonData, RoleName::class.java)
        } catch (e: Throwable) {
            Alog.e(TAG, "updateItem: ", e)
            return
        }

        synchronized(TAG) {
            var old = PreferenceUtil.getString(ALL_ROLE_DETAILS, "")
            val new = if (TextUtils.isEmpty(old)) {
                listOf(data)
            } else {
                val all = getAll(old).toMutableList()
                // Dropping every entry with the same id before appending keeps ids unique. The
                // updated role moves to the end of the array.
                all.removeIf { it.id == data.id }
                all.add(data)
                all
            }
            if (new.isNotEmpty()) {
                old = Gson().toJson(new)
                PreferenceUtil.putString(ALL_ROLE_DETAILS, old)
            }
        }
    }
}
