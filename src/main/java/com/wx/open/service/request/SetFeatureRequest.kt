/*
 * Adds wallpaper, pendant, call show and role settings to SdkRequest, so a single Gson parse reads
 * these keys and the inherited accountId, openId and callingPkg from one JSON object. Keys absent
 * from the JSON keep the defaults set here.
 */
package com.wx.open.service.request

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

class SetFeatureRequest : SdkRequest() {
    var sdkVerCode: Int = 0
    var allFeature: Boolean = false
    var lockWallpaper: Int = 0
    var desktopWallpaper: Int = 0
    var wallpaper: Int = 0
    var pendant: Int = 0
    var callShow: Int = 0
    @SerializedName("roleId")
    var roleID: Int = 0
    var roleVersion: Int = 0
    var sourcePath: String? = null
    /**
     * Typed as Any, so Gson fills it with plain maps, lists, strings, doubles or booleans.
     */
    var transmissionConfig: Any? = null
    /**
     * 当前调用的sct字段
     */
    var sct:String? = null
    /**
     * Starts at -1, so a request whose JSON has no roleState key carries -1.
     */
    var roleState:Int?=-1

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): SetFeatureRequest {
            return Gson().fromJson(json, SetFeatureRequest::class.java)
        }
    }

    override fun toString(): String {
        return ("SetFeatureRequest(sdkVerCode=$sdkVerCode, allFeature=$allFeature, lockWallpaper=$lockWallpaper, desktopWallpaper=$desktopWallpaper" +
                ", wallpaper=$wallpaper" +
                ", pendant=$pendant" +
                ", callShow=$callShow" +
                ", roleID=$roleID" +
                ", roleVersion=$roleVersion" +
                ", sourcePath=$sourcePath" +
                ")")
    }
}
