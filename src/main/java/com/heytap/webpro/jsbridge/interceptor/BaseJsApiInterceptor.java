/*
 * Holds the fixed product and method pair an interceptor answers for, returned by the two getters.
 * It also offers reply helpers that forward to the static JsApiResponse methods, so subclasses
 * need not call JsApiResponse directly.
 */
package com.heytap.webpro.jsbridge.interceptor;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiResponse;

import org.json.JSONObject;

/**
 * An interceptor for one product and method, with the usual answers.
 */
public abstract class BaseJsApiInterceptor implements IJsApiInterceptor {
    private final String mProduct;
    private final String mMethod;

    /**
     * Subclasses pass literals such as ("vip", "makeToast"), and the final fields keep that pair
     * for the object's life.
     */
    public BaseJsApiInterceptor(String product, String method) {
        mProduct = product;
        mMethod = method;
    }

    @Override
    public String getJsApiProduct() {
        return mProduct;
    }

    @Override
    public String getJsApiMethod() {
        return mMethod;
    }

    protected void onSuccess(JsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    protected void onSuccess(JsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    protected void onFailed(JsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    protected void onFailed(JsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
