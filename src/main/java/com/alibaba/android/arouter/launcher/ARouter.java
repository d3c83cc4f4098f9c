/*
 * Resolves router paths without generated route tables. A provider interface's class name maps to
 * a path in PROVIDER_ROUTES, and ARouterFinder turns that path into the provider object. An
 * activity path maps in ACTIVITY_ROUTES to a class name, which is started with an explicit Intent
 * carrying the Postcard's extras, flags and transition. Postcards made by build() come back
 * through the four-argument navigation, which reports to the callback and falls back to the
 * Application stored by init() when given no context, so init() has to run before any context-less
 * navigation.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.wx.desktop.core.util.ContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own router facade (the library's route tables come from its annotation processor,
 * which this build does not run): provider routes are resolved by the app's {@link ModuleFinder}
 * through {@link ARouterFinder}, activity routes start the activity with the Postcard's extras.
 */
public final class ARouter {

    /** provider interface -> route path, for {@link #navigation(Class)} (paths of api/Router and the @Route's). */
    static final Map<String, String> PROVIDER_ROUTES = new HashMap<>();
    /** activity route path -> activity class name. */
    static final Map<String, String> ACTIVITY_ROUTES = new HashMap<>();

    static {
        // Keys are fully qualified interface names matched against Class.getName(). Some
        // interfaces share a path (the two account ones, the two download ones), so they resolve
        // through the same finder lookup.
        PROVIDER_ROUTES.put("com.wx.desktop.api.adapter.IApiAdapterProvider", "/api/api_adapter");
        PROVIDER_ROUTES.put("com.wx.desktop.api.bathmos.IBathmosApiProvider", "/bathmos/bathmos_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.account.IDeskOauthProvider", "/third/account_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.account.AccountProvider", "/third/account_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.IEnvConfigProvider", "/env/envConfigModule");
        PROVIDER_ROUTES.put("com.wx.desktop.api.oaps.IOapsProvider", "/oaps/download");
        PROVIDER_ROUTES.put("com.wx.desktop.api.oaps.IOapsDownloaderProvider", "/oaps/download");
        PROVIDER_ROUTES.put("com.wx.desktop.api.open.IOpenProvider", "/open/open_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.paysdk.IPayProvider", "/third/paysdk");
        PROVIDER_ROUTES.put("com.wx.desktop.api.pendant.IPendantApiProvider", "/pendant/pendant_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.pictorial.IPictorialProvider", "/third/pictorial");
        PROVIDER_ROUTES.put("com.wx.desktop.api.adplay.IPlayAdProvider", "/third/adplay");
        PROVIDER_ROUTES.put("com.wx.desktop.api.stdid.IStdIDProvider", "/third/itdid");
        PROVIDER_ROUTES.put("com.wx.desktop.api.app.ISupportProvider", "/support/support_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.wallpaper.IWallpaperApiProvider", "/wallpaper/wallpaper_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.web.IWebProvider", "/web/web_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.log.ILogProvider", "/third/log_upload");
        PROVIDER_ROUTES.put("com.wx.desktop.api.ipc.IIpcClientProvider", "/ipc_client/ipc_client_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.ipc.IIpcServerProvider", "/ipc_server/ipc_server_provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.statistic.IPublicStatisticProvider", "/PublicStatistic/provider");
        PROVIDER_ROUTES.put("com.wx.desktop.api.videoad.IMengbaoAdProvider", "/third/mengbao_video_ad");
        PROVIDER_ROUTES.put("com.heytap.widget.desktop.diff.api.push.IPushProvider", "/diff/push");
        // All three paths start the same activity class.
        ACTIVITY_ROUTES.put("/app/splash", "com.wx.desktop.bathmos.ui.NewBathMosActivity");
        ACTIVITY_ROUTES.put("/home_bathmos/index", "com.wx.desktop.bathmos.ui.NewBathMosActivity");
        ACTIVITY_ROUTES.put("/bathmos/index", "com.wx.desktop.bathmos.ui.NewBathMosActivity");
    }

    private static final ARouter INSTANCE = new ARouter();
    /**
     * Set by init() and null until then; used only when a navigation call passes no context.
     */
    private static Application application;

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static boolean debuggable() {
        return false;
    }

    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        // An interface with no entry gives null at once, without asking ARouterFinder.
        String path = PROVIDER_ROUTES.get(service.getName());
        // The cast is unchecked, so a provider of the wrong type fails with ClassCastException
        // where the caller assigns the result.
        return path == null ? null : (T) new ARouterFinder(path).navigation();
    }

    /** Called by {@link Postcard#navigation()} and its overloads. */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        String path = postcard.getPath();
        String activity = ACTIVITY_ROUTES.get(path);
        if (activity == null) {
            // A path with no activity entry is treated as a provider route.
            Object provider = new ARouterFinder(path).navigation();
            // The autowired service is made and initialised here only when the finder has nothing
            // for its path.
            if (provider == null && "/arouter/service/autowired".equals(path)) {
                AutowiredServiceImpl autowired = new AutowiredServiceImpl();
                autowired.init(context != null ? context : application);
                provider = autowired;
            }
            if (callback != null) {
                // Provider routes report onLost when nothing resolves; otherwise they call onFound
                // and then onArrival back to back.
                if (provider == null) {
                    callback.onLost(postcard);
                } else {
                    callback.onFound(postcard);
                    callback.onArrival(postcard);
                }
            }
            return provider;
        }
        Context ctx = context != null ? context : application;
        if (callback != null) {
            callback.onFound(postcard);
        }
        Intent intent = new Intent().setClassName(ctx, activity);
        intent.putExtras(postcard.getExtras());
        // setFlags replaces any flags already on the intent, so NEW_TASK is added after it.
        // Android needs that flag to start an activity from a non-Activity context such as the
        // Application.
        intent.setFlags(postcard.getFlags());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only for a non-negative code from an Activity context; otherwise
        // the activity is started plainly and the code is dropped.
        if (requestCode >= 0 && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
        // -1 means no animation was set; the override takes effect only on an Activity, right
        // after its start call.
        if (ctx instanceof Activity && (postcard.getEnterAnim() != -1 || postcard.getExitAnim() != -1)) {
            ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        // Activity routes return null; the callback's onArrival is the signal that the start was
        // requested.
        return null;
    }

    public void startBathmos(Context context, String referer, String swl, boolean isLaunchByOtherApp, int flag) {
        ContextUtil.getApp().getProviderFinder().startBathmos(context, referer, swl, isLaunchByOtherApp, flag);
    }
}
