/*
 * Serves statisticsDCS by flattening the optional logMap object into a string map. That map goes
 * to the subclass's onStatistic together with the tag, event id and force flag, and success is
 * replied once that call returns.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * vip.statisticsDCS: a page's tracking event ("logTag", "eventId", the "logMap" object and
 * "forceReport") handed to the app's tracker.
 */
public abstract class StatisticInterceptor extends BaseJsApiInterceptor {

    public StatisticInterceptor() {
        super("vip", "statisticsDCS");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        Map<String, String> data = new HashMap<>();
        JSONObject logMap = apiObject.asObject().optJSONObject("logMap");
        if (logMap != null) {
            for (Iterator<String> keys = logMap.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, e.g. 1 becomes "1" and a nested object
                // becomes its JSON form.
                data.put(key, logMap.optString(key));
            }
        }
        // Arguments map by position: logTag to eventType, eventId to params and forceReport to
        // components. Absent values become "" and false.
        onStatistic(apiObject.getString("logTag", ""), apiObject.getString("eventId", ""), data,
                apiObject.getBoolean("forceReport", false));
        onSuccess(callback);
        return true;
    }

    public abstract void onStatistic(String eventType, String params, Map<String, String> uploadData, boolean components);
}
