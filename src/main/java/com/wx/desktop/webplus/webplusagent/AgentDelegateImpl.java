/*
 * Sets up the web container and its supporting services in one init call, then returns itself so a
 * dispatcher can be registered next. init runs, in order, BaseApp setup, WebProManager setup with
 * the debug flag, visit statistics, the UC_VIP JS bridge and its interceptors, resource
 * preloading, installation of a DefaultPayHandler into PayHandlerRegistry, and VIP JS API
 * registration. The preload manager and its statistics object are created together on the first
 * init and reused afterwards, so getPreloadStatistic returns null until init has run.
 */
package com.wx.desktop.webplus.webplusagent;

import android.app.Application;
import android.content.Context;

import com.wx.desktop.webplus.preload.PreloadResStatistic;

import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.heytap.webpro.WebProManager;
import com.heytap.webpro.jsbridge.JsBridgeManager;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.WebProPreloadManager;
import com.heytap.webpro.preload.api.http.impl.PreloadOkHttpEngine;
import com.heytap.webpro.preload.res.PreloadResManager;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.biz_uws_webview.bizuws.utils.DomainChecker;
import com.wx.desktop.web.VipJsApiRegistrar;
import app.jsapi.vip.VipJsBridge;
import com.wx.desktop.web.webext.js.GetTokenInterceptorImpl;
import com.wx.desktop.webplus.utils.DefaultPayHandler;
import com.wx.desktop.webplus.utils.PayHandlerRegistry;
import com.wx.desktop.webplus.webview.login.LogReportInterceptor;
import com.wx.desktop.webplus.webview.interceptor.UwsShowLoginInterceptorImpl;
import com.wx.desktop.webplus.webview.login.OrderTypeInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgentDelegateImpl implements AgentDelegate {
    private boolean debugEnabled = true;
    private boolean cacheEnabled = true;
    private PreloadResStatistic preloadStatistic;
    private PreloadResManager preloadManager;

    /**
     * Builds the manager only on the first call; later calls still look up the base URL but return
     * the existing manager without refreshing it again.
     */
    private IPreloadManager.IPreloadResManager createPreloadManager(Context context) {
        IEnvConfigProvider provider = ARouter.getInstance().navigation(IEnvConfigProvider.class);
        String baseUrl = provider.getBaseUrl();
        if (preloadManager == null) {
            // Created together with the manager and passed into it, so getPreloadStatistic hands
            // out the same instance the manager was built with.
            preloadStatistic = new PreloadResStatistic();
            preloadManager = new PreloadResManager.Builder()
                    .setBaseUrl(baseUrl)
                    .setProductCode("ipspace")
                    .setPreloadResStatistic(preloadStatistic)
                    .setIsEnable(cacheEnabled)
                    .build();
            // The context is handed to the manager before refreshPreloadRes() is called on it.
            preloadManager.init(context);
            preloadManager.refreshPreloadRes();
        }
        return preloadManager;
    }

    private void initPreload(Context context) {
        IPreloadManager.IPreloadResManager preloadConfig = createPreloadManager(context);
        // Combines the resource manager with an OkHttp-backed HTTP engine; the built object is not
        // stored here.
        new WebProPreloadManager.Builder()
                .setPreloadResManager(preloadConfig)
                .setHttpEngine(new PreloadOkHttpEngine())
                .build();
    }

    private void initUcVisit(Context context) {
        // Casts the application context to Application, so the context passed in must belong to an
        // Android app; URLs are accepted only when DomainChecker reports them available.
        new UcVisitAgent.Builder((Application) context.getApplicationContext())
                .setDebug(isDebugEnv())
                .setOpenLog(true)
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                .setUcDomainChecker(url -> DomainChecker.getInstance().isAvailableUrl(url))
                .create();
    }

    /**
     * Registers the app's vip interceptors (VipJsBridge), then these four under "UC_VIP" in this order (a later one for the same API replaces an earlier).
     */
    private void initJsApi(Context context) {
        new VipJsBridge.Builder(context, "UC_VIP").start();
        JsBridgeManager.with(context, "UC_VIP")
                .addJsApiInterceptor(new GetTokenInterceptorImpl())
                .addJsApiInterceptor(new UwsShowLoginInterceptorImpl())
                .addJsApiInterceptor(new LogReportInterceptor())
                .addJsApiInterceptor(new OrderTypeInterceptor())
                .init();
    }

    /**
     * Resolves the environment provider by the Router.ENV path on each call and falls back to
     * debug mode (true) when no provider is found; init calls this twice.
     */
    private boolean isDebugEnv() {
        IEnvConfigProvider provider = (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV).navigation();
        if (provider != null) {
            return provider.isDebugMode();
        }
        return true;
    }

    @Override
    public AgentDelegate init(Context context) {
        BaseApp.init(context);
        WebProManager.with(context).setDebug(isDebugEnv()).init();
        //统计初始化
        initUcVisit(context);
        initJsApi(context);
        initPreload(context);
        // Replaces whatever handler the singleton held before, so each init resets it to the
        // default.
        PayHandlerRegistry.getInstance().setHandler(new DefaultPayHandler());
        VipJsApiRegistrar.registerVipJsApis();
        return this;
    }

    @Override
    public PreloadResStatistic getPreloadStatistic() {
        return preloadStatistic;
    }

    @Override
    public AgentDelegate registerDispatcher(UCIInstantDispatcher instantDispatcher) {
        // Passes the dispatcher straight to UCDispatcherManager; WebPlusAgent.Builder hands in
        // null when none was set.
        UCDispatcherManager.getInstance().registInstantDispatcher(instantDispatcher);
        return this;
    }
}
