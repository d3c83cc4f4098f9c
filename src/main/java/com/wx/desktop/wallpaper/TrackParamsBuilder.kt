/*
 * Builds the tracking map for wallpaper events from five caller values plus three constant keys,
 * and wraps it read-only so later code cannot change it.
 */
package com.wx.desktop.wallpaper

import java.util.Collections
import java.util.HashMap

object TrackParamsBuilder {
    @JvmStatic
    fun buildParams(eventId: String, colVersion: String, roleId: String, byWho: String, reason: String): Map<String, String> {
        return Collections.unmodifiableMap(HashMap<String, String>().apply {
            put("method_id", "wallpaper")
            put("event_id", eventId)
            put("channel", "dcs")
            put("col_version", colVersion)
            put("role_id", roleId)
            put("by_who", byWho)
            put("reason", reason)
            put("log_tag", "interact_app_dev")
        })
    }


}
