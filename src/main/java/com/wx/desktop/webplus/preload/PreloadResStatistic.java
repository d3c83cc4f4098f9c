/*
 * Counts successful and failed preload-interceptor hits per URL and sends them to tracking. The
 * two record methods increment thread-safe per-URL counters. The no-argument upload drains each
 * map into a JSON object and sends one record for successes and one for failures. Each record
 * passes through upload(Map), which adds fixed tag and event fields before handing it to
 * TrackHelper.
 */
package com.wx.desktop.webplus.preload;

import com.heytap.webpro.preload.api.IPreloadResStatistic;
import com.wx.desktop.common.track.TrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreloadResStatistic implements IPreloadResStatistic {

    //key:url
    private final Map<String, Integer> successMap = new ConcurrentHashMap<>();

    //key:url
    private final Map<String, Integer> failedMap = new ConcurrentHashMap<>();

    @Override
    public void preloadResInterceptorSuccess(String url) {
        // merge inserts 1 for a new URL or adds 1 to the existing count atomically, e.g. three
        // hits on the same URL give 3.
        successMap.merge(url, 1, Integer::sum);
    }

    @Override
    public void preloadResInterceptorFailed(String url) {
        failedMap.merge(url, 1, Integer::sum);
    }

    @Override
    public void upload(Map<String, String> data) {
        // Copied so the caller's map is left unchanged. The two keys put next overwrite any
        // same-named entries from data.
        Map<String, String> extraMap = new HashMap<>(data);
        extraMap.put("log_tag", "110");
        extraMap.put("event_id", "11000001");
        TrackHelper.getInstance().commonTechRecord(extraMap);
    }

    /**
     * Always sends both records, even when a map is empty; an empty map yields the JSON text {}.
     */
    public void upload() {
        uploadSuccess();
        uploadFailed();
    }

    private void uploadSuccess() {
        // For example, two successes on URL a produce success_url={"a":2} with method_id
        // preload_res_interceptor_success.
        uploadData("success_url",
                "preload_res_interceptor_success", new JSONObject(drain(successMap)).toString());
    }

    private void uploadFailed() {
        uploadData("failed_url",
                "preload_res_interceptor_failed", new JSONObject(drain(failedMap)).toString());
    }

    /** Removes each entry as it is copied, so a count recorded meanwhile is kept for the next upload. */
    private static Map<String, Integer> drain(Map<String, Integer> map) {
        Map<String, Integer> snapshot = new HashMap<>();
        for (String url : map.keySet()) {
            Integer count = map.remove(url);
            if (count != null) {
                snapshot.put(url, count);
            }
        }
        return snapshot;
    }

    /**
     * Wraps one JSON string under the given key together with the method id, then reuses
     * upload(Map) so the shared tags are added.
     */
    private void uploadData(String key, String methodId, String data) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(key, data);
        extraMap.put("method_id", methodId);
        upload(extraMap);
    }
}
