/*
 * Turns an account id and a role id into the request's string map, and adds a version value taken
 * from shared config.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.assets.AssetConfig
import java.util.HashMap

/**
 * 月卡信息
 */
data class UserMonthCardInfoReq(
        val accountID: Long,
        val roleID: Int
) {

    /**
     * appVersion is read from AssetConfig.sceneId on every call, so it holds that value as of
     * conversion, not construction.
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "accountID" to "$accountID",
                "appVersion" to AssetConfig.sceneId.toString(),
                "roleID" to "$roleID"
        )
    }
}
