/*
 * Answers IPC actions from other desktop processes and keeps visibility flags for the wallpaper,
 * the pendant and the bathmos, sending pings when those flags change. Synchronous actions arrive
 * through invokeAction, which dispatches on positive codes and returns a JSON or plain string.
 * Asynchronous ones arrive through handleAsync, which dispatches on negative codes to the ping,
 * log upload, pay, role trial and migration flows; each of these yields an ApiResult tagged with
 * the caller's request id. handleBathmosVisible, setMuted and sendBathmosPing share the bathmos
 * flags, so the order of visibility updates decides which ping type goes out.
 */
package com.wx.support.appapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.RoutePath;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.bathmos.IBathmosApiProvider;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.api.paysdk.IPayProvider;
import com.wx.desktop.api.paysdk.PayRequest;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.common.bean.UploadLogFileReq;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.upload.UploadMgr;
import com.wx.desktop.common.trial.RoleTrialHelper;
import com.wx.desktop.common.util2.PageTimeRecorder;
import com.wx.desktop.common.util2.PingLockUtil;
import com.wx.desktop.common.util2.SpUtil;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.ipc.api.AbstractApiActor;
import com.wx.desktop.core.ipc.api.IAppApiActor;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DesktopStateUtil;
import com.wx.support.launch.TodayRecordHelper;
import com.wx.support.service.FileUploader;
import com.wx.support.service.MainProcessUtil;
import com.wx.support.service.SupportApiService;

import io.reactivex.c0;
import io.reactivex.y;

import java.io.File;

import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

public class AppApiActor extends AbstractApiActor implements IAppApiActor {

    private static final String TAG = "AppApiActor";

    /**
     * Set only by setShown and read back by isPaused.
     */
    private boolean wallpaperVisible;
    /**
     * Latest bathmos visibility reported through action 8; while it is true, setMuted sends no
     * ping.
     */
    private boolean bathmosVisible;
    private boolean bathmosWasVisible;  // 小窝曾经显示过，发起ping后重置
    /**
     * Set by action 9 and read back by isReady.
     */
    private boolean pendantVisible;
    /**
     * Supplies the pendant manager, page info manager and IPC service module that most actions
     * use; some paths go through ContextUtil.getApp() instead.
     */
    private final IApp appManager;

    public AppApiActor(IApp appManager) {
        super();
        this.appManager = appManager;
    }

    /**
     * Gson parses jsonData into a PayRequest for the order, and the pay provider's response is
     * serialized back to JSON under the same request id.
     */
    private y<ApiResult> requestPay(String requestId, String jsonData) {
        return ARouter.getInstance().navigation(IPayProvider.class).createOrder(ContextUtil.getContext(), new Gson().fromJson(jsonData, PayRequest.class)).m(response -> new ApiResult(requestId, new Gson().toJson(response)));
    }

    /**
     * 小窝退到后台后发起ping，并通知挂件小窝已退出
     */
    private void sendBathmosPing() {
        // Returning here skips both the ping and the reset of bathmosWasVisible, so a bathmos that
        // hid while off the desktop still counts as shown, and a later setMuted(true) routes back
        // here.
        if (!ContextUtil.getApp().getPendantManager().isBackOnDesktop()) {
            c.c.a.a.a_2.B(TAG, "sendPingByBathmos 未回桌面才不处理");
            return;
        }

        LogUtil2.info(TAG, "sendPingByBathmos 判断为小窝退到后台发起ping");
        // Ping type "2" marks a ping caused by the bathmos going to the background; setMuted uses
        // "3" for other returns to the desktop.
        ISupportProvider.accessor.get().ping("2");

        IApp appProvider = ContextUtil.getApp();
        // Without an IPC service module the pendant is not told, but the ping above has already
        // gone out.
        if (appProvider.getIpcServiceModule() != null) {
            // The exitOnBathmos event is sent only when DesktopStateUtil approves it for the
            // current context and the SpUtil policy-check flag.
            if (DesktopStateUtil.shouldNotifyPendant(ContextUtil.getContext(), SpUtil.isCheckPolicy())) {
                Bundle bundle = new Bundle();
                bundle.putString("event_name", "exitOnBathmos");
                appProvider.getIpcServiceModule().dispatchEvent("PENDANT_IPC_EVENT", bundle);
            }
        }

        // The flag is cleared only after a ping has been sent, so setMuted stops routing here
        // until the bathmos is reported visible again.
        bathmosWasVisible = false;
    }

