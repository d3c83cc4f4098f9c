package com.heytap.webpro.jsbridge.interceptor;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

/**
 * Takes a JS API call ("product.method") before its executor. Returning true means the call is
 * served and the executor does not run.
 */
public interface IJsApiInterceptor {
    String getJsApiProduct();

    String getJsApiMethod();

    boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable;
}
