package com.wx.desktop.common;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ModuleFinder;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.utils.ContextUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app object in place of the real one (DesktopApplication) for tests that stand in other parts'
 * providers: the main process, whose module finder serves only the given routes and whose IPC
 * client records its requests; every other member answers null/0/false.
 */
public final class TestApp {
    public static final Map<String, Object> routes = new HashMap<>();
    /** Requests sent through the IPC client, as "service,action,params". */
    public static final List<String> ipcCalls = new ArrayList<>();

    public static IApp install() {
        Application application = RuntimeEnvironment.getApplication();
        ModuleFinder finder = (ModuleFinder) Proxy.newProxyInstance(TestApp.class.getClassLoader(),
                new Class[]{ModuleFinder.class}, (p, m, a) -> "find".equals(m.getName()) ? routes.get(a[0]) : null);
        IIpcClientProvider ipc = (IIpcClientProvider) Proxy.newProxyInstance(TestApp.class.getClassLoader(),
                new Class[]{IIpcClientProvider.class}, (p, m, a) -> {
                    if (m.getName().startsWith("request")) ipcCalls.add(a[0] + "," + a[1] + "," + a[2]);
                    return null;
                });
        IApp app = (IApp) Proxy.newProxyInstance(TestApp.class.getClassLoader(), new Class[]{IApp.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getProcessName": return "main_process";
                case "getProviderFinder": return finder;
                case "getIpcClient": return ipc;
                case "getProcessState": case "hashCode": return 0;
                case "getLaunchTime": return 0L;
                case "equals": return p == a[0];
                default: return null;
            }
        });
        ContextUtil.install(application, app);
        com.wx.desktop.core.util.ContextUtil.setContext(application);
        com.wx.desktop.core.util.ContextUtil.setAppAndInitApp(app);
        return app;
    }
}
