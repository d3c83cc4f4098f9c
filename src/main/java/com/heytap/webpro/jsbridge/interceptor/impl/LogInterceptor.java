/*
 * Serves the "vip"/"printLog" JS call by reading the "log" argument, writing it to the native info
 * log and reporting success through the callback.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.text.TextUtils;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

/**
 * js 日志拦截，将js 侧的日志上报到 native
 */
public class LogInterceptor extends BaseJsApiInterceptor {

    public LogInterceptor() {
        super("vip", "printLog");
    }

    @Override
    public boolean intercept(IJsApiFragment jsApiFragment, JsApiObject jsApiObject, IJsApiCallback callback) throws Throwable {
        String log = jsApiObject.getString("log", "");
        // A missing log falls back to "" and, like an empty one, throws ParamException before
        // onSuccess, so no success is sent.
        if (TextUtils.isEmpty(log)) {
            throw new ParamException("param log is empty");
        }
        printLog(log);
        onSuccess(callback);
        return true;
    }

    /**
     * Public, so a subclass can override it to route logs elsewhere; the tag stays
     * "LogInterceptor".
     */
    public void printLog(String log) {
        Logger.i("LogInterceptor", log);
    }
}
