/*
 * Static helpers that start other apps or pages from a Context: the market download page, deep
 * links, an app's home screen, instant apps, the system browser and an in-app web view. Each entry
 * point checks its arguments first. It reports failure by returning false, by skipping the launch
 * or by calling onFail, and exceptions raised inside its try block are logged rather than passed
 * on. The market path goes from executeAppDownload through supportMarket to isMarketEnabled, so
 * the download page opens only when the market package is both installed and enabled. The two
 * instant-app entry points share the fixed scene id and adapt the library callback to the local
 * InstantCallback.
 */
package com.ixtavio.cmn.biz.interaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.biz.ext.PkgNameTool;
import com.ixtavio.cmn.biz.web.activity.api.WebActivityInitParams;
import com.ixtavio.cmn.biz.web.activity.api.WebActivityTools;
import com.ixtavio.cmn.third.instant.InstantTool;
import com.ixtavio.cmn.third.oaps.OApsTool;

/**
 * 交互接口封装工具类。
 */
public class InteractionTools {
    private static final String TAG = "InteractionTools";
    /**
     * Full activity class name that executeBrowserWeb pairs with whatever browser package
     * PkgNameTool reports; if that package has no such activity, startActivity throws and the
     * method returns false.
     */
    private static final String BROWSER_CLASS_NAME_SUFFIX = "com.android.browser.BrowserActivity";
    /**
     * 闪应用调起的场景id。
     */
    private static final String INSTANT_SCENE = "10001";

    /**
     * 打开应用商店下载页封装接口。 仅在应用商店已安装且可用时调起。
     *
     * @param context {@link Context}
     * @return {@code true} 成功 {@code false} 失败
     */
    public static final boolean executeAppDownload(Context context, String url, String appName, String token, String sourcePage) {
        // The token may be empty; only context, url, appName and sourcePage are required.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(sourcePage)) {
            LogTool.d(TAG, "executeAppDownload with null params");
            return false;
        }

