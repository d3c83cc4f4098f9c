/*
 * Loads a URL into a WebView, first requiring a network connection when the sIsExp flag or debug
 * mode is set. Without a connection it computes a status code via NetworkUtils.getNetworkStatus.
 * It logs that code with its message and hands it to the error callback instead of loading.
 */
package com.wx.desktop.biz_uws_webview.bizuws.utils;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;


import com.heytap.webpro.WebProManager;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusNetStatusErrorView;

public class UrlLoader {

    public static void loadUrlWithCheck(@NonNull WebView webView, String url, int timeout, WebPlusCheckWebView.LoadErrorCallback loadErrorCallback) {
        Context context = webView.getContext();
        boolean releaseOrDebugMode = UCRuntimeEnvironment.sIsExp || WebProManager.isDebug();

        // When neither flag is set the URL loads with no network check and the callback is never
        // used. loadErrorCallback must be non-null only on the checking path.
        if (releaseOrDebugMode) {
            if (com.heytap.basic.util.NetworkUtils.isConnected(context)) {
                webView.loadUrl(url);
            } else {
                int errorCode = NetworkUtils.getNetworkStatus(context);
                LogUtil2.log("checkTimeout fail errorCode = " + errorCode + " , msg = " + WebPlusNetStatusErrorView.getStatusMessage(context, errorCode));
                loadErrorCallback.onLoadError(errorCode, url);
            }
        } else {
            webView.loadUrl(url);
        }
    }
}
