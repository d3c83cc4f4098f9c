/*
 * Builds the tracking parameter maps for a download request and for its later status callbacks.
 * Both share the log_tag, type and event_result values and are returned read-only, so callers
 * cannot add or change entries.
 */
package com.wx.desktop.download;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载请求和回调的参数构造
 *
 */
public class DownloadReportParams {
    /** 发送下载请求参数*/
    @NonNull
    public static Map<String, String> buildRequestParams(
            @NonNull final String appId, @NonNull final String resultId) {
        final Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "download_request");
        map.put("log_tag", "interact_taskwall");
        map.put("event_id", "download_request");
        map.put("type", "request");
        map.put("event_result", "empty");
        // The first argument is stored under request_id and the second under app_id; OapsHelper
        // passes its stored request id first and its app id second.
        map.put("request_id", appId);
        map.put("app_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /** callback 发送回调参数*/
    @NonNull
    public static Map<String, String> buildCallbackParams(
            @NonNull final String appId, @NonNull final String resultId, @NonNull final String errorStatus) {
        final Map<String, String> map = new HashMap<>(8);
        map.put("method_id", "download_callback");
        map.put("log_tag", "interact_taskwall");
        map.put("event_id", "download_callback");
        map.put("type", "request");
        map.put("event_result", "empty");
        map.put("request_id", appId);
        map.put("app_id", resultId);
        // errorStatus is free text: OapsHelper sends a code followed by its description, such as
        // -10003空间不足, for status changes as well as errors.
        map.put("result_id", errorStatus);
        return Collections.unmodifiableMap(map);
    }
}
