/*
 * Sends web statistics events to TrackHelper as common tech events, after adding the tag and the
 * log id to the event map.
 */
package com.wx.desktop.webplus.webview.login;

import androidx.annotation.Nullable;

import com.heytap.webpro.jsbridge.interceptor.impl.StatisticInterceptor;
import com.wx.desktop.common.statistic.TrackHelper;

import java.util.Map;

public class LogReportInterceptor extends StatisticInterceptor {
    @Override
    public void onStatistic(String tag, String logId, @Nullable Map<String, String> map, boolean forceReport) {
        // A null map is dropped, and forceReport is not used.
        if (map != null) {
            map.put("log_tag", tag);
            map.put("event_id", logId);
            TrackHelper.getInstance().trackCommonTech(map);
        }
    }
}
