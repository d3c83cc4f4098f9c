package idservice.client.core.impl;

import android.util.Log;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): the SDK's log switch and its log. */
public final class RewardListenerHolder {
    public static boolean loggable = false;

    public static void log(String msg) {
        if (loggable) {
            Log.d("StdIDSDK", msg);
        }
    }
}
