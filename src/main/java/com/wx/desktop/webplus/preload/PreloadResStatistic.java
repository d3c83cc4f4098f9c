package com.wx.desktop.webplus.preload;

import com.heytap.webpro.preload.api.IPreloadResStatistic;
import com.wx.desktop.common.track.TrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Counts interceptor successes and failures per URL. Each upload sends the counts as a JSON object
 * and then resets them.
 */
public class PreloadResStatistic implements IPreloadResStatistic {

    //key:url
    private final Map<String, Integer> successMap = new ConcurrentHashMap<>();

    //key:url
    private final Map<String, Integer> failedMap = new ConcurrentHashMap<>();

    @Override
    public void preloadResInterceptorSuccess(String url) {
        // An absent or zero entry starts at 1. Three calls for one URL store 3.
        Integer count = successMap.get(url);
        if (count == null || count == 0) {
            count = 1;
        } else {
            count += 1;
        }
        successMap.put(url, count);
    }

    @Override
    public void preloadResInterceptorFailed(String url) {
        Integer count = failedMap.get(url);
        if (count == null || count == 0) {
            count = 1;
        } else {
            count += 1;
        }
        failedMap.put(url, count);
    }

    @Override
    public void upload(Map<String, String> data) {
        // The caller's map is copied, not modified. The fixed log_tag and event_id replace any
        // same-named keys in data.
        Map<String, String> extraMap = new HashMap<>(data);
        extraMap.put("log_tag", "110");
        extraMap.put("event_id", "11000001");
        TrackHelper.getInstance().commonTechRecord(extraMap);
    }

    public void upload() {
        uploadSuccess();
        uploadFailed();
    }

    private void uploadSuccess() {
        uploadData("success_url",
                "preload_res_interceptor_success", new JSONObject(successMap).toString());
        successMap.clear();
    }

    private void uploadFailed() {
        uploadData("failed_url",
                "preload_res_interceptor_failed", new JSONObject(failedMap).toString());
        failedMap.clear();
    }

    private void uploadData(String key, String methodId, String data) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(key, data);
        extraMap.put("method_id", methodId);
        upload(extraMap);
    }
}
