/*
 * Turns a page's setClientTitle JSON into a plain object of style fields, and maps a few style
 * strings to booleans and drawable ids. Each field takes the key of the same name. Missing keys
 * keep a default, so a partial request only sets what it names. The icon helpers share one lookup,
 * so the home-as-up indicator and the right icon accept the same names.
 */
package com.wx.desktop.biz_uws_webview.uws.view;

import android.text.TextUtils;
import android.webkit.WebView;

import com.wx.desktop.web.R;

import org.json.JSONObject;

/**
 * A page's vip.setClientTitle request: the title, toolbar, status bar and navigation bar style it
 * asks for (keys = the field names), applied by WebPlusClientTitleObserver.
 */
public class WebPlusJSSetClientTitleEvent {
    public String title;
    public String titleSize;
    public String titleColor;
    public String statusbarTint;
    public String statusBarModel;
    public String statusBarBackColor;
    public String navigationBarColor;
    public String toolBarBackColor;
    /** 0 keeps the current layout; 1 hidden, 2 above the content, 3 faded overlay, 4 transparent overlay. */
    public int toolbarType;
    public boolean isImmerseNavigation;
    /**
     * Defaults to true, matching the parse default, so a page must say false to hide the back
     * icon.
     */
    public boolean isNeedBackIcon = true;
    public boolean isCloseIcon;
    public String backText;
    public String backColor;
    public String homeAsUpIndicator;
    public String rightIconID;
    public String rightIconColor;
    public boolean isNeedRightIcon;
    public String nextText;
    public String nextTextColor;
    public String menuTextColor;

    public static WebPlusJSSetClientTitleEvent parseJSONObject2Entity(WebView webView, JSONObject json) {
        WebPlusJSSetClientTitleEvent event = new WebPlusJSSetClientTitleEvent();
        // A null request yields an event that holds only the field defaults.
        if (json == null) {
            return event;
        }
        // String keys fall back to null when absent, so an unset value stays distinct from an
        // empty one.
        event.title = json.optString("title", null);
        event.titleSize = json.optString("titleSize", null);
        event.titleColor = json.optString("titleColor", null);
        event.statusbarTint = json.optString("statusbarTint", null);
        event.statusBarModel = json.optString("statusBarModel", null);
        event.statusBarBackColor = json.optString("statusBarBackColor", null);
        event.navigationBarColor = json.optString("navigationBarColor", null);
        event.toolBarBackColor = json.optString("toolBarBackColor", null);
        // An absent or non-numeric toolbarType gives 0, which leaves the current toolbar layout.
        event.toolbarType = json.optInt("toolbarType", 0);
        event.isImmerseNavigation = json.optBoolean("isImmerseNavigation", false);
        event.isNeedBackIcon = json.optBoolean("isNeedBackIcon", true);
        event.isCloseIcon = json.optBoolean("isCloseIcon", false);
        event.backText = json.optString("backText", null);
        event.backColor = json.optString("backColor", null);
        event.homeAsUpIndicator = json.optString("homeAsUpIndicator", null);
        event.rightIconID = json.optString("rightIconID", null);
        event.rightIconColor = json.optString("rightIconColor", null);
        event.isNeedRightIcon = json.optBoolean("isNeedRightIcon", false);
        event.nextText = json.optString("nextText", null);
        event.nextTextColor = json.optString("nextTextColor", null);
        event.menuTextColor = json.optString("menuTextColor", null);
        return event;
    }

    /**
     * Matches "dark" in any case, and null or any other tint returns false. statusbarToLight
     * likewise returns false for anything but "light", so an unknown tint asks for neither.
     */
    public static boolean statusbarToDark(String tint) {
        return "dark".equalsIgnoreCase(tint);
    }

    public static boolean statusbarToLight(String tint) {
        return "light".equalsIgnoreCase(tint);
    }

    /** The toolbar icons a page may name: "close" and "back"; 0 for any other. */
    public static int getRigitIconResId(String iconId) {
        if ("close".equalsIgnoreCase(iconId)) {
            return R.drawable.ic_back_close;
        }
        return "back".equalsIgnoreCase(iconId) ? R.drawable.webplus_back_arraw : 0;
    }

    /**
     * True only for "close" or "back" in any case: "Back" gives true, while "menu" or "" gives
     * false.
     */
    public static boolean needResetHomeAsUpIndicator(String indicator) {
        return !TextUtils.isEmpty(indicator) && getHomeAsUpIndicator(indicator) != 0;
    }

    public static int getHomeAsUpIndicator(String indicator) {
        return getRigitIconResId(indicator);
    }
}
