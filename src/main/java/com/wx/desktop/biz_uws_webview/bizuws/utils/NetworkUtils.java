/*
 * Maps the device's connection state to an integer status code and offers Wi-Fi and mobile
 * connectivity probes. Each probe queries the ConnectivityManager taken from the application
 * context.
 */
package com.wx.desktop.biz_uws_webview.bizuws.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;



public class NetworkUtils {
    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Branches are tested in order and the first match wins: a true isConnectNet gives -1,
     * connected but not on Wi-Fi gives 0, then no mobile connection gives 1 and a mobile
     * connection gives 3.
     */
    public static int getNetworkStatus(Context context) {
        int msg = -1;

        if (com.heytap.basic.util.NetworkUtils.isConnectNet(context)) {
            msg = -1;
        } else if (com.heytap.basic.util.NetworkUtils.isConnected(context) && !isWifiConnected(context)) {
            msg = 0;
        } else if (!isMobileConnected(context)) {
            msg = 1;
        } else {
            msg = 3;
        }
        return msg;
    }

    /**
     * Uses the per-type NetworkInfo lookup; a null result counts as not connected.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        return networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
