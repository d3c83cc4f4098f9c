/*
 * Adds orderType "1" to the inherited non-sensitive basic info map when that map exists; with a
 * null map nothing is added.
 */
package com.wx.desktop.webplus.webview.interceptor;

import android.content.Context;

import com.wx.desktop.biz_uws_webview.bizuws.interceptor.BizUwsBasicInfoInterceptor;

public class UwsBasicInfoInterceptorImpl extends BizUwsBasicInfoInterceptor {
    @Override
    protected void handleCustomBasicInfo(Context context) {
        if (nonSensitiveMap != null) {
            nonSensitiveMap.put("orderType", "1");
        }
    }
}
