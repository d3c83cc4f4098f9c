/*
 * Gives WebView a per-process data directory suffix on Android 9 and later and does nothing on
 * older versions; any exception from the call is logged, not thrown.
 */
package com.wx.desktop.common.util2;

import android.os.Build;
import android.webkit.WebView;

import com.common.log.api.LogUtil;

public class WebViewUtil  {
    public static void setDataDirectorySuffix(String processName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(processName);
            }
        } catch (Exception e) {
            LogUtil.w("WebViewUtil", "setDataDirectorySuffix is = " + e.getMessage());
        }
    }
}
