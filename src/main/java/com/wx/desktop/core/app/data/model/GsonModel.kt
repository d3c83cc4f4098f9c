/*
 * Gives subclasses a toJson that serializes the runtime object with Gson.
 */
package com.wx.desktop.core.app.data.model

import com.google.gson.Gson

abstract class GsonModel {
    fun toJson() : String {
        return Gson().toJson(this)
    }
}
