package lib.ad.union.common.log;

import android.util.Log;

import app.ads.sdk.AdSdkHelper;

/**
 * The ad SDK's log: lines are written under one tag while the ad config asks for debug mode;
 * warnings are always written.
 */
public final class AdLogger {
    private static final String TAG = "LorveviaAd";
    private static volatile boolean debug;

    private AdLogger() {
    }

    /** Takes the debug switch from the ad config set at SDK init. */
    public static void init() {
        debug = AdSdkHelper.isAdDebug();
    }

    public static void log(String msg) {
        if (debug || AdSdkHelper.isAdDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
