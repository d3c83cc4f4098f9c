/*
 * Sets up the main process once. A lazily created singleton runs initMainProcess, which configures
 * the WebView data directory, loads the default user agent off-thread, starts the app's actors and
 * IPC connection, initializes both tracking helpers and the open SDK, and registers push. Work
 * that needs privacy consent is in initMainProcessSensitiveApi. initMainProcess calls it only when
 * the consent flag is set, and because it is public it can also be called later. That method
 * starts the account provider and its cached sign-in, the launch stats, the role manager,
 * analytics and a delayed ad SDK start. The inited and trackInited flags are plain fields on the
 * shared instance and make each routine run at most once.
 */
package com.wx.support.utils;

import android.webkit.WebSettings;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.WebViewUtil;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.heytap.widget.desktop.diff.api.push.IPushProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.app.IAppLaunchStatsFixer;
import com.wx.desktop.api.open.IOpenProvider;
import com.wx.desktop.api.track.Analyzer;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.support.misc.AppLaunchStatsFixer;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MainProcessUtil {
    public static final String TAG = "MainProcessUtil";
    /**
     * Marked volatile so that the double-checked locking in getInstance gives other threads a
     * fully constructed instance.
     */
    private static volatile MainProcessUtil mainProcessUtil;
    private AccountProvider accountProvider;
    private boolean inited = false;
    private boolean trackInited = false;
    /**
     * Built together with the singleton, so ContextUtil.getContext() must already return the
     * application context when getInstance is first called.
     */
    private final AppLaunchStatsFixer statsFixer = new AppLaunchStatsFixer(ContextUtil.getContext());

    /**
     * The unlocked null check skips the lock after the first creation. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static MainProcessUtil getInstance() {
        if (mainProcessUtil == null) {
            synchronized (MainProcessUtil.class) {
                if (mainProcessUtil == null) {
                    mainProcessUtil = new MainProcessUtil();
                }
            }
        }
        return mainProcessUtil;
    }

    public void initMainProcess() {
        // inited is set only at the very end, so if any step below throws, the next call runs the
        // whole sequence again.
        if (this.inited) {
            return;
        }
        Alog.i("MainProcessUtil", "initMainProcess: ");

        // Placed before the background user-agent lookup below, which loads WebView in this
        // process.
        WebViewUtil.setDataDirectorySuffix("main");
        // The user agent value is discarded. The call runs on a background executor so the WebView
        // load does not block startup, and a failure is only logged.
        ExecutorFactory.background().execute(() -> {
            try {
                WebSettings.getDefaultUserAgent(ContextUtil.getContext());
            } catch (Exception e) {
                Alog.e("MainProcessUtil", "initMainProcess getDefaultUserAgent : " + e.getMessage());
            }
        });
        IApp app = ContextUtil.getApp();
        app.initActors();
        app.connectIpc("main_process", null);
        // Both tracking helpers get true as their third argument exactly when the env config
        // reports debug mode.
        TrackHelper.getInstance().init(ContextUtil.getContext(), true, (!isEnvRelease()));
        // The statistic tracker (StatisticTracker, the other half of the app's tracking calls) starts here too.
        com.wx.desktop.common.statistic.TrackHelper.getInstance().init(ContextUtil.getContext(), true, (!isEnvRelease()));
        // 同意隐私政策后，才能获取用户信息
        if (SpUtils.getCheckPlocy()) {
            initMainProcessSensitiveApi();
        }
        // The ARouter result is used without a null check, so an IOpenProvider must be registered.
        ARouter.getInstance().navigation(IOpenProvider.class).initOpenSdk(ContextUtil.getContext());
        Alog.i("MainProcessUtil", "initMainProcess: = "+IDiffProvider.Companion.get().isUseColorEngine());

        IPushProvider iPushProvider = ARouter.getInstance().navigation(IPushProvider.class);
        // Push registration is skipped when no IPushProvider is registered.
        if (iPushProvider != null) {
            iPushProvider.registerPush();
        }
        this.inited = true;

    }

    /**
     * 主进程敏感数据initApi
     */
    public void initMainProcessSensitiveApi() {
        // trackInited is set before any work is done, so if a later step throws, further calls
        // still return here and do not retry.
        if (trackInited) {
            Alog.i(TAG, "initMainProcessSensitiveApi: inited already.");
            return;
        }

        trackInited = true;
        Alog.i(TAG, "initMainProcessSensitiveApi() called");
        // The field must be assigned before initAccountData, which reads it.
        accountProvider = AccountProvider.get();
        accountProvider.doInitOnMainProcessOnCreate(!isEnvRelease());
        //设置OAuth登录用户信息
        initAccountData();

        // onLaunch runs on the RxJava io scheduler, off the caller's thread.
        Schedulers.io().scheduleDirect(statsFixer::onLaunch);
        ContextUtil.getApp().getRoleManager().onMainProcessLaunch();
        Analyzer analyzer = Analyzer.Companion.get();
        if (analyzer != null) {
            analyzer.init(ContextUtil.getContext());
        }
        initMengbaoAd();
    }

    private void initMengbaoAd() {
        // Starts the ad SDK two seconds later on the Android main thread. It is skipped when no
        // provider is registered.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            IMengbaoAdProvider adProvider = ARouter.getInstance().navigation(IMengbaoAdProvider.class);
            if (adProvider != null) {
                adProvider.initSdk(ContextUtil.getContext(), false, "互动桌面");
            }
        }, 2, TimeUnit.SECONDS);
    }


    /**
     * Release means the env config is not in debug mode.
     */
    private boolean isEnvRelease() {
        return !IEnvConfigProvider.Companion.get().isDebugMode();
    }


    private void initAccountData() {
        Alog.i(TAG, "[AUTH] initAccountData reqSignInAccountWithCache");

        // The sign-in result is dropped by ignoreElement and the request runs on the io scheduler.
        // Errors are only logged, and a TimeoutException gets an extra warning first.
        accountProvider.reqSignInAccountWithCache()
                .subscribeOn(Schedulers.io())
                .ignoreElement()
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Alog.i(TAG, "AUTH initAccountData onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof TimeoutException) {
                            Alog.w(TAG, "AUTH initAccountData MSP登录超时");
                        }
                        Alog.w(TAG, "AUTH initAccountData onError", e);
                    }
                });

        // Runs right after subscribing and does not wait for the sign-in to finish.
        AccountProvider.get().registerLogoutReceiver(ContextUtil.getContext());
    }

    public IAppLaunchStatsFixer getStatsFixer() {
        return statsFixer;
    }
}
