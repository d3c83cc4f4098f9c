package com.wx.desktop.pendant;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ModuleFinder;
import com.oplus.ipspace.ipc.IpcEventListener;
import com.tencent.mmkv.MMKV;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.deviceapi.NetworkMonitor;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test harness for the pendant process (external storage mounted, battery at 80% and unplugged):
 * installs the application and an IApp whose IPC client
 * records the listeners the pendant registers and the requests it sends, and whose provider finder
 * serves the routes a test puts in {@link #routes} (account and wallpaper providers answer with
 * defaults).
 */
public final class PendantTestApp {
    static final Map<String, Object> routes = new HashMap<>();
    static final Map<String, IpcEventListener> ipcListeners = new HashMap<>();
    static final List<String> ipcRequests = new ArrayList<>();
    /** Events the pendant notifies to other processes' sessions, as "session:event_flag". */
    static final List<String> ipcNotified = new java.util.concurrent.CopyOnWriteArrayList<>();

    private PendantTestApp() {
    }

    public static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier test's pendant process is gone, and with it any window it left up.
        android.view.WindowManager windowManager = app.getSystemService(android.view.WindowManager.class);
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(windowManager);
        for (android.view.View left : new ArrayList<>(windows.getViews())) {
            windowManager.removeViewImmediate(left);
        }
        routes.clear();
        ipcListeners.clear();
        ipcRequests.clear();
        ipcNotified.clear();
        routes.put("/third/account_provider", stub(AccountProvider.class));
        routes.put("/wallpaper/wallpaper_provider", stub(IWallpaperApiProvider.class));
        IIpcClientProvider ipc = (IIpcClientProvider) Proxy.newProxyInstance(
                IIpcClientProvider.class.getClassLoader(), new Class[]{IIpcClientProvider.class}, (p, m, a) -> {
                    if (m.getName().equals("registerListener")) {
                        ipcListeners.put((String) a[0], (IpcEventListener) a[1]);
                    } else if (m.getName().equals("notifyEvent")) {
                        ipcNotified.add(a[0] + ":" + ((android.os.Bundle) a[1]).getString("event_flag"));
                    } else if (m.getName().equals("requestAsync")) {
                        ipcRequests.add(a[0] + "," + a[1] + "," + a[2]);
                    }
                    return defaultValue(m.getReturnType());
                });
        ModuleFinder finder = (ModuleFinder) Proxy.newProxyInstance(ModuleFinder.class.getClassLoader(),
                new Class[]{ModuleFinder.class}, (p, m, a) -> m.getName().equals("find") ? routes.get(a[0]) : null);
        NetworkMonitor network = new NetworkMonitor();
        network.start(app);
        IApp iApp = (IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getIpcClient":
                    return ipc;
                case "getProviderFinder":
                    return finder;
                case "getNetworkMonitor":
                    return network;
                case "connectIpc":
                    // The main process answers at once.
                    ((IIpcClientProvider.ConnectListener) a[1]).onConnected();
                    return null;
                case "getProcessName":
                    // As AppImpl names it once the pendant has connected its IPC ("pendant").
                    return "pendant";
                default:
                    return m.getReturnType().isInterface() ? stub(m.getReturnType()) : defaultValue(m.getReturnType());
            }
        });
        com.wx.desktop.core.util.ContextUtil.setContext(app);
        com.wx.desktop.core.util.ContextUtil.setAppAndInitApp(iApp);
        com.wx.desktop.core.utils.ContextUtil.install(app, iApp);
        MMKV.initialize(app);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        app.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0));
        return app;
    }

    /** Runs the main looper and waits (up to 5 s) for what the pendant's background work brings. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (p, m, a) -> m.getName().equals("equals") ? p == a[0] : defaultValue(m.getReturnType()));
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == io.reactivex.Single.class) return io.reactivex.Single.error(new IllegalStateException("no main process here"));
        return null;
    }
}
