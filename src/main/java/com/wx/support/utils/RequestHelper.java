/*
 * Wraps the app's server calls: the heartbeat ping, role-change reports and the upload of stored
 * phone-usage data. The constructor fills the URL root and machine ID from stored settings when
 * they are still empty, so later requests read populated Constant fields. sendPingRequest returns
 * a Single that blocks on the API service for up to two attempts. On success, checkSuccessResult
 * applies the response to stored settings, role plans, pendant and wallpaper state, and static
 * resources. exceptionHandling decides whether a failed ping gets another attempt. uploadPhoneData
 * subscribes on its own and clears local data only after a successful upload.
 */
package com.wx.support.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.misadex.androidutils.GsonUtil;
import com.misadex.androidutils.ProcessUtil;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.constant.UrlConstant;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.network.http.service.DynamicServerApi;
import com.wx.desktop.common.util.PingCtUtil;
import com.wx.desktop.common.util.ScreenDataUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.common.util.UserAppInfoUtil;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.app.exception.NetworkErr;
import com.wx.desktop.core.app.exception.ServiceRejectException;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.request.ChangeRoleReq;
import com.wx.desktop.core.httpapi.request.PostPingReq;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.support.resource.StaticResourceManager;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.TimeoutException;

public class RequestHelper {
    public static final String TAG = "RequestHelper";

    public RequestHelper() {
        // Each check runs only while its value is empty, so values already set are left alone.
        if (TextUtils.isEmpty(UrlConstant.url_root)) {
            UserAppInfoUtil.initUserAndUrlInfo();
        }
        if (TextUtils.isEmpty(Constant.machineID)) {
            Constant.machineID = SpUtils.getMachineID();
            Alog.d(TAG, "RequestHelper: Constant.machineID=" + Constant.machineID);
        }
    }

    /**
     * 心跳请求
     */
    public Single<PingResponse> sendPingRequest(final String extra) {
        // An empty URL gives Single.error and no request is made.
        final String url = DynamicServerApi.Companion.getFinalUrl("transform/ping");
        Alog.i(TAG, "sendPingRequest  UrlConstant.heart_url : " + url);
        if (TextUtils.isEmpty(url)) {
            Alog.e(TAG, "sendPingRequest  UrlConstant.heart_url == null ");
            return Single.error(new IllegalStateException("sendHeartBeatRequest  UrlConstant.heart_url == null"));
        }

        final Context context = ContextUtil.getContext();
        // The request fields are read once, when sendPingRequest is called, not on each
        // subscription. The switch field is 2 when the pendant switch is on and 1 otherwise, and
        // the retry flag starts as false.
        final PostPingReq req = new PostPingReq(Constant.accountID, SpUtils.getRoleID(),
                Constant.oppoID,
                Constant.machineID, DeviceInfoUtil.getVersionCode(context),
                getLogType(context), SpUtils.getPendantSwitchState() ? 2 : 1, context.getPackageName(), extra,
                false, PingCtUtil.checkLimitedUser());
        // The loop runs on the subscribing thread. blockingGet and the sleep both block that
        // thread until the attempt ends.
        return Single.create(emitter -> {
            // A network failure lowers the count by one, and any other failure sets it to 0. For
            // example, an UnknownHostException on the first try leaves 1, marks the request as a
            // retry, sleeps 2 s and tries again. A second network failure leaves 0, ends the loop
            // and reports that error.
            int retry = 2;
            // Each failure replaces this value with the caught error, so onError receives the last
            // failure.
            Throwable throwable = new TimeoutException("retry ");
            while (retry > 0) {
                try {
                    Alog.i(TAG, "sendPingRequest 请求参数 req " + " : " + req + " , url: " + url + " ,retry : " + retry);
                    long startTs = System.currentTimeMillis();
                    PingResponse body = ContextUtil.getApp().getApiService().postPing(url, req)
                            .subscribeOn(Schedulers.io()).blockingGet();
                    // The timestamp taken just before the call is stored on the response.
                    body.startRequestTs = startTs;
                    // Runs before onSuccess. If it throws, the catch treats that as a failed
                    // attempt, and since the error is not a network type, retries end and onError
                    // follows.
                    checkSuccessResult(body);
                    emitter.onSuccess(body);
                    Alog.i(TAG, "sendPingRequest emitter.onSuccess : " + retry);
                    return;
                } catch (Throwable e) {
                    Alog.e(TAG, "sendPingRequest Throwable subscribe retry : " + retry, e);
                    throwable = e;
                    retry = exceptionHandling(throwable, retry);
                    if (retry > 0) {
                        req.setRetry(true);
                    }
                    // The 2 s pause also runs after the final failure, so onError arrives about 2
                    // s later. It is skipped once the subscriber has disposed.
                    if (!emitter.isDisposed()) {
                        SystemClock.sleep(2000L);
                    }
                }
            }
            Alog.e(TAG, "sendPingRequest emitter.onError : " + retry);
            emitter.onError(throwable);
        });
    }

