/*
 * Builds and sends the heartbeat ping, role-change and phone-data requests, and applies each ping
 * response to local state. sendPingRequest builds a PostPingReq from session and preference values
 * and hands it to sendPingWithRetry, which posts it, runs handlePingResult on success and retries
 * network failures. handlePingResult saves the response, updates session and pendant data, and
 * feeds the heartbeat manager. It then either forwards the result over IPC or applies the pendant
 * switch locally, and finally dispatches resource updates. The constructor fills in a missing
 * session tag and token, so requests built later can read them.
 */
package com.wx.support.service;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import common.core.log.util.LogUtil2;

import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.http.api.DynamicApi;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.session.SessionExtra;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.util2.AppVersionUtil;
import com.wx.desktop.common.util2.PingCtUtil;
import com.wx.desktop.common.util2.ScreenTimeTracker;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.common.util2.UserApp;
import com.wx.desktop.core.app.AppProvider;
import com.wx.desktop.core.app.exception.ServiceRejectException;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.request.ChangeRoleReq;
import com.wx.desktop.core.httpapi.request.PostPingReq;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.GsonUtil2;
import com.wx.desktop.core.utils.ProcessUtil2;
import com.wx.support.resource.StaticResourceManager;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.y;
import io.reactivex.z;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.TimeoutException;

public class RequestHelper {
    public RequestHelper() {
        // Session values are filled in lazily. An empty token falls back to the stored machine id.
        if (TextUtils.isEmpty(SessionExtra.sessionTag)) {
            UserApp.initUserAndUrlInfo();
        }
        if (TextUtils.isEmpty(UserSession.token)) {
            UserSession.token = SpUtils.getMachineId();
            LogUtil2.debug("RequestHelper", "RequestHelper: Constant.machineID=" + UserSession.token);
        }
    }

