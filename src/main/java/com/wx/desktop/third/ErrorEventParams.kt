/*
 * Builds read-only parameter maps for two error-reporting events. Both functions fill the same
 * seven keys with the same log_tag and event_id, set method_id and type to the event name, and
 * copy params, code and msg in as given.
 */
package com.wx.desktop.third

import java.util.Collections
import java.util.HashMap

/**
 *
 * @des 提供错误事件埋点参数
 */
object ErrorEventParams {

    /**
     * 返回oauth_request_error事件上报所需要的param
     * @param params 对应params字段
     * @param code 错误码
     * @param msg 错误msg
     */
    @JvmStatic
    fun oauthRequestErrorParams(params:String, code:String, msg:String): Map<String, String> {
        val map = HashMap<String, String>()
        map["method_id"] = "oauth_request_error"
        map["log_tag"] = "110"
        map["event_id"] = "11000001"
        map["type"] = "oauth_request_error"
        map["params"] = params
        map["code"] = code
        map["msg"] = msg
        // The wrapper rejects writes with UnsupportedOperationException, so callers cannot alter
        // the report.
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun serverInfoRequestErrorParams(params:String, code:String, msg:String): Map<String, String> {
        val map = HashMap<String, String>()
        map["method_id"] = "server_info_request_error"
        map["log_tag"] = "110"
        map["event_id"] = "11000001"
        map["type"] = "server_info_request_error"
        map["params"] = params
        map["code"] = code
        map["msg"] = msg
        return Collections.unmodifiableMap(map)
    }
}
