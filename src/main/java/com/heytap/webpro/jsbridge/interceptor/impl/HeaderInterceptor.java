/*
 * Serves getHeaderJson by passing the activity and the whole request, serialized with toString, to
 * the subclass's getH5HeaderInfo. Its JSON is returned as the success data.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

/**
 * vip.getHeaderJson: the request headers the page adds to its own server calls.
 */
public abstract class HeaderInterceptor extends BaseJsApiInterceptor {

    public HeaderInterceptor() {
        super("vip", "getHeaderJson");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        // An exception from getH5HeaderInfo leaves intercept before onSuccess, so no reply is sent
        // from here.
        JSONObject headers = getH5HeaderInfo(fragment.getActivity(), apiObject.toString());
        onSuccess(callback, headers);
        return true;
    }

    public abstract JSONObject getH5HeaderInfo(Context context, String msg) throws Exception;
}
