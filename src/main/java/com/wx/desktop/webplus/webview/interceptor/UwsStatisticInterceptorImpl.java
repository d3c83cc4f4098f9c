/*
 * Forwards web bridge statistic events to the app's tracking helper, first writing the event type
 * and params into the upload map.
 */
package com.wx.desktop.webplus.webview.interceptor;

import com.heytap.webpro.jsbridge.interceptor.impl.StatisticInterceptor;
import com.wx.desktop.common.track.TrackHelper;

import java.util.Map;

public class UwsStatisticInterceptorImpl extends StatisticInterceptor {
    @Override
    public void onStatistic(String eventType, String params, Map<String, String> uploadData, boolean components) {
        // With a null map nothing is recorded; a non-null map is changed in place.
        if (uploadData != null) {
            uploadData.put("log_tag", eventType);
            // The params string is stored under event_id.
            uploadData.put("event_id", params);
            TrackHelper.getInstance().commonTechRecord(uploadData);
        }
    }
}
