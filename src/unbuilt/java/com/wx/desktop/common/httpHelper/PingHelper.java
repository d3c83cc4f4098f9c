/*
 * Decides whether to send a ping request and, if so, issues it through the app API. getPingResult
 * runs checkPingCondition on an io thread and calls startPing only when it yields true.
 * checkPingCondition tests network, policy agreement, account and running state, high load,
 * limited-user quota and a per-type check, stopping at the first failure. startPing calls the app
 * API actor directly in the main process and goes over IPC from other processes. Results are
 * ignored; only errors are logged.
 */
package com.wx.desktop.common.httpHelper;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.ProcessUtil;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.util.PingCtUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PingHelper {
    private static final String TAG = "PingHelper";

    public PingHelper() {

    }

    public void getPingResult(String pingType) {
        // A false condition completes without pinging, so a failed check is not treated as an
        // error.
        checkPingCondition(pingType).flatMapCompletable(aBoolean -> {
            if (aBoolean) {
                return Completable.fromRunnable(() -> startPing(pingType));
            } else {
                return Completable.complete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors from the condition check or the synchronous part of
                        // startPing reach this point; errors from the inner ping requests go to
                        // their own observers.
                        Alog.e(TAG, "getPingResult onError : ", e);
                    }
                });
    }

    private void startPing(String pingType) {
        IApp context = ContextUtil.getApp();
        boolean mainProcess = ProcessUtil.isMainProcessByName();
        if (mainProcess) {
            Alog.i(TAG, "startPint:  ,主进程 pingType : " + pingType);

            // In the main process the actor is called directly, with the string "2" as its first
            // argument; a successful result is discarded.
            context.getAppApiActor().startPingRequest(String.valueOf(2), pingType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<ApiResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ApiResult s) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Alog.e(TAG, "getPingResult 主进程 onError : ", e);
                        }
                    });
        } else {
            Alog.i(TAG, "startPint:  ,子进程 pingType : " + pingType);

            // From other processes, the ping type travels as the IPC payload under action -1; a
            // successful reply is ignored.
            context.getIpcClient().requestSingle(IpcActors.ACTOR_ID_APP_API, -1, pingType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Alog.e(TAG, "getPingResult 子进程 onError : ", e);
                        }
                    });
        }
    }


    public Single<Boolean> checkPingCondition(String pingType) {
        Alog.i(TAG, "checkPingCondition 检查Ping所有条件 : " + pingType);
        // The checks run in this order, and the first false ends the chain, so later ones,
        // including the blocking wallpaper query, run only when the earlier ones pass.
        return Single.create(emitter -> {
            if (!checkNetWork()) {
                emitter.onSuccess(false);
                return;
            }
            if (!checkAgreement()) {
                emitter.onSuccess(false);
                return;
            }
            if (!checkPingState()) {
                emitter.onSuccess(false);
                return;
            }
            if (!checkHighLoad()) {
                emitter.onSuccess(false);
                return;
            }
            if (!checkLimitedUser()) {
                emitter.onSuccess(false);
                return;
            }
            if (!checkPingCt(pingType)) {
                emitter.onSuccess(false);
                return;
            }
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io());

    }

    private boolean checkAgreement() {
        boolean checkPlocy = SpUtils.getCheckPlocy();
        if (!checkPlocy) {
            Alog.w(TAG, "checkAgreement  未同意CTA协议 ");
        }
        return checkPlocy;
    }

    private boolean checkNetWork() {
        boolean isNetworkAvailable = ContextUtil.getApp().getNetworkMonitor().isNetworkAvailable();
        if (!isNetworkAvailable) {
            Alog.w(TAG, "checkNetWork  无网络");
        }
        return isNetworkAvailable;
    }

    private boolean checkPingCt(String pingType) {
        return PingCtUtil.checkPingCt(pingType);
    }

    /**
     * Public, so it can be called on its own. It needs a positive role id, a positive
     * Constant.accountID and a non-empty machine id, and then either a running wallpaper or a
     * running pendant with its switch state true.
     */
    public boolean checkPingState() {
        int roleID = SpUtils.getRoleID();
        if (roleID <= 0) {
            Alog.w(TAG, "checkPingState 取消 ping 角色小于 0");
            return false;
        }

        // Reads the static Constant.accountID, so this check fails until it holds a positive
        // value.
        if (Constant.accountID <= 0L) {
            Alog.w(TAG, "checkPingState 取消 ping accountID <= 0");
            return false;
        }

        String machineID = SpUtils.getMachineID();
        if (TextUtils.isEmpty(machineID)) {
            Alog.w(TAG, "checkPingState 取消 ping machineID 为空");
            return false;
        }

        // blockingGet waits for the wallpaper answer on the current thread.
        boolean wallPageRunning = IWallpaperApiProvider.Companion.get().isRunningSingle().blockingGet();
        boolean isRunning = ProcessUtil.isPendantRunning(ContextUtil.getContext(), SpUtils.getCheckPlocy());
        // For example, wallpaper off with the pendant running but switch state false fails;
        // wallpaper running alone passes, whatever the pendant state.
        boolean pendantAllowSwitchState = SpUtils.getPendantSwitchState();
        // (isRunning && pendantAllowSwitchState) 挂件运行中+未免打扰中
        if (!wallPageRunning && !(isRunning && pendantAllowSwitchState)) {
            Alog.w(TAG, "checkPingState 状态不符合 roleId :" + roleID + " 壁纸运行中？" + wallPageRunning + " 或 （挂件运行中？" + isRunning + " && 且非免打扰中？" + pendantAllowSwitchState + ")");
            return false;
        }
        return true;
    }

    private boolean checkHighLoad() {
        return PingCtUtil.checkHighLoad();
    }

    /**
     * Users who are not limited always pass; limited users pass only while checkLimitedTimes
     * returns true.
     */
    private boolean checkLimitedUser() {
        if (!PingCtUtil.checkLimitedUser()) {
            // 非受限用户
            return true;
        }
        //受限用户，校验受限次数
        return PingCtUtil.checkLimitedTimes();
    }


}
