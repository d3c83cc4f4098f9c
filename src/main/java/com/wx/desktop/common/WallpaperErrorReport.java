/*
 * Builds the fixed key-value payload for reporting a wallpaper-setting failure: four constant
 * entries identify the event, and the caller's error code and message fill the other two.
 */
package com.wx.desktop.common;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WallpaperErrorReport {

    @NonNull
    public static Map<String, String> buildParams(@NonNull String errorCode, @NonNull String msg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "set_wallpaper_error");
        map.put("log_tag", "110");
        map.put("event_id", "11000001");
        map.put("type", "set_wallpaper_error");
        map.put("code", errorCode);
        map.put("msg", msg);
        // The map is returned read-only, so a put on the result throws
        // UnsupportedOperationException instead of changing the six entries.
        return Collections.unmodifiableMap(map);
    }

}
