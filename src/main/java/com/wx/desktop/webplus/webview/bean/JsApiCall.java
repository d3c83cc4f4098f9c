/*
 * Pairs one page request with the callback that must receive its reply, both held as public
 * fields.
 */
package com.wx.desktop.webplus.webview.bean;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;

public class JsApiCall {
    public JsApiObject request;
    public IJsApiCallback callback;

    public JsApiCall(JsApiObject request, IJsApiCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
