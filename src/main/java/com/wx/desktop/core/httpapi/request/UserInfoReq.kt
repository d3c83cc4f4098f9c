/*
 * Turns the fields of a user info request into a string map for that request.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

class UserInfoReq(val accountID: String, val channelId: Int, val loginParam: String, val isTest:Boolean) {
    /**
     * channelId is sent under "channelID", and isTest becomes the text "true" or "false".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "accountID" to accountID,
                "channelID" to "$channelId",
                "loginParam" to loginParam,
                "isTest" to "$isTest"
        )
    }
}
