package com.wx.desktop.webplus.webplusagent;

import android.app.Application;
import android.content.Context;

import c.g.a.c.a.a_2;

import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.heytap.webpro.preload.e.e;
import com.heytap.webpro.preload.download.g;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.biz_uws_webview.bizuws.utils.DomainChecker;
import com.wx.desktop.web.VipJsApiRegistrar;
import com.wx.desktop.web.webext.jsapi.GetTokenInterceptorImpl;
import com.wx.desktop.webplus.utils.DefaultPayHandler;
import com.wx.desktop.webplus.utils.PayHandlerRegistry;
import com.wx.desktop.webplus.webview.login.LogReportInterceptor;
import com.wx.desktop.webplus.webview.login.LoginInterceptor;
import com.wx.desktop.webplus.webview.login.OrderTypeInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgentDelegateImpl implements AgentDelegate {
    private boolean debugEnabled = true;
    private boolean cacheEnabled = true;
    private a_2 preloadStatistic;
    private g preloadManager;

    /**
     * The manager is built only on the first call. Later calls reuse it, and the base URL read on
     * those calls is ignored.
     */
    private com.heytap.webpro.preload.e.c_2 createPreloadManager(Context context) {
        IEnvConfigProvider provider = ARouter.getInstance().navigation(IEnvConfigProvider.class);
        String baseUrl = provider.getBaseUrl();
        if (preloadManager == null) {
            preloadStatistic = new a_2();
            preloadManager = new g.c_2()
                    .f(baseUrl)
                    .i("ipspace")
                    .h(preloadStatistic)
                    .g(cacheEnabled)
                    .e();
            // The context is handed to the manager before g() is called on it.
            preloadManager.f(context);
            preloadManager.g();
        }
        return preloadManager;
    }

    private void initPreload(Context context) {
        com.heytap.webpro.preload.e.c_2 preloadConfig = createPreloadManager(context);
        new e.b_2()
                .g(preloadConfig)
                .f(new com.heytap.webpro.preload.e.f.e.b_2())
                .e();
    }

    private void initUcVisit(Context context) {
        new UcVisitAgent.Builder((Application) context.getApplicationContext())
                .setDebug(!isDebugEnv())
                .setOpenLog(true)
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                .setUcDomainChecker(url -> DomainChecker.getInstance().isAvailableUrl(url))
                .create();
    }

    /**
     * Registers the four interceptors under "UC_VIP" in this order.
     */
    private void initJsApi(Context context) {
        new c.g.a.a.a.a_2.a_3(context, "UC_VIP")
                .a(new GetTokenInterceptorImpl())
                .a(new LoginInterceptor())
                .a(new LogReportInterceptor())
                .a(new OrderTypeInterceptor())
                .b();
    }

    /**
     * Counts as debug when the config provider cannot be found.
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
        com.heytap.webpro.h.k(context).b(!isDebugEnv()).a();
        //统计初始化
        initUcVisit(context);
        initJsApi(context);
        initPreload(context);
        // Overwrites any pay handler that was registered before init.
        PayHandlerRegistry.getInstance().setHandler(new DefaultPayHandler());
        VipJsApiRegistrar.registerVipJsApis();
        return this;
    }

    @Override
    public a_2 getPreloadStatistic() {
        return preloadStatistic;
    }

    @Override
    public AgentDelegate registerDispatcher(UCIInstantDispatcher instantDispatcher) {
        UCDispatcherManager.getInstance().registInstantDispatcher(instantDispatcher);
        return this;
    }
}