    /**
     * 异常处理
     * 如果异常是网络异常或者超时异常在次让其重试, 如果是服务器错误，则不再重试
     *
     * @return 返回异常重试计数
     */
    private int exceptionHandling(Throwable throwable, int currentRetry) {
        // Only these network error types keep retrying, each costing one attempt. Any other
        // throwable ends retries by returning 0.
        if (throwable instanceof UnknownHostException
                || throwable instanceof UnknownServiceException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof NetworkErr) { // what HeaderInterceptor makes of those four
            currentRetry--;
        } else {
            currentRetry = 0;
            // Only a ServiceRejectException's code is inspected. Code 70202 stores the current
            // time through setHighLoadCpuTime, and any other code only stops the retries.
            if (throwable instanceof ServiceRejectException) {
                ServiceRejectException pingException = (ServiceRejectException) throwable;
                switch (pingException.getCode()) {
                    case 70202:// 服务器高负载
                        Alog.e(TAG, "extracted 服务器高负载记录时间戳 ：" + pingException.getCode());
                        SpUtils.setHighLoadCpuTime(System.currentTimeMillis());
                        break;
                }
            }
        }
        return currentRetry;
    }

    /**
     * Encodes what is running: pendant only gives 1, wallpaper only 2, both 3, neither 0. For
     * example, a running pendant sets pendantBit to 1, a running wallpaper makes logType 2, and
     * the check below raises it to 3.
     */
    public static int getLogType(Context context) {
        boolean pendantRunning = ProcessUtil.isPendantRunning(context, SpUtils.getCheckPlocy());
        boolean wallpaperRunning;
        // The main process reads the local wallpaper actor. Other processes block on the
        // provider's observable until it emits.
        if (ProcessUtil.isMainProcessByName()) {
            wallpaperRunning = ContextUtil.getApp().getWallpaperApiActor().isWallpaperRunning();
        } else {
            wallpaperRunning = IWallpaperApiProvider.get().observeWallpaperState().blockingGet();
        }
        int pendantBit = pendantRunning ? 0x1 : 0x0;
        int logType = wallpaperRunning ? 2 : pendantBit;
        if (pendantBit != 0 && wallpaperRunning) {
            logType = 3;
        }
        Alog.i(TAG, "getLogType logType : " + logType + " ,pendantRun : " + (pendantBit != 0) + " ,wallpaperRun: " + wallpaperRunning);
        return logType;
    }

    /**
     * 对心跳返回结果做出处理
     */
    public static void checkSuccessResult(PingResponse result) {
        Application context = ContextUtil.getContext();
        // A null result returns before anything is stored.
        if (result == null) {
            Alog.d(TAG, "checkSuccessResult  result == null ");
            return;
        }
        //机型有变化
        if (result.isMachineChange) {
            Alog.i(TAG, "checkSuccessResult: isMachineChange 关闭壁纸");
            // A machine change stops the wallpaper, and the rest of the response is still applied.
            IWallpaperApiProvider.get().stop("isMachineChange");
        }
        if (result.isChangeHost) {
            Alog.d(TAG, "checkSuccessResult  isChangeHost : " + result.newHost);
            // The new host is stored only when the response flags a host change.
            SpUtils.setPingUrlChange(result.newHost);
        }
        Constant.setRoleID(result.roleID);
        // The whole response is saved as JSON in the heartbeat info, after the role ID has been
        // updated.
        String heartBeatStr = GsonUtil.ObjectToString(result);
        SpUtils.setHeatBeatInfo(heartBeatStr);
        PendantData.getInst().setDataProperties(result);
        IApp app = ContextUtil.getApp();
        app.getRoleManager().saveOrUpdateRolePlan(result);
        // With an IPC server and a running pendant, the result goes to the pendant as an IPC
        // event, and NO_DISTURB_SWITCH is added only when openGua is 1. Otherwise, openGua 1 turns
        // the pendant switch on locally and opens the floating windows if the pendant is not
        // running.
        if (app.getIpcServerProvider() != null && ProcessUtil.isPendantRunning(context, SpUtils.getCheckPlocy())) {
            Bundle bundle = new Bundle();
            bundle.putString("event_name", "notify_ping_result");
            if (result.openGua == 1) {
                bundle.putInt("NO_DISTURB_SWITCH", result.openGua);
            }
            app.getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT", bundle);
        } else {
            if (result.openGua == 1) {//显示挂件和壁纸
                Alog.i(TAG, "checkSuccessResult: 开启挂件解除免打扰 ");
                SpUtils.setPendantSwitchState(true);
                app.getWallpaperApiActor().setPendantSwitchState(true);
                if ((!ProcessUtil.isPendantRunning(context, SpUtils.getCheckPlocy()))) {
                    Alog.d(TAG, "checkSuccessResult: 服务器开启挂件");
                    IPendantApiProvider.PendantProviderLoader.getProvider().openFloatWindows(context, "RequestHelper server open pendant ", false, false);
                }
            }
            Alog.w(TAG, "checkSuccessResult: app = null ? getIpcService == null??");
        }

        // For each resource type the manager reports as updated, the callback notifies the pendant
        // provider, then returns null as its result.
        StaticResourceManager.onGetPingData(result, resourceType -> {
            Alog.e(TAG, "resourceType:{$resourceType}" + resourceType);
            IPendantApiProvider.PendantProviderLoader.getProvider().onResourceUpdated(resourceType.getResourceType(), "RequestHelper onGetPingData " + resourceType.getResourceType());
            return null;
        });
        Alog.i(TAG, "checkSuccessResult result. getRoleID ------------: " + Constant.roleID + " ,getAccountID : " + result.accountID + ",heatBeatStr:" + heartBeatStr);
    }

