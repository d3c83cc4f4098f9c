/*
 * Holds the single boolean themeCtaState, which parse reads from JSON with Gson; it stays false
 * when the key is absent.
 */
package com.wx.open.service.request

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ThemeCtaStateReq {
    var themeCtaState: Boolean = false
    companion object{
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): ThemeCtaStateReq {
            return Gson().fromJson(json, ThemeCtaStateReq::class.java)
        }
    }
}
