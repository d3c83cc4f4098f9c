/*
 * Sets up the JS bridge: loading the class registers default interceptors with the shared
 * JsInterceptorManager, and with() returns a builder that stores the context, adds
 * product-specific interceptors and domain score data, then registers the API executors in init().
 * Each setter returns the builder so calls chain, and init() ends the chain.
 */
package com.heytap.webpro.jsbridge;

import android.content.Context;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.BasicInfoInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.OperateSpInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.PermissionInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.ToastInterceptor;
import com.heytap.webpro.score.DomainScoreEntity;
import com.heytap.webpro.score.WebProScoreManager;

import java.util.List;

/**
 * 绑定端，并且添加拦截器
 */
public class JsBridgeManager {

    static {
        // Runs once, when the class is first initialized, such as on the first with() call, so
        // these five defaults exist before any Initializer; added with no product id, they are the
        // fallback for every product.
        JsInterceptorManager.getInstance().addJsApiInterceptor(new PermissionInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new LogInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new BasicInfoInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new ToastInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new OperateSpInterceptor());
    }

    public static Initializer with(Context context, String productId) {
        return new Initializer(context, productId);
    }

    public static class Initializer {

        private final String productId;

        private Initializer(Context context, String productId) {
            ContextUtils.init(context);
            this.productId = productId;
        }

        public Initializer addJsApiInterceptor(IJsApiInterceptor interceptor) {
            // Keys it by productId as well, so it overrides a default only for lookups made with
            // this id; an empty productId replaces the default itself.
            JsInterceptorManager.getInstance().addJsApiInterceptor(productId, interceptor);
            return this;
        }

        public Initializer setDomainScoreListString(String domainScoreListString) {
            WebProScoreManager.getInstance().setDomainScoreListString(domainScoreListString);
            return this;
        }

        public Initializer addDomainScoreList(List<DomainScoreEntity> domainScoreEntityList) {
            WebProScoreManager.getInstance().addDomainScoreList(domainScoreEntityList);
            return this;
        }

        public void init() {
            GeneratedRegister.init();
        }
    }
}
