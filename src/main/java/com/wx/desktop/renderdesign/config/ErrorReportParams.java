/*
 * Builds a read-only report map for wallpaper-setting errors: four fixed keys identify the event,
 * and the caller supplies the code and the message. Callers cannot add to or change the returned
 * map.
 */
package com.wx.desktop.renderdesign.config;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErrorReportParams {
    @NonNull
    public static Map<String, String> buildErrorMap(@NonNull String errorCode, @NonNull String msg) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("method_id", "set_wallpaper_error");
        map.put("log_tag", "110");
        map.put("event_id", "11000001");
        map.put("type", "set_wallpaper_error");
        map.put("code", errorCode);
        map.put("msg", msg);
        return Collections.unmodifiableMap(map);
    }
}
