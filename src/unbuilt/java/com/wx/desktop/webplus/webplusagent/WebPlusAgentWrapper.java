/*
 * Implements the agent by setting up the web stack in a fixed order inside register. It runs the
 * base app, then the WebPro manager (debug outside the release environment), visit tracking, JS
 * bridge interceptors and preload. It then sets a router service and runs the generated
 * registration. The preload resource manager is created once and cached in a field. The statistic
 * object that manager reports into is what getPreloadResStatistic returns, so that value is null
 * until register has run. setInstantDispatcher only forwards the dispatcher to the account
 * dispatcher manager.
 */
package com.wx.desktop.webplus.webplusagent;

import android.app.Application;
import android.content.Context;

import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.heytap.webpro.WebProManager;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.WebProPreloadManager;
import com.heytap.webpro.preload.api.http.impl.PreloadOkHttpEngine;
import com.heytap.webpro.preload.parallel.PreloadParallelManager;
import com.heytap.webpro.preload.res.PreloadResManager;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.biz_uws_webview.bizuws.BizUwsAgent;
import com.wx.desktop.biz_uws_webview.bizuws.utils.BizUwsJSSecurityChecker;
import com.wx.desktop.web.GeneratedRegister;
import com.wx.desktop.web.webext.js.GetTokenInterceptorImpl;
import com.wx.desktop.webplus.preload.PreloadResStatistic;
import com.wx.desktop.webplus.utils.UcRouterAgent;
import com.wx.desktop.webplus.utils.VipRouterService;
import com.wx.desktop.webplus.webview.interceptor.UwsBasicInfoInterceptorImpl;
import com.wx.desktop.webplus.webview.interceptor.UwsShowLoginInterceptorImpl;
import com.wx.desktop.webplus.webview.interceptor.UwsStatisticInterceptorImpl;

public class WebPlusAgentWrapper implements WebPlusAgentInterface {
    private boolean isPreloadEnable = true;
    /**
     * Passed to the preload resource manager as its enable flag.
     */
    private boolean isParallelEnable = true;
    private PreloadParallelManager mParallelManager;
    private PreloadResManager mPreloadResManager;
    private PreloadResStatistic mPreloadResStatistic;

    @Override
    public WebPlusAgentInterface register(Context context) {
        BaseApp.init(context);
        WebProManager.with(context)
                .setDebug(!isEnvRelease())
                .init();
        initUcVisit(context);
        initUws(context);
        initPreload(context);
        UcRouterAgent.getInstance().setRouterService(new VipRouterService());
        GeneratedRegister.init();
        return this;
    }

    private void initUws(Context context) {
        // The interceptors are added in this order: token, login, statistics, then basic info.
        BizUwsAgent.Builder builder = new BizUwsAgent.Builder(context, "UC_VIP");
        builder
                .addJsApiInterceptor(new GetTokenInterceptorImpl())
                .addJsApiInterceptor(new UwsShowLoginInterceptorImpl())
                .addJsApiInterceptor(new UwsStatisticInterceptorImpl())
                .addJsApiInterceptor(new UwsBasicInfoInterceptorImpl())
                .build();
    }

    private void initUcVisit(Context context) {
        // The cast requires the application context to be an Application instance, which holds for
        // a normal Android app.
        new UcVisitAgent.Builder(((Application) context.getApplicationContext()))
                .setDebug(!isEnvRelease())
                .setOpenLog(true)
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                .setUcDomainChecker(s -> BizUwsJSSecurityChecker.getInstance()
                        .isAvailableDomain(s)).create();
    }

    private void initPreload(Context context) {
        new WebProPreloadManager.Builder()
                .setPreloadResManager(createPreloadResManager(context))
                .setHttpEngine(new PreloadOkHttpEngine())
                .build();
    }

    private IPreloadManager.IPreloadResManager createPreloadResManager(Context context) {
        // Read on every call, even when the cached manager is returned and the value goes unused.
        String baseUrl = IEnvConfigProvider.Companion.get().getPreloadUrl();
        // A second register reuses the existing manager and statistic object, without running init
        // or refresh again.
        if (mPreloadResManager == null) {
            mPreloadResStatistic = new PreloadResStatistic();
            mPreloadResManager = new PreloadResManager.Builder()
                    .setBaseUrl(baseUrl)
                    .setProductCode("ipspace")
                    .setPreloadResStatistic(mPreloadResStatistic)
                    .setIsEnable(isParallelEnable)
                    .build();
            // The manager is initialised with the context before its preload resources are
            // refreshed.
            mPreloadResManager.init(context);
            mPreloadResManager.refreshPreloadRes();
        }
        return mPreloadResManager;
    }

    private boolean isEnvRelease() {
        return IEnvConfigProvider.Companion.get().isEnvRelease();
    }

    @Override
    public PreloadResStatistic getPreloadResStatistic() {
        // Null until register has built the preload resource manager.
        return mPreloadResStatistic;
    }

    @Override
    public WebPlusAgentInterface setInstantDispatcher(UCIInstantDispatcher instantDispatcher) {
        UCDispatcherManager.getInstance().registInstantDispatcher(instantDispatcher);
        return this;
    }
}
