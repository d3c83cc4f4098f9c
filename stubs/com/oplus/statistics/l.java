package com.oplus.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor statistics (DCS) SDK's entry {@code com.oplus.statistics.l}, under the SDK's own names and
 * with only the members the app calls (com.platform.usercenter.provider.UcDcsApi). Nothing is sent anywhere: each
 * event it is given is kept in the app's log under the tag "Statistics" (app id, log tag, event id, map).
 */
public final class l {
    private static final String TAG = "Statistics";
    private static final Map<String, j> CONFIGS = new ConcurrentHashMap<>();
    private static volatile boolean testMode;
    private static volatile String ssoid = "";

    private l() {
    }

    /** Starts the SDK for an app id with its configuration. */
    public static void b(Context context, String appId, j config) {
        CONFIGS.put(appId, config);
        Log.i(TAG, "init " + context.getPackageName() + " appId=" + appId + " " + config);
    }

    /** Test mode on or off. */
    public static void m(boolean testMode) {
        l.testMode = testMode;
    }

    public static void n(Context context, String ssoid) {
        l.ssoid = ssoid;
    }

    public static void l(Context context) {
        ssoid = "";
    }

    /** Records one event: kept in the log, not sent. */
    public static void j(Context context, String appId, String logTag, String eventId, Map<String, String> map) {
        Log.i(TAG, "onCommon appId=" + appId + " started=" + CONFIGS.containsKey(appId) + " testMode=" + testMode
                + " logTag=" + logTag + " eventId=" + eventId + " map=" + map);
    }
}
