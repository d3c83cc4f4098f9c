/*
 * Keeps one interceptor per JS API in a process-wide singleton map, keyed by product and method
 * and optionally prefixed by a product id. Lookups try the product-specific key first and then the
 * shared key, so a product-specific registration overrides a default without removing it.
 */
package com.heytap.webpro.jsbridge;

import android.text.TextUtils;

import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;

import java.util.HashMap;

/**
 * 拦截器管理，注册所有的拦截器
 */
public class JsInterceptorManager {

    /**
     * 所有的 API 拦截器
     */
    private final HashMap<String, IJsApiInterceptor> mJsApiInterceptorMap = new HashMap<>();

    private static class SingletonHolder {
        private static final JsInterceptorManager INSTANCE = new JsInterceptorManager();
    }

    public static JsInterceptorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds "product-method" when productId is null or empty and "productId-product-method"
     * otherwise; for ("p1", "vip", "printLog") that gives "p1-vip-printLog", and the fallback
     * lookup then tries "vip-printLog".
     */
    private String getKey(String productId, String jsApiProduct, String jsApiMethod) {
        if (TextUtils.isEmpty(productId)) {
            return String.format("%s-%s", jsApiProduct, jsApiMethod);
        } else {
            return String.format("%s-%s-%s", productId, jsApiProduct, jsApiMethod);
        }
    }

    public void addJsApiInterceptor(IJsApiInterceptor interceptor) {
        addJsApiInterceptor(null, interceptor);
    }

    public void addJsApiInterceptor(String productId, IJsApiInterceptor interceptor) {
        String key = getKey(productId, interceptor.getJsApiProduct(), interceptor.getJsApiMethod());
        // A second interceptor with the same key replaces the first, since HashMap.put keeps one
        // value per key.
        mJsApiInterceptorMap.put(key, interceptor);
    }

    public IJsApiInterceptor getJsApiInterceptor(String productId, String jsApiProduct, String jsApiMethod) {
        String key = getKey(productId, jsApiProduct, jsApiMethod);
        IJsApiInterceptor interceptor = mJsApiInterceptorMap.get(key);
        // Fall back to the interceptor registered without a product id
        if (interceptor == null && productId != null) {
            key = getKey(null, jsApiProduct, jsApiMethod);
            interceptor = mJsApiInterceptorMap.get(key);
        }
        return interceptor;
    }
}
