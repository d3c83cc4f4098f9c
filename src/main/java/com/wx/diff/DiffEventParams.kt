/*
 * Builds read-only tracking maps for data-migration and penetrate events. They use the same
 * log_tag and event_id as the webview events, but carry the caller's code and msg in place of a
 * result and a note.
 */
package com.wx.diff

import java.util.Collections

object DiffEventParams {
    @JvmStatic
    fun buildDataMigrationParams(code: String, msg: String): Map<String, String> {
        val params: MutableMap<String, String> = java.util.HashMap()
        params["method_id"] = "data_migration"
        params["log_tag"] = "110"
        params["event_id"] = "11000001"
        params["type"] = "data_migration"
        params["code"] = code
        params["msg"] = msg
        // A receiver cannot add or overwrite keys; any attempt throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(params)
    }

    @JvmStatic
    fun buildPenetrateParams(code: String, msg: String): Map<String, String> {
        val params: MutableMap<String, String> = java.util.HashMap()
        params["method_id"] = "penetrate"
        params["log_tag"] = "110"
        params["event_id"] = "11000001"
        params["type"] = "penetrate"
        params["code"] = code
        params["msg"] = msg
        return Collections.unmodifiableMap(params)
    }
}