    /**
     * The reply carries a fixed {"code":0} body built here and tagged with requestId, so the
     * caller receives no trial details.
     */
    private y<ApiResult> startRoleTrial(String requestId, String jsonData) {
        LogUtil2.info(TAG, "trial: startRoleTrial: ");
        return appManager.getPendantManager().startRoleTrial(jsonData).r(new ApiResult(requestId, "{\"code\":0}"));
    }

    /**
     * Parses data as the new visibility and records that the bathmos was shown. On hide, it tells
     * the pendant manager, dismisses the bathmos provider and attempts a type "2" ping. It always
     * answers {"code":0}, even when a step throws.
     */
    private String handleBathmosVisible(String data) {
        try {
            bathmosVisible = Boolean.parseBoolean(data);
            // Set only here and not cleared on hide, so setMuted can still tell later that the
            // bathmos had been on screen.
            if (bathmosVisible) bathmosWasVisible = true;
            LogUtil2.info(TAG, "handleAction: bathmosVisible=" + bathmosVisible);
            // Any value other than "true" (case ignored), including null, parses as false and
            // takes this hide path.
            if (!bathmosVisible) {
                //小窝退后台时，通知陪伴切换状态
                appManager.getPendantManager().onBathmosHidden();
                ARouter.getInstance().navigation(IBathmosApiProvider.class).dismiss();
                sendBathmosPing();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "handleAction: ACTION_UPDATE_BATHMOS_VISIBLE", e);
        }

        return "{\"code\":0}";
    }

    /**
     * Asks the app's request client for messageId with a true flag. The subscription is not kept,
     * so action 19 always answers {"code":0}, and the request's outcome only reaches the two
     * callbacks below.
     */
    @SuppressLint("CheckResult")
    private void sendPendantRequest(String messageId) {
        ContextUtil.getApp().getRequestClient().request(messageId, true).p(io.reactivex.j0.a_2.b())
                .m(io.reactivex.j0.a_2.b()).n(() -> {
                    LogUtil2.info(TAG, "ok");
                }, err -> c.c.a.a.a_2.h(TAG, err));
    }

    /**
     * Zips the logs, uploads the archive, then wraps the boolean outcome in toApiResult, giving
     * {"success":"true"} or {"success":"false"}; a zipping error ends the chain before any upload.
     */
    private y<ApiResult> uploadLogs(String requestId, Context context, String jsonData) {
        return this.zipLogFiles(jsonData).i(req -> this.uploadZippedLogFile(req)).m(success -> this.toApiResult(requestId, success)).v(io.reactivex.j0.a_2.b()).p(io.reactivex.d0.b.a_2.a());
    }

    /**
     * Emits an error when req is null; otherwise makes up to three upload attempts and emits
     * whether the last one succeeded.
     */
    private y<Boolean> uploadZippedLogFile(final UploadLogFileReq req) {
        return y.e(emitter -> {
            if (req != null) {
                boolean isSuccess = false;
                // Attempts left; every pass through the loop uses one, whether the upload returned
                // false or threw.
                int Onecounter = 3;
                while (Onecounter > 0) {
                    try {
                        IEnvConfigProvider configProvider = (IEnvConfigProvider) ARouter.getInstance().build(RoutePath.ENV_CONFIG_PROVIDER).navigation();
                        String uploadLogUrl;
                        // Both endpoints share the channel prefix and the uuID and userID query
                        // string; only the path depends on whether uploadType equals
                        // UPLOAD_TYPE_ADVICE.
                        if (req.getUploadType() == Constant.UPLOAD_TYPE_ADVICE) {
                            uploadLogUrl = configProvider.getChannel() + "/advice/log" + "?uuID=" + req.getUuId() + "&userID=" + req.getUserId();
                        } else {
                            uploadLogUrl = configProvider.getChannel() + "/log/upload" + "?uuID=" + req.getUuId() + "&userID=" + req.getUserId();
                        }

                        LogUtil2.info(TAG, "uploadZippedLogFile actionUrl " + uploadLogUrl);
                        String filePath = req.getFile().getAbsolutePath();
                        isSuccess = FileUploader.upload(uploadLogUrl, filePath, req.getFile().getName());
                        if (isSuccess) {
                            // The archive is removed only after a successful upload, and the loop
                            // then ends with its counter still above zero.
                            boolean isDel = req.getFile().delete();
                            LogUtil2.info(TAG, "uploadZippedLogFile isDel " + isDel + " ,filePath : " + filePath);
                            break;
                        } else {
                            LogUtil2.info(TAG, "uploadZippedLogFile fail times retry: " + Onecounter);
                            // A failed attempt blocks this thread for 2*60*1000 = 120000 ms. Three
                            // failures sleep three times, about six minutes, before the result is
                            // emitted.
                            SystemClock.sleep(2 * 60 * 1000);
                        }
                    } catch (Exception e) {
                        LogUtil2.info(TAG, "uploadZippedLogFile Exception fail times retry: " + Onecounter);
                        SystemClock.sleep(2 * 60 * 1000);
                    }

                    Onecounter--;
                }

                // After three failures the counter is 0. Building this log message deletes the
                // archive as a side effect, so a failed upload also leaves no zip behind.
                if (Onecounter <= 0 && !isSuccess)
                    LogUtil2.info(TAG, "uploadZippedLogFile times : " + Onecounter + " ," + "isDel " + req.getFile().delete() + " ," + "filePath : " + req.getFile().getAbsolutePath());
                LogUtil2.info(TAG, "uploadZippedLogFile emitter.onSuccess(isSuccess) : " + isSuccess);
                emitter.onSuccess(isSuccess);
            } else {
                emitter.onError(new Error("req == null"));
            }
        });
    }

