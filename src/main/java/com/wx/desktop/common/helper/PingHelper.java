/*
 * Decides whether a ping may be sent for a given scope and, if so, sends it to the app API actor.
 * checkConditions runs runChecks on the io scheduler. runChecks tests network, policy agreement,
 * ping state, load, screen limits and finally PingCtUtil.canPing, emitting false at the first
 * failure and true only if every check passes. ping feeds that result into a Completable that
 * calls startPing only for true. startPing calls the actor directly in the main process and goes
 * through the IPC client elsewhere; replies are discarded and errors are only logged.
 */
package com.wx.desktop.common.helper;

import android.text.TextUtils;

import com.heytap.basic.utils.log.Logger;

import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.util2.PingCtUtil;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.utils.ContextUtil;
import com.misadex.androidutils.ProcessUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PingHelper {


    /**
     * Reads the stored policy-agreement flag; false logs a warning and stops the chain in
     * runChecks.
     */
    private boolean checkAgreement() {
        //取消ping 未同意协议
        boolean isAgreementAgreed = SpUtils.isCheckPolicy();
        if (!isAgreementAgreed) {
            Logger.logWarn("PingHelper", "checkAgreement  未同意CTA协议 ");
        }
        return isAgreementAgreed;
    }


    /**
     * Passes through PingCtUtil.checkHighLoad; true lets runChecks continue.
     */
    private boolean checkSystemPermission() {
        return PingCtUtil.checkHighLoad();
    }

    /**
     * Users that PingCtUtil does not mark as limited always pass; limited users pass only when
     * checkLimitedTimes allows it.
     */
    private boolean checkScreenState() {
        //获取屏幕状态
        if (!PingCtUtil.isLimitedUser()) {
            return true;
        }
        return PingCtUtil.checkLimitedTimes();
    }

    private boolean checkNetwork() {
        //网络状态检测
        boolean isNetworkAvailable = ContextUtil.getApp().getNetworkMonitor().isAvailable();
        if (!isNetworkAvailable) {
            Logger.logWarn("PingHelper", "checkNetWork  无网络");
        }
        return isNetworkAvailable;
    }

    private boolean checkPingAllowed(String scope) {
        return PingCtUtil.canPing(scope);
    }


    /**
     * Checks run in a fixed order, and each failing one ends the Single with false right away, so
     * later checks (including the final canPing call) are not evaluated. An exception thrown from
     * a check, such as the blocking wallpaper-state read in checkPingState, reaches the subscriber
     * as an error instead of a value.
     */
    private void runChecks(String scope, SingleEmitter<? super Boolean> emitter) throws Exception {
        //网络状态检测

        if (!checkNetwork()) {
            emitter.onSuccess(false);
            return;
        }

        //获取当前UI协议同意状态
        if (!checkAgreement()) {
            emitter.onSuccess(false);
            return;
        }

        if (!checkPingState()) {
            emitter.onSuccess(false);
            return;
        }

        if (!checkSystemPermission()) {
            emitter.onSuccess(false);
            return;
        }


        //获取屏幕状态
        if (!checkScreenState()) {
            emitter.onSuccess(false);
            return;
        }

        // 最终check PingAllowed
        if (!checkPingAllowed(scope)) {
            emitter.onSuccess(false);
            return;
        }

        emitter.onSuccess(true);


    }

    private void doPing(String scope) {
        startPing(scope);
    }


    /**
     * Maps the check result to work: true defers doPing until subscription, and false completes at
     * once without sending anything.
     */
    private CompletableSource createPingObservable(String scope, Boolean allow) throws Exception {
        return allow ? Completable.fromAction(() -> doPing(scope)) : Completable.complete();
    }


    private void startPing(String scope) {
        IApp app = ContextUtil.getApp();
        // The string "2" goes only to the direct handleAsync call in the main process; the IPC
        // branch passes just the scope.
        String pType = String.valueOf(2);
        // In the main process the actor is called in-process; other processes send the same action
        // through the IPC client.
        if (ProcessUtil.isMainProcess(ContextUtil.getContext())) {
            Logger.logInfo("PingHelper", "startPint:  ,主进程 pingType : " + scope);
            // Work subscribes on io and results arrive on the main thread; the success value is
            // ignored and no Disposable is kept.
            ContextUtil.getApp().getApiActor(IpcActors.ACTOR_ID_APP_API).handleAsync(pType, AppApiActor.ACTION_PENDANT_SEND_PING, scope)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new SingleObserver<ApiResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(ApiResult s) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.logError("PingHelper", "getPingResult 主进程 onError : ", e);

                        }
                    });

        } else {
            Logger.logInfo("PingHelper", "startPint:  ,子进程 pingType : " + scope);
            app.getIpcClient().requestReactive(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_PENDANT_SEND_PING, scope)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {

                            Logger.logError("PingHelper", "getPingResult 子进程 onError : ", e);

                        }

                    });
        }


    }

    /**
     * Returns a cold Single: the checks run on an io thread only when it is subscribed, and again
     * for every subscription.
     */
    public Single<Boolean> checkConditions(String scope) {
        Logger.logInfo("PingHelper", "checkPingCondition 检查Ping所有条件 : " + scope);
        return Single.<Boolean>create(emitter -> runChecks(scope, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    /**
     * Requires a positive stored role id, a positive UserSession.lastUpdateTime after reloading
     * user info, a non-empty machine id, and a running wallpaper or pendant; any miss logs a
     * warning and returns false.
     */
    public boolean checkPingState() {
        int cRole = SpUtils.getRoleId();
        if (cRole <= 0) {
            //取消ping 未获取角色
            Logger.logWarn("PingHelper", "checkPingState 取消 ping 角色小于 0");
            return false;
        }

        // The account id comes from the stored user info: the main process, where this check runs,
        // loads it into UserSession nowhere else (the pendant process does so at its start).
        com.wx.desktop.common.util2.UserApp.initUserAndUrlInfo();
        if (UserSession.lastUpdateTime <= 0) {
            Logger.logWarn("PingHelper", "checkPingState 取消 ping accountID <= 0");
            return false;
        }
        if (TextUtils.isEmpty(SpUtils.getMachineId())) {
            Logger.logWarn("PingHelper", "checkPingState 取消 ping machineID 为空");
            return false;
        }

        // The state value is unboxed, so a null current value throws here.
        boolean isVivoWallRunning = IWallpaperApiProvider.ProviderLoader.getProvider().observeWallpaperState().blockingGet();
        boolean isPendantRunning = ProcessUtil.isPendantRunning(ContextUtil.getContext(), SpUtils.isCheckPolicy());
        boolean isNotPin = SpUtils.isPendantShow();
        // Passes when the wallpaper is running, or when the pendant process runs and isPendantShow
        // is true. For example, wallpaper off, pendant running and isPendantShow false gives
        // false.
        if (!(isVivoWallRunning || (isPendantRunning && isNotPin))) {
            Logger.logWarn("PingHelper", "checkPingState 状态不符合 roleId :" + cRole
                            + " 壁纸运行中？" + isVivoWallRunning
                            + " 或 （挂件运行中？" + isPendantRunning
                            + " && 且非免打扰中？" + isNotPin + ")"
            );
            return false;
        }

        return true;
    }


    public void ping(String scope) {


        // Errors from the checks or from building the ping are only logged in onError; the result
        // itself is not reported to the caller.
        checkConditions(scope)
                .flatMapCompletable(res -> createPingObservable(scope, res))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("PingHelper", "getPingResult onError : ", e);
                    }

                });

    }
}
