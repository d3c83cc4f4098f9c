/*
 * Wraps the RoleInfo entries as the "roles" array of the role_list JSON. parse returns that JSON,
 * or logs the exception and returns null when Gson fails.
 */
package com.wx.diff.datahandle

import common.core.log.util.LogUtil2
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.wx.desktop.core.utils.GsonUtil2

@Keep
data class RoleList(
    @SerializedName("roles")
    val roles: List<RoleInfo>
) {
    companion object {
        private const val TAG = "RoleList"
    }

    fun parse(): String? {
        try {
            return GsonUtil2.toJson(this)
        } catch (e: Exception) {
            LogUtil2.e("RoleList", "parse is $e")
        }
        return null
    }

}
