/*
 * Builds the report fields for an engine install failure: five constant entries plus the caller's
 * scene, package, ip version and failure reason.
 */
package com.wx.desktop.bathmos;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 引擎安装失败
 * <p>
 */
public class EngineInstallFailEvent {
    /**
     * @param scene       场景
     * @param packageName 包名
     * @param ipVersion   版本
     * @param failReason  失败原因
     */
    public static @NonNull Map<String, String> build(@NonNull String scene,
                                                     @NonNull String packageName,
                                                     @NonNull String ipVersion,
                                                     @NonNull String failReason) {
        // A capacity of 9 gives a 16-slot table with a resize threshold of 12, so the nine puts
        // never cause a rehash.
        Map<String, String> hashMap = new HashMap<>(9);
        hashMap.put("method_id", "engine_install_fail");
        hashMap.put("log_tag", "interact_detail");
        hashMap.put("event_id", "engine_install_fail");
        hashMap.put("type", "view");
        hashMap.put("scene", scene);
        hashMap.put("event_result", "empty");
        hashMap.put("pkg", packageName);
        hashMap.put("ip_version", ipVersion);
        hashMap.put("fail_reason", failReason);
        // Callers get a read-only view: put or remove on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(hashMap);
    }
}
