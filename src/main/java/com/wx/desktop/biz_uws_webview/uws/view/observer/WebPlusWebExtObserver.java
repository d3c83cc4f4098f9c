/*
 * Prepares a fragment's web view when constructed: registers for the fragment's lifecycle, turns
 * on cookie acceptance, and switches forced dark rendering off. parseDarkModeParam later lets a
 * page URL turn forced dark back on through its isHTSystemDarkMode query value. With no web view,
 * construction stops after lifecycle registration.
 */
package com.wx.desktop.biz_uws_webview.uws.view.observer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import common.core.log.util.LogUtil2;

import com.heytap.webpro.theme.H5ThemeHelper;
import com.heytap.basic.utils.system.Version;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;

public class WebPlusWebExtObserver extends WebPlusBaseObserver {
    public WebPlusWebExtObserver(WebPlusWebExtFragment fragment) {
        fragment.addLifecycleObserver(this);

        WebPlusCheckWebView webView = fragment.mWebView;
        if (webView == null) return;
        setupCookies(webView);
        resetDarkMode(webView);
    }

    /**
     * Returns true only when isHTSystemDarkMode equals "true" ignoring case, as in
     * "?isHTSystemDarkMode=TRUE"; on Android 10 and above the same value is pushed to the view. An
     * empty or unparsable URL returns false and leaves the view unchanged.
     */
    public boolean parseDarkModeParam(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer querySanitizer = new UrlQuerySanitizer(url);
                String isDark = querySanitizer.getValue("isHTSystemDarkMode");
                Boolean isNightMode = "true".equalsIgnoreCase(isDark);
                if (Version.hasQ()) {
                    setForceDark(webView, isNightMode);
                }
                return isNightMode;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void resetDarkMode(WebView webView) {
        H5ThemeHelper.setForceDark(webView, false);
        if (Version.hasQ()) {
            setForceDark(webView, false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setForceDark(WebView webView, boolean isForceDark) {
        if (!Version.hasQ() || webView == null) return;

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setForceDarkAllowed(isForceDark);
        LogUtil2.info("WebPlusWebExtObserver", " setForceDark forceDark : " + (isForceDark ? 1 : 0));
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            LogUtil2.info("WebPlusWebExtObserver", "setForkDark webSettings = null cancel and return");
            return;
        }
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setForceDark(isForceDark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupCookies(WebView webView) {
        if (webView == null) return;

        CookieManager.getInstance().setAcceptCookie(true);
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }
}
