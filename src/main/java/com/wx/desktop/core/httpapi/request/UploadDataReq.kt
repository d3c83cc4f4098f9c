/*
 * Packs an account, a role, a data type and a parameter string into a form map for an upload.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class UploadDataReq(
        val accountID: Long,
        val roleID: Int,
        val dataType: Int,
        val param: String
) {

    /**
     * The account id is sent under the key "userID", not "accountID".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "userID" to "$accountID",
                "roleID" to "$roleID",
                "dataType" to "$dataType",
                "param" to param
        )
    }
}
