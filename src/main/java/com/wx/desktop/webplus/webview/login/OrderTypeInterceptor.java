/*
 * Adds orderType 1 to the non-sensitive basic info map inherited from BasicInfoInterceptor.
 */
package com.wx.desktop.webplus.webview.login;

import android.content.Context;

import com.heytap.webpro.jsbridge.interceptor.impl.BasicInfoInterceptor;

public class OrderTypeInterceptor extends BasicInfoInterceptor {
    @Override
    protected void handleHighSensitiveInfo(Context context) {
        // Nothing is added while nonSensitiveMap is null.
        if (nonSensitiveMap != null) {
            nonSensitiveMap.put("orderType", "1");
        }
    }
}
