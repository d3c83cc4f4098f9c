package com.wx.support;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ModuleFinder;
import com.wx.desktop.common.envconfig.EnvConfigProvider;
import com.wx.desktop.third.account.GuestAccountProvider;
import com.wx.desktop.third.stdid.StdIdProvider;
import com.wx.desktop.core.utils.ContextUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The real app object (AppImpl) for tests until the Application is built, installed as the
 * Application will install it; its module finder serves {@link #routes}. {@link #recorder} makes
 * a module that only records its calls ("method arg1 arg2").
 */
public final class SupportTestApp {
    public static final Map<String, Object> routes = new HashMap<>();

    public static AppImpl install() {
        Application application = RuntimeEnvironment.getApplication();
        com.misadex.modulecomponent.ModuleSharedComponents.appContext = application;
        routes.putIfAbsent("/env/envConfigModule", new EnvConfigProvider());
        routes.putIfAbsent("/third/itdid", new StdIdProvider());
        if (!routes.containsKey("/third/account_provider")) {
            GuestAccountProvider account = new GuestAccountProvider();
            account.init(application);
            routes.put("/third/account_provider", account);
        }
        ModuleFinder finder = (ModuleFinder) Proxy.newProxyInstance(SupportTestApp.class.getClassLoader(),
                new Class[]{ModuleFinder.class}, (p, m, a) -> "find".equals(m.getName()) ? routes.get(a[0]) : null);
        AppImpl app = new AppImpl(finder);
        com.wx.desktop.core.util.ContextUtil.setContext(application);
        com.wx.desktop.core.util.ContextUtil.setAppAndInitApp(app);
        ContextUtil.install(application, app);
        return app;
    }

    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(SupportTestApp.class.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            StringBuilder call = new StringBuilder(m.getName());
            if (a != null) {
                for (Object arg : a) {
                    if (!(arg instanceof android.content.Context)) {
                        call.append(' ').append(arg);
                    }
                }
            }
            synchronized (calls) {
                calls.add(call.toString());
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) {
                return Boolean.FALSE;
            }
            if (r == int.class) {
                return 0;
            }
            return r == long.class ? (Object) 0L : null;
        });
    }

    public static List<String> calls() {
        return new ArrayList<>();
    }
}
