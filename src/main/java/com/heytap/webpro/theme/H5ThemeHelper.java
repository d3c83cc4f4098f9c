package com.heytap.webpro.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Day and night theme of the pages.
 */
public final class H5ThemeHelper {

    private H5ThemeHelper() {
    }

    /**
     * True in the day (light) theme, false in night mode.
     */
    public static boolean isLightTheme(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Lets the WebView darken the page in night mode (Android Q and later), or keeps it as drawn.
     */
    public static void setForceDark(WebView webView, boolean forceDark) {
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        webView.setForceDarkAllowed(forceDark);
        webView.getSettings().setForceDark(forceDark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
    }
}
