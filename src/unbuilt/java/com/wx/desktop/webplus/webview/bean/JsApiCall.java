package com.wx.desktop.webplus.webview.bean;

import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.h;

/**
 * Pairs a request with the callback that must answer it.
 */
public class JsApiCall {
    public h request;
    public c_2 callback;

    public JsApiCall(h request, c_2 callback) {
        this.request = request;
        this.callback = callback;
    }
}
