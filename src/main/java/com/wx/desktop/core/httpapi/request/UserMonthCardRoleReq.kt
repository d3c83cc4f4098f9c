/*
 * Turns an account id and a role id into a string map for a month card role request.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.assets.AssetConfig
import java.util.HashMap

data class UserMonthCardRoleReq(
        val accountID: Long,
        val roleID: Int
) {

    /**
     * Builds the same three keys as UserMonthCardInfoReq, with appVersion read from
     * AssetConfig.sceneId on each call.
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "accountID" to "$accountID",
                "appVersion" to AssetConfig.sceneId.toString(),
                "roleID" to "$roleID"
        )
    }
}