    /**
     * Reads the required uuID and userID and the optional uploadType from jsonData. Any parse or
     * zip failure becomes an error emission instead of a thrown exception.
     */
    private y<UploadLogFileReq> zipLogFiles(String jsonData) {
        return y.e(emitter -> {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String uuID = jsonObject.getString("uuID");
                String userID = jsonObject.getString("userID");

                // Stays -1 when uploadType is missing or not an int, so the upload still goes
                // ahead on the non-advice path unless -1 equals UPLOAD_TYPE_ADVICE.
                int uploadType = -1;
                try {
                    uploadType = jsonObject.getInt("uploadType");
                } catch (Exception e) {
                    LogUtil2.warn(TAG, "zipLogFiles Exception ： " + e.getMessage() + " |" + jsonData);
                }
                // A null archive ends the chain with an error instead of an upload.
                File zipFile = UploadMgr.zipLogFiles(uuID);
                if (zipFile != null) {
                    LogUtil2.debug(TAG, "zipLogFiles getAbsolutePath : " + zipFile.getAbsolutePath());
                    emitter.onSuccess(new UploadLogFileReq(uuID, userID, zipFile, uploadType));
                } else {
                    emitter.onError(new Exception("zipFile == null"));
                }
            } catch (Exception e) {
                emitter.onError(e);
            }

        });
    }

    /**
     * Stores the ping lock from jsonData and the current time as the last ping time, but only for
     * a non-null response. The reply body is the Gson JSON of the response, which is the string
     * "null" when the response is absent.
     */
    private y<ApiResult> convertPingResponse(String requestId, PingResponse pingResponse, String jsonData) {
        LogUtil2.info(TAG, "convertPingResponseToApiResult requestId " + requestId + " ,jsonData : " + jsonData + " ,pingResponse != null : " + (pingResponse != null));
        if (pingResponse != null) {
            PingLockUtil.saveLock(jsonData);
            SpUtil.setLastPingTime(System.currentTimeMillis());
        }

        return y.l(new ApiResult(requestId, new Gson().toJson(pingResponse)));
    }

    /**
     * Wraps the boolean as a quoted string; for example, true gives {"success":"true"}.
     */
    private ApiResult buildSuccessResult(String requestId, Boolean success) {
        return new ApiResult(requestId, "{\"success\":\"" + success + "\"}");
    }

    /**
     * Pass-through used by the success step of requestAsync; all the work happens in
     * convertPingResponse.
     */
    private c0 handlePingResponse(String requestId, String jsonData, PingResponse pingResponse) throws Exception {
        return this.convertPingResponse(requestId, pingResponse, jsonData);
    }

    private ApiResult toApiResult(String requestId, Boolean success) throws Exception {
        return this.buildSuccessResult(requestId, success);
    }

    /**
     * Reports the pendant visibility set through action 9.
     */
    @Override
    public boolean isReady() {
        return pendantVisible;
    }

    @Override
    public boolean isVisible() {
        return bathmosVisible;
    }

    /**
     * Stores the wallpaper visibility and notifies the pendant manager only when it becomes true;
     * false updates notify no one.
     */
    @Override
    public void setShown(boolean visible) {
        this.wallpaperVisible = visible;
        LogUtil2.debug(TAG, "setWallpaperVisible: visible=" + visible);
        if (visible) {
            appManager.getPendantManager().onWallpaperVisible();
        }
    }

    @Override
    public boolean isPaused() {
        return this.wallpaperVisible;
    }

    /**
     * 三方应用返回桌面时发起ping
     */
    @Override
    public void setMuted(boolean muted) {
        // Only true proceeds. While the bathmos is in front nothing is sent. If the bathmos was
        // shown since the last bathmos ping, a type "2" ping is sent; otherwise a type "3" ping is
        // sent.
        if (!muted) {
            c.c.a.a.a_2.B(TAG, "pingTypeThirdApp 未显示桌面不处理");
            return;
        }

        if (bathmosVisible) {
            c.c.a.a.a_2.B(TAG, "pingTypeThirdApp 小窝还前台不处理");
            return;
        }

        if (bathmosWasVisible) {
            sendBathmosPing();
            return;
        }

        LogUtil2.info(TAG, "pingTypeThirdApp 判断为三方应用返回桌面发起Ping");
        ISupportProvider.accessor.get().ping("3");
    }

    /**
     * Passes the flag to the logging switch, then broadcasts an APPCONFIG_NOTI event carrying
     * toggle_logcat on both the pendant and the bathmos IPC channels.
     */
    @Override
    public void setLocked(boolean locked) {
        LogUtil2.debug(TAG, "toggleLogcatSwitch enable=" + locked);
        c.c.a.a.a_2.z(locked);

        Bundle bundle = new Bundle();
        bundle.putString("event_name", "APPCONFIG_NOTI");
        bundle.putBoolean("toggle_logcat", locked);
        // Without an IPC service module no event goes out, although the local switch above has
        // already changed.
        if (appManager.getIpcServiceModule() != null) {
            appManager.getIpcServiceModule().dispatchEvent("PENDANT_IPC_EVENT", bundle);
            appManager.getIpcServiceModule().dispatchEvent("BATHMOS_IPC_EVENT", bundle);
        } else {
            LogUtil2.warn(TAG, "toggleLogcatSwitch: no ipc service module");
        }
    }

    /**
     * Runs a synchronous action and returns its reply string. Actions 8, 20, 22 and 23 build their
     * own reply; the rest answer {"code":0}. Codes without a case, such as 21, throw
     * UnsupportedOperationException.
     */
    @Override
    @Nullable
    protected String invokeAction(int action, String data) {
        String responseData = "{\"code\":0}";
        switch (action) {
            case 4: {
                MainProcessUtil.getInstance().initMainProcessSensitiveApi();
                break;
            }
            case 5: {
                TodayRecordHelper.triggerTodayRecordSave();
                break;
            }
            case 6: {
                try {
                    // Any text other than "true" turns the switch off.
                    boolean enable = Boolean.parseBoolean(data);
                    setLocked(enable);
                } catch (Throwable e) {
                    LogUtil2.error(TAG, "toggleLogcatSwitch: ", e);
                }
                break;
            }
            case 7: {
                SupportApiService service = new SupportApiService();
                service.uploadPhoneData(ContextUtil.getContext());
                break;
            }

            case 8: {
                // The bathmos handler supplies the reply, which is {"code":0} whatever happened
                // inside it.
                responseData = this.handleBathmosVisible(data);
                break;
            }
            case 9: {
                try {
                    // Follows the same parse rule as action 8: anything but "true" marks the
                    // pendant hidden.
                    pendantVisible = Boolean.parseBoolean(data);
                    LogUtil2.debug(TAG, "handleAction: pendantVisible=" + pendantVisible);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "handleAction: ACTION_UPDATE_PENDANT_VISIBLE", e);
                }
                break;
            }
            case 10: {
                appManager.getPendantManager().exitBathmos();
                break;
            }
            case 13: {
                appManager.getPendantManager().onPendantTouched();
                break;
            }
            case 14: {
                // An empty or null id is ignored, so the machine ID already set is not
                // overwritten.
                if (TextUtils.isEmpty(data)) {
                    break;
                }
                Constant.setMachineID(data);
                LogUtil2.info(TAG, "handleAction: Constant.machineID=" + Constant.machineID);
                break;
            }
            case 11: {
                try {
                    int roleId = Integer.parseInt(data);
                    LogUtil2.debug(TAG, "handleAction: UPDATE_PENDANT_CURRENT_ROLE Role roleId=" + roleId);
                    appManager.getPendantManager().setCurrentRoleId(roleId);
                } catch (NumberFormatException e) {
                    LogUtil2.error(TAG, "handleAction: ACTION_UPDATE_PENDANT_CURRENT_ROLE_ID Role ", e);
                    // A non-numeric role id falls back to role 0 instead of keeping the previous
                    // role.
                    appManager.getPendantManager().setCurrentRoleId(0);
                }
                break;
            }
            case 12: {
                appManager.getPageInfoManager().update(data);
                break;
            }
            case 15: {
                PageTimeRecorder.getInstance().saveTimeIntoPage();
                break;
            }
            case 16: {
                ARouter.getInstance().navigation(IPayProvider.class).pay(ContextUtil.getContext(), data);
                break;
            }
            case 17: {
                ContextUtil.getApp().getPendantManager().openDesktop();
                break;
            }
            case 18: {
                ContextUtil.getApp().getPendantManager().openSettingsPage();
                break;
            }
            case 19: {
                sendPendantRequest(data);
                break;
            }
            case 20: {
                RoleTrialAlertTimeRange range = RoleTrialHelper.INSTANCE.getCurrentAlertRange();
                // When no alert range is active, the reply is an empty string instead of JSON.
                responseData = range == null ? "" : new Gson().toJson(range);
                break;
            }
            case 22: {
                IMigrateIpspaceDataProvider migrateProgressPresenter = IMigrateIpspaceDataProvider.finder.get();
                if (migrateProgressPresenter != null) {
                    // Answers "true" or "false" as plain text, not JSON; a missing provider counts
                    // as "false".
                    responseData = String.valueOf(migrateProgressPresenter.isMigrateEnabled());
                } else {
                    LogUtil2.warn(TAG, "handleAction: IS_MIGRATING provider is null");
                    responseData = "false";
                }
                break;
            }
            case 23: {
                // data is parsed as a decimal int index, and the permission check's boolean is
                // returned as text; no provider gives "false".
                int byteBufferIndex = Integer.parseInt(data);
                IIpcServerProvider serverProvider = IIpcServerProvider.LOADER.get();
                if (serverProvider != null) {
                    responseData = String.valueOf(serverProvider.checkPermission(byteBufferIndex));
                } else {
                    c.c.a.a.a_2.B(TAG, "handleAction: no ipc service");
                    responseData = "false";
                }
                break;
            }
            case 24: {
                // Showing the ad needs a provider; without one the action still answers
                // {"code":0}.
                IMengbaoAdProvider impl = IMengbaoAdProvider.LOADER.get();
                if (impl != null) {
                    impl.showAd();
                } else {
                    c.c.a.a.a_2.B(TAG, "handleAction: showVideoAd no provider");
                }
                break;
            }
            default: {
                throw new UnsupportedOperationException("unknown action =" + action);
            }
        }
        return responseData;
    }

    /**
     * Runs an asynchronous action whose result is tagged with messageId. Codes here are negative,
     * and any other code throws UnsupportedOperationException before any work starts.
     */
    @Override
    public y<ApiResult> handleAsync(@NonNull String messageId, int action, @Nullable String data) {
        LogUtil2.debug(TAG, "handleAsync: requestId " + messageId + " ,jsonData : " + data);
        switch (action) {
            case -5: {
                IMigrateIpspaceDataProvider migrateProvider = IMigrateIpspaceDataProvider.finder.get();
                if (migrateProvider == null) {
                    LogUtil2.warn(TAG, "handleAsync: MIGRATE_PROGRESS provider is null");
                    // Without a provider the caller gets "false" at once; otherwise the reply is
                    // "true", tied to the migration progress flow.
                    return y.l(new ApiResult(messageId, "false"));
                }
                return migrateProvider.observeMigrateProgress().r(new ApiResult(messageId, "true"));
            }
            case -3: {
                return this.startRoleTrial(messageId, data);
            }
            case -1: {
                LogUtil2.info(TAG, "handleAsync ACTION_PENDANT_SEND_PING jsonData :" + data);
                // The pendant ping shares requestAsync with direct callers, so both get the same
                // lock and last-ping-time handling.
                return this.requestAsync(messageId, data);
            }
            case -2: {
                return this.uploadLogs(messageId, ContextUtil.getContext(), data);
            }
            case -4: {
                return this.requestPay(messageId, data);
            }
            default: {
                throw new UnsupportedOperationException("unknown action =" + action);
            }
        }
    }

    /**
     * Sends a ping built from jsonData. On failure the lock is saved anyway, setting the failure
     * cool-down named in the log. On success, handlePingResponse saves the lock and last ping time
     * and returns the response as JSON.
     */
    @Override
    public y<ApiResult> requestAsync(String requestId, String jsonData) {
        LogUtil2.info(TAG, "startPingRequest called with: requestId = [" + requestId + "] ,jsonData : " + jsonData);
        return new SupportApiService().sendPingRequest(jsonData).f(new io.reactivex.f0.g<Throwable>() {
            @Override
            public void accept(Throwable connectThrowable) throws Exception {
                LogUtil2.info(TAG, "startPingRequest 设置失败冷却时间");
                PingLockUtil.saveLock(jsonData);
            }
        }).i(pingResponse -> {
            return handlePingResponse(requestId, jsonData, pingResponse);
        });
    }
}
