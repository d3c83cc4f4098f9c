/*
 * Packs an account id, a version number and a data string into a form map.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class UploadPhoneDataReq(
        val accountID: String,
        val version_Key: Int,
        val datas: String
) {

    /**
     * version_Key is sent under the key "appVersion".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "accountID" to accountID,
                "appVersion" to "$version_Key",
                "datas" to datas
        )
    }
}
