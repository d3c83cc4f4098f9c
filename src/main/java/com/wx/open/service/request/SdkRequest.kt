/*
 * Holds the account ID, openId and calling package that parse reads from JSON with Gson, taking
 * accountID from the "accountId" key.
 */
package com.wx.open.service.request

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

open class SdkRequest {
    @SerializedName("accountId")
    var accountID: Long = 0
    @JvmField
    var openId: String? = null
    var callingPkg: String = ""

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): SdkRequest {
            return Gson().fromJson(json, SdkRequest::class.java)
        }
    }

    override fun toString(): String {
        // Only the account ID is logged, so openId and callingPkg never appear in this text.
        return ("SdkApi Request(accountID=$accountID)")
    }
}
