/*
 * Overrides the bridge's makeToast so that each toast message is shown as a short toast through
 * ToastUtil.
 */
package com.wx.desktop.biz_uws_webview.bizuws.interceptor;

import android.content.Context;

import com.misadex.androidutils.ToastUtil;
import com.heytap.webpro.jsbridge.interceptor.impl.ToastInterceptor;

public class BizUwsToastInterceptor extends ToastInterceptor {

    @Override
    public void makeToast(Context context, String message) {
        ToastUtil.showShort(context, message);
    }
}
