/*
 * Holds a show flag and a package name, which parse reads from a JSON string with Gson; keys
 * missing from the JSON leave show false and pkg null.
 */
package com.wx.open.service.request

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class OnAppSwitchReq {
    var show: Boolean = false
    @JvmField
    var pkg: String? = null

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): OnAppSwitchReq {
            return Gson().fromJson(json, OnAppSwitchReq::class.java)
        }
    }

    override fun toString(): String {
        return ("SdkApi OnAppSwitchReq(show=$show,pgk=$pkg)")
    }
}