        try {
          String marketPackageName = PkgNameTool.getMarketName(context);
          LogTool.d(TAG, "getMarketName=" + marketPackageName);
          // If the market is missing or disabled, this returns false without calling OApsTool, so
          // callers cannot tell that case apart from a failed launch.
          if (supportMarket(context, marketPackageName)) {
              return OApsTool.launchMarketDownloadPage(context, url, appName, token, sourcePage);
          }
          return false;
        } catch (Exception e) {
          LogTool.d(TAG, "executeAppDownload fail", e);
        }
        return false;
    }


    /**
     * The checks short-circuit: isMarketEnabled is queried only once the package is found to be
     * installed, and any exception leaves support false.
     */
    private static boolean supportMarket(Context context, String pkgName) {
        boolean support = false;
        try {
            if ((context != null) && PkgMgrTool.hasPkgInstalled(context, pkgName)
                    && isMarketEnabled(context, pkgName)) {
                support = true;
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        LogTool.d(TAG, "supportMarket=" + support);
        return support;
    }

    private static boolean isMarketEnabled(Context context, String pkgName) {
        boolean enabled = false;
        try {
            // The null check stops a missing ApplicationInfo from being dereferenced; in that case
            // enabled stays false.
            enabled = (PkgMgrTool.getApplicationInfo(context, pkgName) != null)
                    && PkgMgrTool.getApplicationInfo(context, pkgName).enabled;
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        LogTool.d(TAG, "isMarketEnabled=" + enabled);
        return enabled;
    }


    /**
     * 打开应用详情页封装接口。 业务一般可以通过传递deeplink的url启动应用详情页。
     *
     * @param context {@link Context}
     * @param url deeplink的链接，一般为应用商店的appdetail深度链接
     * @return {@code true} 成功 {@code false} 失败
     */
    public static final boolean executeDeepLink(Context context, String url) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                // The URI is parsed as given, so both custom schemes, such as a market detail
                // link, and http links are handled by whatever activity resolves them.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector lets the system resolve the URI freely
                // instead of toward a preset target; setSelector exists only from API 15, hence
                // the version check.
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                // NEW_TASK is required because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking resolution first means a link nothing can handle returns false instead
                // of throwing ActivityNotFoundException.
                if (PkgMgrTool.isActivityExists(context, intent)) {
                    context.startActivity(intent);
                    result = true;
                }
            } catch (Exception e) {
                LogTool.w(TAG, "executeDeepLink fail", e);
            }
        }
        LogTool.d(TAG, "launchAppDetailPage url=" + (url == null ? "null" : url) + "result=" + result);
        return result;
    }

    /**
     * 打开应用首页封装接口。 业务一般可以通过传递应用包名启动应用首页。 首先判断包名是否为空，包名对应的是否已经安装；其次启用原生的方式启动应用首页。
     *
     * @param context {@link Context}
     * @param pkgName 应用包名
     * @return {@code true} 成功 {@code false} 失败
     */
    public static final boolean executeAppHome(Context context, String pkgName) {
        boolean result = false;
        try {
            // Installation is checked before the launch; the result is whatever launchAppHomePage
            // reports, so an installed app with no launcher entry can still give false.
            if (context != null && !TextUtils.isEmpty(pkgName) && PkgMgrTool.hasPkgInstalled(context, pkgName)) {
                result = PkgMgrTool.launchAppHomePage(context, pkgName);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "executeAppHome fail", e);
        }
        LogTool.d(TAG, "launchAppHomePage pkgName=" + (pkgName == null ? "null" : pkgName) + ",result=" + result);
        return result;
    }

    /**
     * 闪应用的回调接口。 业务可以通过实现该接口来返回唤起是否成功。
     *
     */
    public static interface InstantCallback {
        /** 闪应用唤起成功 */
        void onSuccess();
        /** 闪应用唤起失败 */
        void onFail();
    }
    /**
     * 闪应用封装接口（通过闪应用平台）。 业务一般可以通过传递闪应用的参数和闪应用回调来唤起闪应用。 闪应用平台未安装时直接回调失败。
     *
     * @param context {@link Context}
     * @param pkgName 闪应用包名
     * @param path 闪应用路径
     * @param params 闪应用参数
     * @param callback 闪应用回调
     */
    public static final void executeInstantByPlatform(Context context, String channelId, String pkgName, String path, String params, final InstantCallback callback) {
        // Any empty argument fails at once through onFail; callback may be null, and every call to
        // it is guarded.
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(path) || TextUtils.isEmpty(params)) {
            LogTool.d(TAG, "executeInstant with params null");
            if(callback != null) {
                callback.onFail();
            }
            return;
        }
        try {
            // When the instant platform is not installed, the call fails before any start request
            // is sent.
            if (!InstantTool.isInstantPlatformInstalled(context)) {
                LogTool.d(TAG, "isInstantPlatformInstalled=false");
                if(callback != null){
                    callback.onFail();
                }
                return;
            }
            // The library callback's code and message are only logged; the caller sees just
            // success or failure.
            InstantTool.startInstantByPlatform(context, channelId, pkgName, path, INSTANT_SCENE, params, new com.ixtavio.cmn.third.instant.InstantCallback() {

                @Override
                public void onSuccess(int code, String msg) {
                    LogTool.d(TAG, "executeInstant result code:" + code + ",msg:" + msg);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    LogTool.d(TAG, "executeInstant result code:" + code + ",msg:" + message);
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } catch (Exception e) {
            // An exception during the check or the start request also reaches onFail, so the
            // caller still receives a result.
            LogTool.w(TAG, "executeInstant fail", e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * 闪应用封装接口。 业务一般可以通过传递闪应用的参数和闪应用回调来唤起闪应用。 闪应用平台未安装时直接回调失败。
     *
     * @param context {@link Context}
     * @param pkgName 闪应用包名
     * @param path 闪应用路径
     * @param params 闪应用参数
     * @param callback 闪应用回调
     */
    public static final void executeInstant(Context context, String channelId, String pkgName, String path, String params, final InstantCallback callback) {
        // Same argument checks, platform check and callback adaptation as
        // executeInstantByPlatform; the only difference is that this calls
        // InstantTool.startInstant instead of startInstantByPlatform.
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(path) || TextUtils.isEmpty(params)) {
            LogTool.d(TAG, "executeInstant with params null");
            if(callback != null) {
                callback.onFail();
            }
            return;
        }
        try {
            if (!InstantTool.isInstantPlatformInstalled(context)) {
                LogTool.d(TAG, "isInstantPlatformInstalled=false");
                if(callback != null){
                    callback.onFail();
                }
                return ;
            }
            InstantTool.startInstant(context, channelId, pkgName, path, INSTANT_SCENE, params, new com.ixtavio.cmn.third.instant.InstantCallback() {

                @Override
                public void onSuccess(int code, String msg) {
                    LogTool.d(TAG, "executeInstant result code:" + code + ",msg:" + msg);
                    if (callback != null) {
                        callback.onSuccess();
                    }

                }

                @Override
                public void onFail(int code, String message) {
                    LogTool.d(TAG, "executeInstant result code:" + code + ",msg:" + message);
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } catch (Exception e) {
            LogTool.w(TAG, "executeInstant fail", e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * 通过系统浏览器打开url。 浏览器包名为空时返回失败。
     *
     * @param context {@link Context}
     * @param url 启动的浏览器的url
     * @return {@code true} 成功 {@code false} 失败
     */
    public static final boolean executeBrowserWeb(Context context, String url) {
        if (context == null) {
            LogTool.d(TAG, "executeBrowser with null context");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            LogTool.d(TAG, "executeBrowserWeb with null url");
            return false;
        }
        // The browser package comes from PkgNameTool and is fetched outside the try block; an
        // empty name returns false before any intent is built.
        String browserPackageName = PkgNameTool.getBrowserName(context);
        LogTool.d(TAG, "getBrowserName=" + browserPackageName);
        if (TextUtils.isEmpty(browserPackageName)) {
            return false;
        }
        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // The explicit component bypasses the chooser, so the URL opens only in this browser
            // activity.
            intent.setClassName(browserPackageName, BROWSER_CLASS_NAME_SUFFIX);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e){
            Log.e(TAG, "executeBrowserWeb fail", e);
            return false;
        }
    }

    /**
     * 打开webview，业务一般可以通过传递url启动webview页面。
     *
     * @param context {@link Context}
     * @param url 启动的webview的url
     */
    public static final void executeWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            LogTool.d(TAG, "executeWebView params null");
            return;
        }
        try{
            // Only the load URL is set, and the other WebActivityInitParams options keep their
            // builder defaults; failures are only logged, and the void return gives the caller no
            // signal.
            WebActivityTools.start(context, new WebActivityInitParams.Builder().setLoadUrl(url).build());
        }catch (Exception e){
            LogTool.d(TAG, "executeWebView fail", e);
        }
    }

}
