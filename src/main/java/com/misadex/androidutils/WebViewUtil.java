/*
 * Wraps WebView's static data-directory suffix setter and logs any exception instead of passing it
 * on.
 */
package com.misadex.androidutils;

import android.util.Log;
import android.webkit.WebView;

public class WebViewUtil {
    private static final String TAG = "WebViewUtil";

    /**
     * Sets the data directory suffix.
     * 设置数据目录后缀
     *
     * @param suffix 目录后缀
     */
    public static void setDataDirectorySuffix(String suffix) {
        try {
            // WebView requires this before any WebView is used in the process, or it throws.
            WebView.setDataDirectorySuffix(suffix);
        } catch (Exception e) {
            Log.e(TAG, "setDataDirectorySuffix is = " + e.getMessage());
        }
    }

}
