/*
 * Pairs a JS API call object with its callback, so a receiver can read the request and reply.
 */
package com.wx.desktop.webplus.webview.data;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;

public class VipClientTitleEvent {
    public JsApiObject apiObject;
    public IJsApiCallback callback;

    public VipClientTitleEvent(JsApiObject apiObject, IJsApiCallback callback) {
        this.apiObject = apiObject;
        this.callback = callback;
    }
}
