/*
 * Runs the main process's one-time startup, and separately the part of startup that touches
 * sensitive APIs. initMainProcess sets the WebView data directory suffix, requests the default
 * user agent on a background executor, initializes the app provider and tracking, sets up the open
 * SDK and registers push. It calls initMainProcessSensitiveApi only when SpUtils.isCheckPolicy()
 * is true; otherwise a caller has to invoke it later. Each entry point has its own boolean flag,
 * so a repeated call returns early. The singleton also hands out the AppLaunchStatsFixer as an
 * AppCallback and stores the oauth provider that initAccountData relies on.
 */
package com.wx.support.service;

import android.webkit.WebSettings;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.heytap.widget.desktop.diff.api.push.IPushProvider;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.account.IDeskOauthProvider;
import com.wx.desktop.api.app.AppCallback;
import com.wx.desktop.api.open.IOpenProvider;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.common.init.SensitiveInitTask;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.common.util2.WebViewUtil;
import com.wx.desktop.core.app.AppProvider;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.support.launch.AppLaunchStatsFixer;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MainProcessUtil {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static MainProcessUtil instance;
    /**
     * Built once with the application context. getIpcHelper exposes it, and the sensitive init
     * asks it to check launch stats.
     */
    private final AppLaunchStatsFixer ipcHelper;

    /**
     * Assigned only in initMainProcessSensitiveApi. initAccountData reads it, so it must run after
     * that assignment.
     */
    private IDeskOauthProvider oauthProvider;

    /**
     * Set only at the end of initMainProcess. If an earlier step throws, the flag stays false and
     * the next call starts over from the top.
     */
    private boolean mainInited = false;
    /**
     * Set before any sensitive step runs, so a second call only logs and returns, even if the
     * first call threw partway through.
     */
    private boolean sensitiveApiInited = false;

    public MainProcessUtil() {
        ipcHelper = new AppLaunchStatsFixer(ContextUtil.getContext());
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check keeps two threads
     * that both saw null from each creating one.
     */
    public static MainProcessUtil getInstance() {
        if (instance == null) {
            synchronized (MainProcessUtil.class) {
                if (instance == null) {
                    instance = new MainProcessUtil();
                }
            }
        }
        return instance;
    }

    public AppCallback getIpcHelper() {
        return ipcHelper;
    }

    public void initMainProcess() {
        if (mainInited) {
            return;
        }
        LogUtil2.info("MainProcessUtil", "initMainProcess: ");

        // The suffix is set before the user agent is requested on the background thread below.
        WebViewUtil.setDataDirectorySuffix("main_process");
        ThreadPools.getBackgroundExecutor().execute(() -> {
            try {
                // The returned user agent is discarded. The call runs on the background executor,
                // and any failure is only logged.
                WebSettings.getDefaultUserAgent(ContextUtil.getContext());
            } catch (Exception e) {
                LogUtil2.error("MainProcessUtil", "initMainProcess getDefaultUserAgent : " + e.getMessage());
            }
        });

        AppProvider app = ContextUtil.getApp();
        app.init();
        app.initProcess("main_process", null);
        // The last argument is the negation of isEnvSwitchOn, which is true when the env provider
        // reports debug mode or is not found.
        TrackHelper.getInstance().init(ContextUtil.getContext(), true,
                !isEnvSwitchOn());

        // Without a policy check the sensitive APIs are not started here, and
        // initMainProcessSensitiveApi has to be called later.
        if (SpUtils.isCheckPolicy()) {
            initMainProcessSensitiveApi();
        }

        // ARouter navigation can return null when nothing is registered at the path, so the open
        // and push providers are null-checked before use.
        IOpenProvider openProvider = (IOpenProvider) ARouter.getInstance()
                .build("/open/open_provider").navigation();
        if (openProvider != null) {
            openProvider.initOpenSdk(ContextUtil.getContext());
        }

        LogUtil2.info("MainProcessUtil", "initMainProcess: = " + IDiffProvider.LOADER.get().getDiffInfo());
        IPushProvider provider = (IPushProvider) ARouter.getInstance()
                .build("/diff/push").navigation();
        if (provider != null)
            provider.registerPush();
        mainInited = true;
    }

    public void initMainProcessSensitiveApi() {
        if (!sensitiveApiInited) {
            sensitiveApiInited = true;
            LogUtil2.info("MainProcessUtil", "initMainProcessSensitiveApi() called");
            oauthProvider = (IDeskOauthProvider) ARouter.getInstance()
                    .build("/third/account_provider").navigation();
            // Release env is true only when an env provider exists and reports non-debug mode.
            oauthProvider.setReleaseEnv(!isEnvSwitchOn());
            // Has to come after the assignment above, because initAccountData subscribes through
            // oauthProvider.
            initAccountData();

            io.reactivex.j0.a_2.b().c(() -> {
                ipcHelper.checkLaunchStats();
            });

            ContextUtil.getApp().getHeartbeatManager().startHeartbeat();
            new SensitiveInitTask().start();
            // The ad SDK is started last, after the heartbeat and SensitiveInitTask.
            initMengbaoAd();
        } else {
            LogUtil2.info("MainProcessUtil", "initMainProcessSensitiveApi: inited already.");
        }
    }

    /**
     * Subscribes to the account load and only logs its outcome. It then calls initAccount on a
     * second navigated provider instance, skipping that call when navigation returns null.
     */
    private void initAccountData() {
        LogUtil2.info("MainProcessUtil", "initAccountData ------------- ");
        oauthProvider.loadAccountInfo().v(io.reactivex.j0.a_2.b()).k().a(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil2.info("MainProcessUtil", "initAccountData onSubscribe");
            }

            @Override
            public void onComplete() {
                LogUtil2.info("MainProcessUtil", "initAccountData onComplete");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.info("MainProcessUtil", "initAccountData onError" + e);
            }
        });
        IDeskOauthProvider oauth = (IDeskOauthProvider) ARouter.getInstance()
                .build("/third/account_provider")
                .navigation();
        if (oauth != null)
            oauth.initAccount(ContextUtil.getContext());
    }

    private void initMengbaoAd() {
        // The lambda is passed with a delay argument of 2 TimeUnit.SECONDS. The ad SDK is
        // initialized only if the loader returns a provider.
        io.reactivex.d0.b.a_2.a().d(
                () -> {
                    IMengbaoAdProvider adProvider = IMengbaoAdProvider.LOADER.get();
                    if (adProvider != null) {
                        adProvider.initSdk(ContextUtil.getContext(), false, "互动桌面");
                    }
                },
                2, TimeUnit.SECONDS);
    }

    /**
     * A missing env provider counts as debug mode, so callers that negate this result get a
     * non-release setting when the router finds nothing.
     */
    private boolean isEnvSwitchOn() {
        IEnvConfigProvider configProvider = (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV).navigation();
        if (configProvider != null)
            return configProvider.isDebugMode();
        else
            return true;
    }
}
