package com.wx.desktop.webplus.webview.login;

import android.content.Context;

import app.jsapi.vip.executors.b_2;

public class OrderTypeInterceptor extends b_2 {
    @Override
    protected void l(Context context) {
        // Adds orderType "1" only when the inherited holder exists; otherwise nothing is added.
        if (d != null) {
            d.put("orderType", "1");
        }
    }
}
