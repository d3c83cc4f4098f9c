/*
 * Process-wide registry of web-container handlers held in four static composite objects. The
 * static initializer runs WebProInitializer and registers two interceptors on the JsBridge
 * singleton. It also installs one default member into each composite. Callers reach the composites
 * through the getters. A Builder initializes ContextHolder with a context and, on release, adds
 * any handlers it holds to the matching composites.
 */
package com.heytap.webpro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.basic.common.ContextHolder;
import com.heytap.basic.common.log.Logger2;
import com.heytap.webpro.handler.ActivityLauncher;
import com.heytap.webpro.handler.ConsoleMessageListener;
import com.heytap.webpro.handler.DefaultApiHandler;
import com.heytap.webpro.handler.DefaultErrorHandler;
import com.heytap.webpro.handler.DeepLinkInterceptor;
import com.heytap.webpro.handler.RouterInterceptor;
import com.heytap.webpro.handler.UrlInterceptor;
import com.heytap.webpro.handler.WebErrorHandler;
import com.heytap.webpro.interceptor.ApiInterceptor;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsbridge.JsBridge;

public class WebPro {

    private static final SslErrorDispatcher eventHandler = new SslErrorDispatcher();
    private static final ConsoleMessageDispatcher apiHandler = new ConsoleMessageDispatcher();
    private static final UrlInterceptorChain jsHandler = new UrlInterceptorChain();
    private static final RouterInterceptorChain pageHandler = new RouterInterceptorChain();

    static {
        WebProInitializer.init();
        JsBridge.getInstance().addInterceptor(new OpenJsApiInterceptor());
        JsBridge.getInstance().addInterceptor(new ApiInterceptor());
        jsHandler.addInterceptor(new DeepLinkInterceptor());
        apiHandler.addListener(new DefaultApiHandler());
        eventHandler.addHandler(new DefaultErrorHandler());
        pageHandler.addInterceptor(new ActivityLauncher());
    }

    public static ConsoleMessageListener getApiHandler() {
        return apiHandler;
    }

    public static WebErrorHandler getEventHandler() {
        return eventHandler;
    }

    public static RouterInterceptor getPageHandler() {
        return pageHandler;
    }

    public static UrlInterceptor getJsHandler() {
        return jsHandler;
    }

    /**
     * Reads Logger2's process-wide flag, which setDebugMode writes.
     */
    public static boolean isDebugMode() {
        return Logger2.isDebug();
    }

    public static void setDebugMode(boolean debug) {
        Logger2.setDebug(debug);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private UrlInterceptor jsHandler = null;
        private ConsoleMessageListener apiHandler = null;
        private WebErrorHandler eventHandler = null;
        private RouterInterceptor pageHandler = null;

        /**
         * Private, so instances come only from createBuilder. Creating one immediately initializes
         * ContextHolder with the given context.
         */
        private Builder(@NonNull Context context) {
            ContextHolder.init(context);
        }

        /**
         * Adds each non-null handler field to the matching shared composite and skips null fields.
         */
        public void release() {
            if (apiHandler != null) {
                WebPro.apiHandler.addListener(apiHandler);
            }
            if (jsHandler != null) {
                WebPro.jsHandler.addInterceptor(jsHandler);
            }
            if (eventHandler != null) {
                WebPro.eventHandler.addHandler(eventHandler);
            }
            if (pageHandler != null) {
                WebPro.pageHandler.addInterceptor(pageHandler);
            }
        }

        /**
         * Changes the global debug flag at once, not at release. Returns this so calls can be
         * chained.
         */
        public Builder setDebugMode(boolean debug) {
            WebPro.setDebugMode(debug);
            return this;
        }

    }

}