    /**
     * 上报角色切换
     */
    public Single<Boolean> reportRoleChanged(int fromRole, int toRole, int scene) {
        // An empty URL yields Single.just(false) rather than an error.
        String url = DynamicServerApi.Companion.getFinalUrl("user/changeRole");
        Alog.i(TAG, "Role sendChangeRoleRequest  UrlConstant.change_role_url : " + url);
        if (TextUtils.isEmpty(url)) {
            Alog.e(TAG, "Role sendChangeRoleRequest  内部错误，url为空  return");
            return Single.just(false);
        }
        ChangeRoleReq req = new ChangeRoleReq(Constant.accountID, fromRole, toRole, scene);
        // Nothing is subscribed here, so the caller chooses the scheduler and triggers the
        // request.
        return ContextUtil.getApp().getApiService().changeRole(url, req);
    }

    /**
     * 上报角色切换
     */
    public Single<Boolean> reportRoleChanged(int fromRole, int toRole) {
        // Uses scene 0.
        return reportRoleChanged(fromRole, toRole, 0);
    }

    /**
     * 将保存的手机使用数据上传到服务器，成功后清除本地数据
     */
    public void uploadPhoneData(Context context) {
        //请求当前是否已经同意隐私策略,由于涉及敏感数据获取，需要隐私协议同意
        // Nothing is sent and nothing is cleared until consent is given.
        if (!SpUtils.getCheckPlocy()) {
            return;
        }
        String url = DynamicServerApi.Companion.getFinalUrl("transform/phoneData");
        Alog.d(TAG, "uploadPhoneData  UPLOAD_PHONE_DATA_PATH : " + url);
        if (TextUtils.isEmpty(url)) {
            Alog.e(TAG, "uploadPhoneData  UPLOAD_PHONE_DATA_PATH == null ");
            return;
        }
        // Stops when no usage data is stored, so nothing is sent.
        final String data = SpUtils.getUsePhoneData();
        Alog.i(TAG, "uploadPhoneData  data : " + data);
        if (TextUtils.isEmpty(data)) {
            Alog.w(TAG, "uploadPhoneData getUsePhoneData isEmpty  return");
            return;
        }
        final String account = UserAppInfoUtil.getZmAccountID();
        final int version = DeviceInfoUtil.getVersionCode(context);
        Alog.e(TAG, "uploadPhoneData  account : " + account + " ,version : " + version);
        // The data is turned into bytes with the platform default charset and Base64 encoded with
        // NO_WRAP, so the output has no line breaks.
        final String base64Data = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);

        final UploadPhoneDataReq req = new UploadPhoneDataReq(account, version, base64Data);
        // Unlike sendPingRequest, every failure costs one attempt whatever its type, so there are
        // at most two tries 2 s apart. subscribeOn(io) moves the blocking work off the caller, so
        // uploadPhoneData returns at once.
        Single.create(emitter -> {
            Throwable throwable = new TimeoutException("retry ");
            int retry = 2;
            while (retry > 0) {
                try {
                    Boolean body = ContextUtil.getApp().getApiService().uploadPhoneData(url, req)
                            .subscribeOn(Schedulers.io()).blockingGet();
                    emitter.onSuccess(body);
                    // Local data is cleared only after a successful response and after onSuccess.
                    // A failed upload keeps it for a later call.
                    ScreenDataUtil.getInstance().clearUserPhoneData();
                    Alog.i(TAG, "uploadPhoneData emitter.onSuccess : " + retry);
                    return;
                } catch (Throwable e) {
                    Alog.e(TAG, "uploadPhoneData Throwable subscribe retry : " + retry, e);
                    throwable = e;
                    retry--;
                    if (!emitter.isDisposed()) {
                        SystemClock.sleep(2000L);
                    }
                }
            }
            Alog.e(TAG, "uploadPhoneData emitter.onError : " + retry);
            emitter.onError(throwable);
        }).ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    // All three callbacks only log, so the outcome is not reported back to the
                    // caller.
                    @Override
                    public void onSubscribe(Disposable d) {
                        Alog.d(TAG, "uploadPhoneData onSubscribe: ");
                    }

                    @Override
                    public void onComplete() {
                        Alog.d(TAG, "uploadPhoneData onComplete: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Alog.e(TAG, "uploadPhoneData onError: ", e);
                    }
                });


    }
}
