/*
 * Holds a notice list query and flattens its three string fields into form parameters under the
 * same names.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel

/**
 * noticeType value for public notices.
 */
const val GET_NOTICE_LIST_TYPE_PUBLIC_NOTICE = "1"

data class GetNoticesReq(
        val appVersion: String,
        val noticeType: String,     // 公告类型
        val openId: String          // 用户ID
): GsonModel() {

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["appVersion"] = appVersion
        map["noticeType"] = noticeType
        map["openId"] = openId
        return map
    }
}
