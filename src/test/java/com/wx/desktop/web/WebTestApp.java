package com.wx.desktop.web;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ModuleFinder;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.util.ContextUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The app object the in-app pages reach their providers through, until the app's Application
 * exists: routes map to the given providers (a test's stand-in for DefaultModuleFinder).
 */
final class WebTestApp {
    final Map<String, Object> routes = new HashMap<>();

    static WebTestApp install() {
        WebTestApp test = new WebTestApp();
        Application app = RuntimeEnvironment.getApplication();
        ModuleFinder finder = new ModuleFinder() {
            @Override
            public Object find(String name) {
                return test.routes.get(name);
            }

            @Override
            public void initModules(Application application, String processName) {
            }

            @Override
            public void startBathmos(Context context, String referer, String swl, boolean isLaunchByOtherApp, int flag) {
            }
        };
        IApp iApp = (IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class<?>[]{IApp.class},
                (proxy, method, args) -> "getProviderFinder".equals(method.getName()) ? finder : null);
        ContextUtil.setContext(app);
        ContextUtil.setAppAndInitApp(iApp);
        com.wx.desktop.core.utils.ContextUtil.install(app, iApp);
        return test;
    }

    /** A provider whose every member answers null/false (for routes a page only looks up). */
    @SuppressWarnings("unchecked")
    static <T> T inert(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }
}
