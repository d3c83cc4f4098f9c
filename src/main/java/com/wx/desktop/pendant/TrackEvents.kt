/*
 * Builds the fixed key set for a start_service tech event, adds the caller's code and message, and
 * returns a read-only view of the map.
 */
package com.wx.desktop.pendant

import java.util.Collections
import java.util.HashMap

object TrackEvents {
    /**
     * 启动服务
     */
    @JvmStatic
    fun startService(code: String, msg: String): Map<String, String> {
        val __arguments = HashMap<String, String>()
        __arguments["method_id"] = "start_service"
        __arguments["log_tag"] = "110"
        __arguments["event_id"] = "11000001"
        __arguments["type"] = "start_service"
        __arguments["code"] = code
        __arguments["msg"] = msg
        return Collections.unmodifiableMap(__arguments)
    }
}
