/*
 * Holds the fields of a ping request and turns them into a map of form parameters with string
 * keys, writing numbers and booleans as text.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class PostPingReq(
        val accountID: Long,
        val roleID: Long,
        val oppID: String,
        val machineID: String,
        val versionCode: Int,
        val logType: Int,
        val guaNoDisturb: Int,
        val packageName: String,
        val pingType: String,
        var isRetry: Boolean,
        val isLimit: Boolean,
) {
    /**
     * isRetry is the only var property, so each call reads its current value. Booleans become
     * "true" or "false", and oppID and versionCode are sent under the keys "oppoID" and
     * "appVersion".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "accountID" to "$accountID",
                "oppoID" to oppID,
                "roleID" to "$roleID",
                "machineID" to machineID,
                "appVersion" to "$versionCode",
                "logType" to "$logType",
                "guaNoDisturb" to "$guaNoDisturb",
                "packageName" to packageName,
                "pingType" to pingType,
                "isRetry" to "$isRetry",
                "isLimit" to "$isLimit",
        )
    }
}
