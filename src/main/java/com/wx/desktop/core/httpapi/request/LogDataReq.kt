/*
 * Flattens a log report into string form parameters, passing dataStr through unchanged.
 */
package com.wx.desktop.core.httpapi.request

/**
 * 日志上报
 * @param accountID 用户中心账号ID
 */
data class LogDataReq(
    val accountID: Long,
    val appVersion: Int, //场景ID
    val dataType: Int,
    val dataStr: String
) {

    /**
     * Mutable holder of a role id, defaulting to 0, and a nullable list of video names.
     */
    class TransformVideoData {
        var roleID : Int = 0
        var videoNameList : MutableList<String>? = null
    }

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["accountID"] = accountID.toString()
        map["appVersion"] = appVersion.toString()
        map["dataType"] = dataType.toString()
        map["dataStr"] = dataStr
        return map
    }
}
