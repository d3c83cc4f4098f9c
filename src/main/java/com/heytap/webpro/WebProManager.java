/*
 * Holds process-wide WebPro configuration in four static groups, one per handler kind, which the
 * getters hand out as their interface types. The static block runs on first use of the class: it
 * sets up the JS bridge, adds two JS API interceptors and seeds each group with a default handler.
 * Callers use with(context), which sets up ContextUtils, then chain setters and call init() to
 * append their own handlers. preInitWebView builds and destroys a throwaway WebView once the main
 * thread goes idle.
 */
package com.heytap.webpro;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.config.DefaultConsoleMessager;
import com.heytap.webpro.handler.ActivityLauncher;
import com.heytap.webpro.handler.DeepLinkInterceptor;
import com.heytap.webpro.handler.DefaultErrorHandler;
import com.heytap.webpro.config.IConsoleMessager;
import com.heytap.webpro.config.IErrorHandler;
import com.heytap.webpro.config.IRouterInterceptor;
import com.heytap.webpro.config.IUrlInterceptor;
import com.heytap.webpro.interceptor.GoBackJsApiInterceptor;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsbridge.GeneratedRegister;
import com.heytap.webpro.jsbridge.JsInterceptorManager;

/**
 * describe engine config
 */
public class WebProManager {
    /**
     * These instances are created once and never replaced; the getters below return them and
     * Initializer.init adds to them.
     */
    private static final ConsoleMessagerGroup CONSOLE_MESSAGER_GROUP = new ConsoleMessagerGroup();
    private static final ErrorHandlerGroup ERROR_HANDLER_GROUP = new ErrorHandlerGroup();
    private static final UrlInterceptorGroup URL_INTERCEPTOR_GROUP = new UrlInterceptorGroup();
    private static final RouterInterceptorGroup ROUTER_INTERCEPTOR_GROUP = new RouterInterceptorGroup();
    static {

        // Runs during class initialization, on the first touch of WebProManager such as with() or
        // isDebug().
        GeneratedRegister.init();
        //interceptor
        JsInterceptorManager.getInstance().addJsApiInterceptor(new OpenJsApiInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new GoBackJsApiInterceptor());

        // The defaults are added before any custom handler, so a handler passed through
        // Initializer.init always comes after the built-in one in its group.
        URL_INTERCEPTOR_GROUP.add(new DeepLinkInterceptor());
        //console message printer
        CONSOLE_MESSAGER_GROUP.add(new DefaultConsoleMessager());
        ERROR_HANDLER_GROUP.add(new DefaultErrorHandler());
        ROUTER_INTERCEPTOR_GROUP.add(new ActivityLauncher());
    }


    public static Initializer with(Context context) {
        return new Initializer(context);
    }

    /**
     * The debug flag lives in Logger, so this, setDebug and Initializer.setDebug all read or
     * change the same state.
     */
    public static boolean isDebug() {
        return Logger.isDebug();
    }

    public static void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    public static void preInitWebView() {
        // Returning false makes the main looper drop this handler after one run, so each call
        // builds one WebView at the next idle moment. Content and file access are turned off on it
        // before it is destroyed.
        MessageQueue.IdleHandler idleHandler = () -> {
            long startTime = System.currentTimeMillis();
            // Reads the context stored by ContextUtils.init, which the Initializer constructor
            // calls, so with(context) is expected to run before this fires.
            WebView webView = new WebView(ContextUtils.getApplicationContext());
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.destroy();
            Logger.d("WebProManager", "webpro init webView deltaTime=%s", (System.currentTimeMillis() - startTime));
            return false;
        };
        Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
    }


    public static IUrlInterceptor getUrlInterceptor() {
        return URL_INTERCEPTOR_GROUP;
    }

    public static IRouterInterceptor getRouterInterceptor() {
        return ROUTER_INTERCEPTOR_GROUP;
    }

    public static IErrorHandler getErrorHandler() {
        return ERROR_HANDLER_GROUP;
    }

    public static IConsoleMessager getConsoleMessager() {
        return CONSOLE_MESSAGER_GROUP;
    }



    /**
     * Setters only store values. setDebug and preInitWebView act at once.
     */
    public static class Initializer {

        private IUrlInterceptor mUrlInterceptor = null;
        private IConsoleMessager mConsoleMessager = null;
        private IErrorHandler mErrorHandler = null;
        private IRouterInterceptor mRouterInterceptor = null;

        private Initializer(Context context) {
            ContextUtils.init(context);
        }

        public Initializer setDebug(boolean debug) {
            WebProManager.setDebug(debug);
            return this;
        }
        public Initializer setUrlInterceptor(IUrlInterceptor urlInterceptor) {
            mUrlInterceptor = urlInterceptor;
            return this;
        }

        public Initializer setConsoleMessager(IConsoleMessager messager) {
            mConsoleMessager = messager;
            return this;
        }

        public Initializer setErrorHandler(IErrorHandler errorHandler) {
            mErrorHandler = errorHandler;
            return this;
        }

        public Initializer setRouterInterceptor(IRouterInterceptor routerInterceptor) {
            mRouterInterceptor = routerInterceptor;
            return this;
        }

        public Initializer preInitWebView() {
            WebProManager.preInitWebView();
            return this;
        }


        /**
         * Only non-null handlers are added, so a setter left uncalled leaves that group with its
         * default alone. Each setter keeps one value, so only the last value set before init is
         * passed on.
         */
        public void init() {
            if (mConsoleMessager != null) {
                CONSOLE_MESSAGER_GROUP.add(mConsoleMessager);
            }
            if (mUrlInterceptor != null) {
                URL_INTERCEPTOR_GROUP.add(mUrlInterceptor);
            }
            if (mErrorHandler != null) {
                ERROR_HANDLER_GROUP.add(mErrorHandler);
            }
            if (mRouterInterceptor != null) {
                ROUTER_INTERCEPTOR_GROUP.add(mRouterInterceptor);
            }
        }

    }

}
