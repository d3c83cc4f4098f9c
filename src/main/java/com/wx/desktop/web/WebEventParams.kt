/*
 * Builds the parameter maps for webview tracking events: URL load, page start, page finish and an
 * empty id. Each builder fills a new HashMap with the same log_tag and event_id, and sets
 * method_id and type to the event's name. It adds a fixed result label and the caller's note, then
 * returns a read-only view. A new map is made on every call, so callers never share one.
 */
package com.wx.desktop.web

import java.util.Collections
import java.util.HashMap

/**
 * ClassName : WebEventParams
 * Description : webview 相关埋点事件参数的构建工具
 */
object WebEventParams {
    /**
     * 加载 url
     */
    @JvmStatic
    fun buildWebLoadUrlParams(note: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["method_id"] = "web_load_url"
        params["log_tag"] = "110"
        params["event_id"] = "11000001"
        params["type"] = "web_load_url"
        params["result"] = "onLoadUrl"
        params["note"] = note
        // The read-only view throws UnsupportedOperationException on put or remove, and nothing
        // else refers to the backing HashMap, so the map cannot change after it is returned.
        return Collections.unmodifiableMap(params)
    }

    /**
     * 页面开始加载
     */
    @JvmStatic
    fun buildWebPageStartParams(note: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["method_id"] = "web_page_start"
        params["log_tag"] = "110"
        params["event_id"] = "11000001"
        params["type"] = "web_page_start"
        params["result"] = "onPageStarted"
        params["note"] = note
        return Collections.unmodifiableMap(params)
    }

    /**
     * 页面加载结束
     */
    @JvmStatic
    fun buildWebPageEndParams(note: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["method_id"] = "web_page_end"
        params["log_tag"] = "110"
        params["event_id"] = "11000001"
        params["type"] = "web_page_end"
        params["result"] = "onPageFinished"
        params["note"] = note
        return Collections.unmodifiableMap(params)
    }

    /**
     * Id empty
     */
    @JvmStatic
    fun buildIdEmptyParams(note: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["method_id"] = "id_empty"
        params["log_tag"] = "110"
        params["event_id"] = "11000001"
        params["type"] = "id_empty"
        params["result"] = "id is empty"
        params["note"] = note
        return Collections.unmodifiableMap(params)
    }
}
