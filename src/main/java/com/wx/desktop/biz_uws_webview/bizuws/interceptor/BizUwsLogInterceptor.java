/*
 * Sends the JS bridge's log lines to Alog at debug level under the tag "bizuws".
 */
package com.wx.desktop.biz_uws_webview.bizuws.interceptor;

import com.arover.app.logger.Alog;
import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;

public class BizUwsLogInterceptor extends LogInterceptor {

    private static final String TAG = "bizuws";

    @Override
    public void printLog(String log) {
        Alog.d(TAG, log);
    }
}
