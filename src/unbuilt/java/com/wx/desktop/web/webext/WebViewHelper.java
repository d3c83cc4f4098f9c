/*
 * Builds the WebView user agent string. It starts from the settings' current agent and appends
 * common fields, this app's web extension version, app version code, brand, package name, client
 * type and fixed markers.
 */
package com.wx.desktop.web.webext;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.misadex.androidutils.DeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.wx.desktop.biz_uws_webview.uws.util.UwsUaBuilder;

public class WebViewHelper {
    /**
     * jsWebExt版本号
     */
    public static final String JS_WEB_EXT_VERSIONCODE = "2";

    public static String getUserAgentString(WebView webView, Context context, WebSettings webSettings) {
        // With a null webView the base agent is "". Otherwise it is webSettings' existing agent,
        // so webSettings must be non-null whenever webView is.
        UwsUaBuilder uwsUaBuilder = UwsUaBuilder.with(context, webView == null ? "" : webSettings.getUserAgentString());

        return uwsUaBuilder
                .appendCommon()
                .append("JSWebExt", JS_WEB_EXT_VERSIONCODE)
                .appendJsExt(JS_WEB_EXT_VERSIONCODE)
                .append("appVersion", String.valueOf(DeviceInfoUtil.getVersionCode(context)))
                .appendBrand(UCRuntimeEnvironment.getXBusinessSystem())
                .appendEncrypt("1")
                .append("packageName", context.getPackageName())
                .append("ipspaceVersion", "20302")
                .appendClientType("ipspace")

                .buildString();


    }
}