    /**
     * Static, so it needs no instance. sendPingWithRetry calls it before emitting the response.
     */
    public static void handlePingResult(PingResponse r) {
        Application context = ContextUtil.getContext();

        if (r == null) {
            LogUtil2.debug("RequestHelper", "checkSuccessResult  result == null ");
            return;
        }

        if (r.isMachineChange) {
            LogUtil2.info("RequestHelper", "checkSuccessResult: isMachineChange 关闭壁纸");
            IWallpaperApiProvider wallpaperProvider = IWallpaperApiProvider.LOADER.get();
            wallpaperProvider.stop("isMachineChange");
        }

        if (r.isChangeHost) {
            LogUtil2.debug("RequestHelper", "checkSuccessResult  isChangeHost : " + r.newHost);
            // Only runs when isChangeHost is set; the server-supplied newHost is stored as the
            // changed ping URL.
            SpUtils.setPingUrlChange(r.newHost);
        }

        //角色ID
        UserSession.setErrorCode(r.roleID);

        // The whole response is serialized to JSON and saved, and the same string appears in the
        // final log.
        String heatBeatStr = GsonUtil2.toJson(r);
        SpUtils.setHeatBeatInfo(heatBeatStr);

        PendantData.getInst().setDataProperties(r);

        AppProvider app = ContextUtil.getApp();
        app.getHeartbeatManager().onPingResponse(r);

        // The IPC branch needs both an IPC service and isPendantProcess to be true. The event
        // carries NO_DISTURB_SWITCH only when openGua is 1; otherwise the key is absent.
        if (app.getIpcService() != null && ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy())) {
            Bundle args = new Bundle();
            args.putString("event_name", "notify_ping_result");
            if (r.openGua == 1) {
                args.putInt("NO_DISTURB_SWITCH", r.openGua);
            }
            // 通过 IPC 通知 ping 结果
            app.getIpcService().sendEvent("PENDANT_IPC_EVENT", args);
        } else {
            // In the local branch, openGua 1 marks the pendant as shown in both preferences and
            // the state holder, and the float windows open only when this is not the pendant
            // process. The warning below is logged on every pass through this branch, whatever
            // openGua is.
            if (r.openGua == 1) {
                LogUtil2.info("RequestHelper", "checkSuccessResult: 开启挂件解除免打扰 ");
                SpUtils.setPendantShow(true);
                app.getStateHolder().setPendantShow(true);
                if (!ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy())) {
                    LogUtil2.debug("RequestHelper", "checkSuccessResult: 服务器开启挂件");
                    IPendantApiProvider pendantProvider = IPendantApiProvider.LOADER.get();
                    pendantProvider.openFloatWindows(context, "RequestHelper server open pendant ", false, false);
                }
            }
            LogUtil2.warn("RequestHelper", "checkSuccessResult: app = null ? getIpcService == null??");
        }

        // Runs for every non-null response, after whichever branch was taken.
        StaticResourceManager.dispatchPingData(r, PingDataCallback.instance);

        LogUtil2.info("RequestHelper", "checkSuccessResult result. getRoleID ------------: "
                + UserSession.errorCode + " ,getAccountID : " + r.accountID + ",heatBeatStr:" + heatBeatStr);
    }

    /**
     * Maps a failure to the remaining retry count. The four network exception types cost one
     * attempt; anything else, including ServiceRejectException, returns 0 and ends the loop.
     * Example: retry 2 with a SocketTimeoutException gives 1, and a ConnectException after that
     * gives 0.
     */
    private int handleRetryError(Throwable e, int retry) {
        if (e instanceof UnknownHostException
                || e instanceof UnknownServiceException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectException) { //网络错误，重试次数减一
            retry--;
            return retry;
        } else if (e instanceof ServiceRejectException) {
            ServiceRejectException rejectException = (ServiceRejectException) e;
            // Code 70202 also records the current time as the high-load timestamp before returning
            // 0.
            if (rejectException.getCode() == 70202) {
                //服务器高负载
                LogUtil2.error("RequestHelper", "extracted 服务器高负载记录时间戳 ：" +
                        rejectException.getCode());
                SpUtils.setHighLoadCpuTime(System.currentTimeMillis());
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns 0 when neither runs, 1 for pendant only, 2 for wallpaper only and 3 for both.
     * Example: with pendant and wallpaper both running, logType goes 1, then 2, then 3.
     */
    public static int getLogType(Context context) {
        int logType = 0;
        boolean pendantRun = false;
        boolean wallpaperRun = false;
        /* 挂件是否运行 */
        if (ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy())) {
            pendantRun = true;
            logType = 1;
        }
        /* 壁纸是否运行 */
        if (ProcessUtil2.isPackageProcess(ContextUtil.getContext())) {
            wallpaperRun = ContextUtil.getApp().getStateHolder().isWallpaperRunning();
        } else {
            wallpaperRun = IWallpaperApiProvider.LOADER
                    .get()
                    .observeWallpaperState()
                    .d();
        }
        if (wallpaperRun) {
            logType = 2;
        }
        if (pendantRun && wallpaperRun) {
            logType = 3;
        }
        LogUtil2.info("RequestHelper", "getLogType logType : " + logType + " ,pendantRun : " + pendantRun
                + " ,wallpaperRun: " + wallpaperRun);
        return logType;
    }

    /**
     * Makes at most two posts. On success it stamps the start time, runs handlePingResult and
     * emits the body. On failure it keeps the error, lets handleRetryError set the new count, and
     * flags the request as a retry if another attempt remains. When the loop ends, the last error
     * goes to emitter.onError.
     */
    private void sendPingWithRetry(PostPingReq postPingReq, String url, z<PingResponse> emitter) throws Exception {
        // The loop always runs at least once, and every failed pass replaces this value, so
        // onError always receives a real failure.
        Throwable throwable = new TimeoutException("retry ");
        int retry = 2;
        while (retry > 0) {
            try {
                LogUtil2.info("RequestHelper", "sendPingRequest 请求参数 req  : " + postPingReq + " , url: "
                        + url + " ,retry : " + retry);
                long requestStartTime = System.currentTimeMillis();
                PingResponse body = ContextUtil.getApp().getHttpApi().postPing(url,
                        postPingReq).v(io.reactivex.j0.a_2.b()).d();
                // Taken before the post, so startRequestTs marks when the request was issued, not
                // when it returned.
                body.startRequestTs = requestStartTime;
                // Runs before emitter.onSuccess. If it throws, the catch treats that like a failed
                // request, and a non-network exception ends the loop.
                handlePingResult(body);
                emitter.onSuccess(body);
                LogUtil2.info("RequestHelper", "sendPingRequest emitter.onSuccess : "
                        + retry);
                return;
            } catch (Throwable e) {
                throwable = e;
                LogUtil2.errorWithThrowable("RequestHelper", "sendPingRequest Throwable subscribe retry : "
                        + retry, throwable);
                retry = handleRetryError(throwable, retry);
                if (retry > 0) {
                    postPingReq.setRetry(true);
                }
                // Waits 2 seconds after a failure unless the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    SystemClock.sleep(2000L);
                }
            }
        }
        LogUtil2.error("RequestHelper", "sendPingRequest emitter.onError : "
                + retry);
        emitter.onError(throwable);
    }

    /**
     * 角色切换
     */
    public y<Boolean> sendChangeRole(int index, int changeType) {
        // scene defaults to 0.
        return sendChangeRoleRequest(index, changeType, 0);
    }

    /**
     * 角色切换
     */
    public y<Boolean> sendChangeRoleRequest(int index, int changeType, int scene) {
        // If the resolved URL is empty, the method returns y.l(false) without any network call.
        String url = DynamicApi.resolver.getUrl("user/changeRole");
        LogUtil2.info("RequestHelper", "Role sendChangeRoleRequest  UrlConstant.change_role_url : " + url);
        if (TextUtils.isEmpty(url)) {
            LogUtil2.error("RequestHelper", "Role sendChangeRoleRequest  内部错误，url为空  return");
            return y.l(false);
        }
        // The session's lastUpdateTime is sent together with index, change type and scene.
        ChangeRoleReq changeRoleReq = new ChangeRoleReq(UserSession.lastUpdateTime, index, changeType, scene);
        return ContextUtil.getApp().getHttpApi().postChangeRole(url, changeRoleReq);
    }

    /**
     * If the resolved URL is empty, this returns y.g with an IllegalStateException instead of
     * sending.
     */
    public y<PingResponse> sendPingRequest(String currentPingUrl) {
        String url = DynamicApi.resolver.getUrl("transform/ping");
        LogUtil2.info("RequestHelper", "sendPingRequest  UrlConstant.heart_url : " + url);
        if (TextUtils.isEmpty(url)) {
            LogUtil2.error("RequestHelper",
                    "sendPingRequest  UrlConstant.heart_url == null ");
            return y.g(new IllegalStateException("sendHeartBeatRequest" + "  UrlConstant.heart_url == null"));
        }
        //发送心跳请求
        Context context = ContextUtil.getContext();
        // Built once per call, so session and preference values are captured at that moment, and
        // every retry reuses this same object.
        PostPingReq postPingReq = new PostPingReq(UserSession.lastUpdateTime
                , SpUtils.getRoleId()
                , UserSession.userName
                , UserSession.token
                , AppVersionUtil.getVersionCode(context)
                , getLogType(context)
                , SpUtils.isPendantShow() ? 2 : 1
                , context.getPackageName()
                , currentPingUrl
                , false
                , PingCtUtil.isLimitedUser());

        // Nothing is sent here; the request goes out only when this lambda runs with an emitter.
        return y.e((emitter) -> {
            sendPingWithRetry(postPingReq, url, emitter);
        });
    }

    /**
     * Returns straight away when the policy check, the URL or the stored data is missing.
     * Otherwise it sends the stored data Base64-encoded with account and version, retrying, and
     * only logs the outcome.
     */
    public void uploadPhoneData(Context context) {
        if (!SpUtils.isCheckPolicy()) {
            return;
        }

        String url = DynamicApi.resolver.getUrl("transform/phoneData");
        LogUtil2.debug("RequestHelper", "uploadPhoneData  UPLOAD_PHONE_DATA_PATH : "
                + url);
        if (TextUtils.isEmpty(url)) {
            LogUtil2.error("RequestHelper",
                    "uploadPhoneData  UPLOAD_PHONE_DATA_PATH == null ");
            return;
        }

        String phoneData = SpUtils.getUsePhoneData();
        LogUtil2.info("RequestHelper",
                "uploadPhoneData  data : " + phoneData);

        if (TextUtils.isEmpty(phoneData)) {
            LogUtil2.warn("RequestHelper",
                    "uploadPhoneData getUsePhoneData isEmpty  return");
            return;
        }

        String account = UserApp.getZmAccountId();
        int version = AppVersionUtil.getVersionCode(context);
        LogUtil2.error("RequestHelper",
                "uploadPhoneData  account : " + account + " ,version : " + version);
        // NO_WRAP keeps the Base64 output on one line. getBytes uses the platform default charset.
        String encodeData = Base64.encodeToString(phoneData.getBytes(), Base64.NO_WRAP);
        UploadPhoneDataReq req = new UploadPhoneDataReq(account, version, encodeData);

        y.e((emitter) -> {
            Throwable throwable = new TimeoutException("retry ");
            // Unlike the ping, every kind of failure costs one attempt, so there are at most two
            // posts.
            int retry = 2;
            while (retry > 0) {
                try {
                    Boolean isSuccess = ContextUtil.getApp().getHttpApi().postPhoneData(url,
                            req).v(io.reactivex.j0.a_2.b()).d();
                    emitter.onSuccess(isSuccess);
                    // Cleared whenever the post returns, even if the returned Boolean is false. A
                    // thrown failure leaves the data in place.
                    ScreenTimeTracker.getInstance().clearPhoneData();
                    LogUtil2.info("RequestHelper", "uploadPhoneData emitter.onSuccess : "
                            + retry);
                    return;
                } catch (Throwable e) {
                    throwable = e;
                    LogUtil2.errorWithThrowable("RequestHelper", "uploadPhoneData Throwable subscribe retry : "
                            + retry, throwable);
                    retry--;
                    if (!emitter.isDisposed()) {
                        SystemClock.sleep(2000L);
                    }
                }
            }
            LogUtil2.error("RequestHelper", "uploadPhoneData emitter.onError : "
                    + retry);
            emitter.onError(throwable);
        }).k()
                .p(io.reactivex.j0.a_2.b())
                .m(io.reactivex.j0.a_2.b())
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil2.debug("RequestHelper", "uploadPhoneData onSubscribe: ");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil2.debug("RequestHelper", "uploadPhoneData onComplete: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.errorWithThrowable("RequestHelper", "uploadPhoneData onError: ", e);
                    }
                });

    }
}
