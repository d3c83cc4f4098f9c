/*
 * Routes IPC action requests from other processes to main-process services and answers them.
 * handleAction answers synchronously with a string, usually "{\"code\":0}". handleAsync answers
 * with an RxJava Single of ApiResult tagged with the caller's request id. Both throw
 * UnsupportedOperationException for an action they do not handle. The instance also holds
 * visibility flags for bathmos, wallpaper and pendant. The visibility updates write those flags,
 * and sendPingByBathmos and sendPingByThirdApp read them to decide whether a ping is sent and
 * whether it uses type "2" or "3". Log upload runs as a chain: zipLogFiles builds the request,
 * uploadZippedLogFile sends it with retries, and the result becomes an ApiResult.
 */
package com.wx.support.actor;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.ProcessUtil;
import com.google.gson.Gson;
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.bathmos.IBathmosApiProvider;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.api.paysdk.IPayProvider;
import com.wx.desktop.api.paysdk.PayParam;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.common.bean.UploadLogFileReq;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.common.upload.UploadMgr;
import com.wx.desktop.common.util.PingCtUtil;
import com.wx.desktop.common.util.ScreenDataUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.ipc.api.BaseActor;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.support.misc.AppLaunchStatsFixer;
import com.wx.support.utils.MainProcessUtil;
import com.wx.support.utils.RequestHelper;
import com.wx.support.utils.UploadHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONObject;

/**
 * 应用API协调器实现类，负责处理应用层相关的API调用和状态管理
 * <p>
 * 该类继承自BaseActor，实现了AppApiActor接口，提供以下核心功能：
 * <ul>
 *   <li>应用初始化和环境配置</li>
 *   <li>支付功能集成</li>
 *   <li>日志管理和文件上传</li>
 *   <li>角色试用管理</li>
 *   <li>Bathmos（小窝）状态监控</li>
 *   <li>悬浮挂件状态管理</li>
 *   <li>壁纸可见性控制</li>
 *   <li>网络请求和ipspace数据迁移</li>
 * </ul>
 * </p>
 */
public class AppApiActorImpl extends BaseActor implements AppApiActor {
    /**
     * 日志标签，用于在日志输出中标识该类
     */
    private static final String TAG = "AppApiActor";
    /**
     * 应用实例，用于访问应用级别的功能和状态
     */
    private final IApp app;
    /**
     * 支持提供者，用于处理ping和其他支持相关功能
     */
    private ISupportProvider supportProvider;
    /**
     * Bathmos是否可见的标志
     */
    private boolean bathmosVisible;
    /**
     * 记录上一次Bathmos是否可见的标志
     */
    private boolean lastBathmosVisible;
    /**
     * 壁纸是否可见的标志
     */
    private boolean wallpaperVisible;
    /**
     * 悬浮挂件是否可见的标志
     */
    private boolean pendantVisible;

    /**
     * 构造函数，初始化AppApiActorImpl实例
     *
     * @param app 应用实例，用于访问应用级别的功能和状态
     */
    public AppApiActorImpl(IApp app) {
        // The app reference is used for role manager, role name and IPC lookups, though several
        // methods fetch the app again through ContextUtil.getApp() instead of this field.
        this.app = app;
    }

    /**
     * 处理同步action请求的核心方法
     * <p>
     * 该方法根据传入的action编号执行相应的操作，包括：
     * <ul>
     *   <li>应用初始化和环境配置</li>
     *   <li>日志开关控制</li>
     *   <li>支付功能集成</li>
     *   <li>角色试用管理</li>
     *   <li>Bathmos状态管理</li>
     *   <li>悬浮挂件状态管理</li>
     *   <li>ipspace数据迁移相关操作</li>
     * </ul>
     * </p>
     *
     * @param action 操作类型编号
     * @param json   请求数据，通常为JSON格式字符串
     * @return 处理结果的JSON字符串，通常包含操作状态和返回数据
     * @throws UnsupportedOperationException 当传入未知的action时抛出
     */
    @Override
    protected String handleAction(int action, String json) {
        // Most branches do their work and then return the fixed "{\"code\":0}" regardless of
        // outcome. Branches without their own try/catch let exceptions propagate out of
        // handleAction to its caller.
        switch (action) {
            case ACTION_INIT_MAIN_PROCESS_SENSITIVE_API:
                MainProcessUtil.getInstance().initMainProcessSensitiveApi();
                return "{\"code\":0}";
            case ACTION_SAVE_APP_LAUNCH_STATS:
                AppLaunchStatsFixer.saveTodayReportRecordIfNotExist();
                return "{\"code\":0}";
            case ACTION_LOGCAT:
                try {
                    // Boolean.parseBoolean yields false for null or any text other than "true"
                    // (case ignored), so a malformed payload turns logcat off rather than failing.
                    // The catch covers failures inside toggleLogcatSwitch, including the IPC
                    // dispatch.
                    toggleLogcatSwitch(Boolean.parseBoolean(json));
                } catch (Throwable e) {
                    Alog.e(TAG, "toggleLogcatSwitch: ", e);
                }
                return "{\"code\":0}";
            case ACTION_UPLOAD_PHONE_DATA:
                new RequestHelper().uploadPhoneData(ContextUtil.getContext());
                return "{\"code\":0}";
            case ACTION_UPDATE_BATHMOS_VISIBLE:
                return updateBathmosVisibleState(json);
            case ACTION_UPDATE_PENDANT_VISIBLE:
                try {
                    // Only the field changes here; unlike the bathmos branch, no role manager or
                    // ping side effects follow. Any payload other than "true" becomes false.
                    pendantVisible = Boolean.parseBoolean(json);
                    Alog.d(TAG, "handleAction: pendantVisible=" + pendantVisible);
                } catch (Exception e) {
                    Alog.e(TAG, "handleAction: ACTION_UPDATE_PENDANT_VISIBLE", e);
                }
                return "{\"code\":0}";
            case ACTION_DAILY_ROLE_INFO_UPDATED:
                app.getRoleManager().onBathmosUpdateDailyRoleChangeInfo();
                return "{\"code\":0}";
            case ACTION_UPDATE_PENDANT_CURRENT_ROLE_ID:
                try {
                    // A non-numeric or null payload, e.g. "abc", throws NumberFormatException, and
                    // the catch then initializes the pendant with role id 0, so onPendantInit is
                    // called on both paths.
                    int id = Integer.parseInt(json);
                    Alog.d(TAG, "handleAction: UPDATE_PENDANT_CURRENT_ROLE Role roleId=" + id);
                    app.getRoleManager().onPendantInit(id);
                } catch (NumberFormatException e) {
                    Alog.e(TAG, "handleAction: ACTION_UPDATE_PENDANT_CURRENT_ROLE_ID Role ", e);
                    app.getRoleManager().onPendantInit(0);
                }
                return "{\"code\":0}";
            case ACTION_UPDATE_ROLE_NAME:
                app.getRoleNameRepo().updateItem(json);
                return "{\"code\":0}";
            case ACTION_UPDATE_DAILY_ROLE_CHANGE_PLAN_TS:
                app.getRoleManager().onBathmosSetNewRole();
                return "{\"code\":0}";
            case ACTION_UPDATE_MACHINE_ID:
                // A null or empty id is ignored and the previously stored machine id stays in
                // effect.
                if (!TextUtils.isEmpty(json)) {
                    Constant.setMachineID(json);
                    Alog.i(TAG, "handleAction: Constant.machineID=" + Constant.machineID);
                }
                return "{\"code\":0}";
            case ACTION_SAVE_PHONE_DATA:
                ScreenDataUtil.getInstance().saveTimeIntoHome();
                return "{\"code\":0}";
            case 16:
                // With no pay provider the exception leaves handleAction instead of returning a
                // code. With one, code 0 is returned right after pay is invoked and carries no
                // payment outcome.
                IPayProvider pay = IPayProvider.get();
                if (pay == null) {
                    throw new UnsupportedOperationException("支付模块未配置！");
                } else {
                    pay.pay(ContextUtil.getContext(), json);
                }
                return "{\"code\":0}";
            case 17:
                ContextUtil.getApp().getRoleManager().restoreRole();
                return "{\"code\":0}";
            case 18:
                ContextUtil.getApp().getRoleManager().clearRoleTrial();
                return "{\"code\":0}";
            case 19:
                // The update only starts here and finishes on an IO thread, so code 0 is returned
                // before it completes; failures are only logged.
                updateTrialPlanRangeAlerted(json);
                return "{\"code\":0}";
            case 20:
                RoleTrialAlertTimeRange range =
                        RoleTrialDialogManager.INSTANCE.getCurrentAlertedRange();
                // With no alerted range the answer is an empty string, not JSON, so callers must
                // treat "" as absence; otherwise Gson serializes the range object.
                if (range == null) {
                    return "";
                } else {
                    Gson gson = new Gson();
                    return gson.toJson(range);
                }
            case ACTION_DATA_MIGRATION_IS_MIGRATING:
                final IMigrateIpspaceDataProvider migrateIpspaceDataProvider =
                        IMigrateIpspaceDataProvider.Finder.findProvider();
                if (migrateIpspaceDataProvider != null) {
                    // The answer is a bare "true" or "false", not JSON; a missing provider is
                    // reported as not migrating.
                    return String.valueOf(migrateIpspaceDataProvider.isMigrating());
                } else {
                    Alog.e(TAG, "handleAction: IS_MIGRATING provider is null");
                    return "false";
                }
            case ACTION_CHECK_BATHMOS_IPC_EVENT_LISTENER_REGISTERED:
                // This parse is not guarded, so a non-numeric event id throws
                // NumberFormatException out of handleAction. A missing IPC service answers
                // "false".
                final int eventId = Integer.parseInt(json);
                final IIpcServerProvider serverProvider = IIpcServerProvider.ServerProviderLoader.getProvider();
                if (serverProvider == null) {
                    Alog.w(TAG, "handleAction: no ipc service");
                    return "false";
                }
                return String.valueOf(serverProvider.hasRegisteredEventId(eventId));
            case 24:
                // another process's showVideoAd (MengbaoAdProvider.showAd): the main process plays the ad
                IMengbaoAdProvider.ProviderLoader.getProvider().showAd();
                return "{\"code\":0}";
            default:
                // Unknown action numbers are rejected by throwing, not by an error code.
                throw new UnsupportedOperationException("unknown action =" + action);
        }
    }

    /**
     * 更新试用计划时间范围的已提醒状态
     * <p>
     * 该方法将试用计划时间范围的已提醒状态标记为true，用于跟踪用户是否已被提醒该时间范围。
     * 使用RxJava在IO线程处理更新操作，并在完成或出错时记录日志。
     * </p>
     *
     * @param timeRange 时间范围JSON字符串
     */
    private void updateTrialPlanRangeAlerted(String timeRange) {
        // subscribeOn moves the repository update to the IO scheduler, and observeOn keeps the log
        // callbacks there too. The returned Disposable is not kept, so nothing here cancels the
        // update.
        ContextUtil.getApp().getRoleChangeRepository()
                .updateTrialPlanRangeAlerted(timeRange, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> Alog.i(TAG, "ok"), e -> Alog.e(TAG, e));
    }

    /**
     * 开始角色试用
     * <p>
     * 该方法启动角色的试用功能，具体流程如下：
     * <ol>
     *   <li>记录启动试用的日志信息</li>
     *   <li>调用角色管理器的startRoleTrail方法开始试用</li>
     *   <li>将操作结果转换为ApiResult，成功时返回代码0</li>
     * </ol>
     * </p>
     *
     * @param requestId 请求ID，用于标识本次操作
     * @param json      试用参数
     * @return 返回试用结果的ApiResult
     */
    private Single<ApiResult> startRoleTrial(String requestId, String json) {
        Alog.i(TAG, "trial: startRoleTrial: ");
        // startRoleTrail completes without a value; toSingleDefault turns completion into an
        // ApiResult with code 0, and an error from the trial reaches the caller as the Single's
        // error.
        return app.getRoleManager().startRoleTrail(json)
                .toSingleDefault(new ApiResult(requestId, "{\"code\":0}"));
    }

    /**
     * 更新Bathmos可见状态
     * <p>
     * 该方法根据传入的参数更新Bathmos的可见状态，具体操作包括：
     * <ol>
     *   <li>解析传入的参数，判断Bathmos是否可见</li>
     *   <li>更新Bathmos的可见状态</li>
     *   <li>如果不可见，则通知角色管理器和Bathmos API，并发起ping</li>
     * </ol>
     * </p>
     *
     * @param json 包含Bathmos可见状态的字符串
     * @return 操作结果的JSON字符串，返回"{\"code\":0}"
     */
    private String updateBathmosVisibleState(String json) {
        try {
            // The payload goes through parseBoolean, so anything other than "true" counts as
            // hidden. lastBathmosVisible is latched to true only by a visible report and cleared
            // only inside sendPingByBathmos.
            bathmosVisible = Boolean.parseBoolean(json);
            if (bathmosVisible) {
                lastBathmosVisible = true;
            }
            Alog.i(TAG, "handleAction: bathmosVisible=" + bathmosVisible);
            // Example: "true" then "false" while the launcher shows: both managers are notified,
            // ping "2" is sent and the latch clears. If the launcher is not showing, the latch
            // stays true, so a later sendPingByThirdApp(true) still routes to the bathmos ping.
            if (!bathmosVisible) {
                app.getRoleManager().onBathmosNotVisible();
                IBathmosApiProvider.Companion.get().onBathmosNotVisible();
                sendPingByBathmos();
            }
        } catch (Exception e) {
            Alog.e(TAG, "handleAction: ACTION_UPDATE_BATHMOS_VISIBLE", e);
        }
        return "{\"code\":0}";
    }

    /**
     * 切换日志开关状态
     * <p>
     * 该方法控制应用的日志记录功能，具体操作包括：
     * <ol>
     *   <li>记录日志开关状态变更的日志信息</li>
     *   <li>更新Alog的logcat开关状态</li>
     *   <li>创建配置通知Bundle，包含日志开关状态</li>
     *   <li>通过IPC服务向挂件和Bathmos进程发送日志开关状态更新通知</li>
     * </ol>
     * </p>
     *
     * @param enable 是否启用日志记录，true表示启用，false表示禁用
     */
    @Override
    public void toggleLogcatSwitch(boolean enable) {
        Alog.d(TAG, "toggleLogcatSwitch enable=" + enable);
        // Alog.sLogcatEnabled changes only this process; the bundle then carries the same flag to
        // the pendant and bathmos event channels. The same Bundle instance is dispatched to both.
        Alog.sLogcatEnabled(enable);
        Bundle bundle = new Bundle();
        bundle.putString("event_name", "APPCONFIG_NOTI");
        bundle.putBoolean("toggle_logcat", enable);
        if (app.getIpcServerProvider() != null) {
            app.getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT", bundle);
            app.getIpcServerProvider().dispatchEvent("BATHMOS_IPC_EVENT", bundle);
        } else {
            Alog.e(TAG, "toggleLogcatSwitch: no ipc service module");
        }
    }

    /**
     * 处理异步action请求的核心方法
     * <p>
     * 该方法根据传入的action编号执行相应的异步操作，包括：
     * <ul>
     *   <li>发送Ping请求</li>
     *   <li>上传文件</li>
     *   <li>启动角色试用</li>
     *   <li>支付功能集成</li>
     *   <li>ipspace数据迁移操作</li>
     * </ul>
     * </p>
     *
     * @param requestId 请求ID，用于标识本次操作
     * @param action    操作类型编号
     * @param json      请求数据，通常为JSON格式字符串
     * @return 异步处理结果的Single，包含ApiResult对象
     * @throws UnsupportedOperationException 当传入未知的action时抛出
     */
    @Override
    public Single<ApiResult> handleAsync(String requestId, int action, String json) {
        // The full payload is logged for every asynchronous request.
        Alog.d(TAG, "handleAsync: requestId " + requestId + " ,jsonData : " + json);
        switch (action) {
            case ACTION_UPLOAD_FILE:
                return uploadFile(requestId, ContextUtil.getContext(), json);
            // Negative action numbers select the trial and payment flows; they share the switch
            // with the named constants.
            case -3:
                return startRoleTrial(requestId, json);
            case -4:
                return payWithParamJson(requestId, json);
            case ACTION_START_DATA_MIGRATION:
                // This answers "true" only after migration completes, and a migration error is
                // passed to the caller. Without a provider the answer is "false".
                final IMigrateIpspaceDataProvider migrateProvider = IMigrateIpspaceDataProvider.Finder.findProvider();
                if (migrateProvider == null) {
                    Alog.w(TAG, "handleAsync: START_DATA_MIGRATION provider is null");
                    return Single.just(new ApiResult(requestId, "false"));
                }
                // toSingleDefault emits "true" only once startMigrate completes; otherwise the
                // migration's error is passed on.
                return migrateProvider.startMigrate().toSingleDefault(new ApiResult(requestId, "true"));
            case ACTION_PENDANT_SEND_PING:
                Alog.i(TAG, "handleAsync ACTION_PENDANT_SEND_PING jsonData :" + json);
                // The ping flow handles its own cooldown bookkeeping; see startPingRequest.
                return startPingRequest(requestId, json);
            default:
                throw new UnsupportedOperationException("unknown action =" + action);
        }
    }

    /**
     * 使用支付参数JSON进行支付
     * <p>
     * 该方法将JSON格式的支付参数转换为PayParam对象，并使用支付提供者进行支付，具体操作包括：
     * <ol>
     *   <li>获取支付提供者实例</li>
     *   <li>将JSON参数转换为PayParam对象</li>
     *   <li>调用支付提供者的payWithParams方法进行支付</li>
     *   <li>将支付响应转换为ApiResult</li>
     * </ol>
     * </p>
     *
     * @param requestId 请求ID，用于标识本次支付操作
     * @param params    支付参数，JSON格式字符串
     * @return 支付结果的ApiResult；支付未配置时返回UnsupportedOperationException错误
     */
    private Single<ApiResult> payWithParamJson(String requestId, String params) {
        // Unlike the synchronous payment action, a missing provider here becomes an error Single
        // rather than a thrown exception.
        final IPayProvider pay = IPayProvider.get();
        if (pay != null) {
            // Gson maps the payload onto PayParam, and the order response is serialized back with
            // Gson as the ApiResult body.
            final PayParam payParam = new Gson().fromJson(params, PayParam.class);
            return pay.createOrder(ContextUtil.getContext(), payParam)
                    .map(response -> new ApiResult(requestId, new Gson().toJson(response)));
        } else {
            return Single.error(new UnsupportedOperationException("支付未配置"));
        }
    }

    /**
     * 开始Ping请求
     * <p>
     * 该方法向服务器发送Ping请求，具体操作包括：
     * <ol>
     *   <li>调用RequestHelper的sendPingRequest方法发送Ping请求</li>
     *   <li>使用doOnError处理错误情况，记录日志并设置失败冷却时间</li>
     *   <li>将Ping响应转换为ApiResult</li>
     * </ol>
     * </p>
     *
     * @param requestId 请求ID，用于标识本次操作
     * @param json      Ping请求参数，JSON格式字符串
     * @return Ping请求结果的ApiResult
     */
    @Override
    public Single<ApiResult> startPingRequest(String requestId, String json) {
        Alog.i(TAG, "startPingRequest called with: requestId = [" + requestId + "] ,jsonData : " + json);
        // doOnError records the cooldown for this ping type even when the request fails and lets
        // the error continue downstream. On success, flatMap hands the response to the converter,
        // which records the cooldown again along with the success time.
        return new RequestHelper().sendPingRequest(json).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Alog.i(TAG, "startPingRequest 设置失败冷却时间");
                PingCtUtil.setPingCtByType(json);
            }
        }).flatMap(pingResponse -> convertPingResponseToApiResult(requestId, pingResponse, json));

    }

    /**
     * 将Ping响应转换为ApiResult
     * <p>
     * 该方法将Ping响应转换为ApiResult对象，具体操作包括：
     * <ol>
     *   <li>记录Ping响应信息日志</li>
     *   <li>如果Ping响应不为空，则设置Ping冷却时间和Ping成功时间</li>
     *   <li>将Ping响应转换为JSON字符串并封装为ApiResult</li>
     * </ol>
     * </p>
     *
     * @param requestId    请求ID，用于标识本次操作
     * @param pingResponse Ping响应对象
     * @param json         原始Ping请求参数，JSON格式字符串
     * @return 转换后的ApiResult
     */
    private Single<ApiResult> convertPingResponseToApiResult(String requestId, PingResponse pingResponse, String json) {
        // A null response counts as failure: no cooldown or success time is recorded, and Gson
        // serializes null to the string "null" as the body.
        boolean isSuccess = pingResponse != null;
        Alog.i(TAG, "convertPingResponseToApiResult " +
                "requestId " + requestId + " ," +
                "jsonData : " + json + " ," +
                "pingResponse != null : " + isSuccess);
        if (pingResponse != null) {
            // Both the per-type cooldown and the last successful ping time are set, the latter
            // with wall-clock milliseconds.
            PingCtUtil.setPingCtByType(json);
            SpUtils.setPingOkTime(System.currentTimeMillis());
        }
        return Single.just(new ApiResult(requestId, new Gson().toJson(pingResponse)));
    }

    /**
     * 上传文件
     * <p>
     * 该方法将日志文件压缩并上传到服务器，具体操作包括：
     * <ol>
     *   <li>调用zipLogFiles方法将日志文件压缩</li>
     *   <li>调用uploadZippedLogFile方法上传压缩文件</li>
     *   <li>将上传结果转换为ApiResult</li>
     *   <li>设置操作线程为IO线程，结果返回主线程</li>
     * </ol>
     * </p>
     *
     * @param requestId 请求ID，用于标识本次操作
     * @param context   上下文
     * @param json      上传参数，JSON格式字符串
     * @return 上传结果的ApiResult
     */
    private Single<ApiResult> uploadFile(String requestId, Context context, String json) {
        // subscribeOn runs the zip and the blocking upload loop, including its sleeps, on the IO
        // scheduler; observeOn delivers the ApiResult on the Android main thread.
        return zipLogFiles(json)
                .flatMap(this::uploadZippedLogFile)
                .map(uploadLogFileResponse -> convertUploadResultToApiResult(requestId, uploadLogFileResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将上传结果转换为ApiResult
     * <p>
     * 该方法将上传结果封装为ApiResult对象。
     * </p>
     *
     * @param requestId             请求ID，用于标识本次操作
     * @param uploadLogFileResponse 上传结果，true表示上传成功，false表示上传失败
     * @return 转换后的ApiResult
     */
    private ApiResult convertUploadResultToApiResult(String requestId, Boolean uploadLogFileResponse) {
        // The Boolean is embedded inside quotes, so the body reads {"success":"true"} or
        // {"success":"false"}, with a string value rather than a JSON boolean.
        return new ApiResult(requestId, "{\"success\":\"" + uploadLogFileResponse + "\"}");
    }

    /**
     * 上传压缩后的日志文件
     * <p>
     * 该方法将压缩后的日志文件上传到服务器，具体操作包括：
     * <ol>
     *   <li>创建上传结果的Single</li>
     *   <li>请求为空时返回错误</li>
     *   <li>设置最大重试次数和上传结果标志</li>
     *   <li>循环尝试上传文件，直到成功或达到最大重试次数</li>
     *   <li>根据上传类型构建请求地址</li>
     *   <li>调用UploadHelper.uploadFile方法上传文件</li>
     *   <li>上传成功后删除本地压缩文件</li>
     *   <li>上传失败则等待固定时间后重试，全部失败后同样删除本地压缩文件</li>
     *   <li>记录上传结果日志</li>
     * </ol>
     * </p>
     *
     * @param uploadLogFileRequest 上传日志文件请求，包含用户ID、UUID、文件等信息
     * @return 上传结果的Single，成功时返回true，失败时返回false
     */
    private Single<Boolean> uploadZippedLogFile(UploadLogFileReq uploadLogFileRequest) {
        return Single.create(emitter -> {
            // A null request fails the Single with an Error, not an Exception, before any attempt
            // is made.
            if (uploadLogFileRequest == null) {
                emitter.onError(new Error("req == null"));
                return;
            }
            // At most three attempts, with a two-minute sleep after every failed one, including
            // the last. Trace with all failures: times goes 3, 2, 1, 0, so the loop exits after
            // about six minutes of sleeping.
            int times = 3;
            boolean isSuccess = false;
            while (times > 0) {
                try {
                    // The base URL is read again on every attempt, and an exception anywhere in
                    // this block counts as one failed attempt.
                    String uploadLogUrl = IEnvConfigProvider.Companion.get().getUploadLogUrl();
                    String actionUrl;
                    // The upload type picks the path: a type equal to Constant.ONE goes to
                    // "/advice/log", and anything else goes to "/log/upload", including -1 from
                    // zipLogFiles.
                    if (uploadLogFileRequest.getUploadType() == Constant.ONE) {
                        actionUrl = uploadLogUrl + "/advice/log";
                    } else {
                        actionUrl = uploadLogUrl + "/log/upload";
                    }
                    // The ids are appended directly as uuID and userID query parameters.
                    String upLoadInfo = "?uuID=" + uploadLogFileRequest.getUuId() + "&userID=" + uploadLogFileRequest.getUserId();
                    String requestUrl = actionUrl + upLoadInfo;
                    Alog.i(TAG, "uploadZippedLogFile actionUrl " + requestUrl);
                    String filePath = uploadLogFileRequest.getFile().getAbsolutePath();
                    isSuccess = UploadHelper.uploadFile(requestUrl, filePath, uploadLogFileRequest.getFile().getName());
                    if (isSuccess) {
                        // The zip is deleted on success, and break leaves times above zero, so the
                        // cleanup after the loop is skipped.
                        boolean delFile = uploadLogFileRequest.getFile().delete();
                        Alog.i(TAG, "uploadZippedLogFile isDel " + delFile + " ,filePath : " + filePath);
                        break;
                    } else {
                        Alog.i(TAG, "uploadZippedLogFile fail times retry: " + times);
                        SystemClock.sleep(2 * 60 * 1000L);
                        times--;
                    }
                } catch (Exception e) {
                    Alog.i(TAG, "uploadZippedLogFile Exception fail times retry: " + times);
                    SystemClock.sleep(2 * 60 * 1000L);
                    times--;
                }
            }
            // After all attempts fail the zip is still deleted. The Single then succeeds with
            // false instead of erroring, so the caller gets {"success":"false"}.
            if (times <= 0 && !isSuccess) {
                boolean delFile = uploadLogFileRequest.getFile().delete();
                Alog.i(TAG, "uploadZippedLogFile times : " + times + " ,isDel " + delFile + " ,filePath : " + uploadLogFileRequest.getFile().getAbsolutePath());
            }
            Alog.i(TAG, "uploadZippedLogFile emitter.onSuccess(isSuccess) : " + isSuccess);
            emitter.onSuccess(isSuccess);
        });
    }

    /**
     * 压缩日志文件
     * <p>
     * 该方法将日志文件压缩为ZIP格式，具体操作包括：
     * <ol>
     *   <li>创建压缩结果的Single</li>
     *   <li>解析传入的JSON参数，获取uuID、userID和上传类型</li>
     *   <li>上传类型解析失败时使用-1</li>
     *   <li>调用UploadMgr.zipLogFiles方法压缩文件</li>
     *   <li>创建上传请求并返回</li>
     * </ol>
     * </p>
     *
     * @param json 包含uuID、userID、uploadType的JSON字符串
     * @return 压缩结果的Single，成功时返回上传日志文件请求，失败时返回异常
     */
    private Single<UploadLogFileReq> zipLogFiles(String json) {
        return Single.create(emitter -> {
            try {
                // A null or malformed payload, or a missing uuID or userID, throws inside this try
                // and fails the Single through onError.
                JSONObject jsonObject = new JSONObject(json);
                String uuId = jsonObject.getString("uuID");
                String userId = jsonObject.getString("userID");
                int uploadType = -1;
                try {
                    // uploadType is optional: when it is absent or not an int, the error is only
                    // logged and -1 stays.
                    uploadType = jsonObject.getInt("uploadType");
                } catch (Exception e) {
                    Alog.e(TAG, "zipLogFiles Exception ： " + e.getMessage() + " |" + json);
                }
                //压缩文件
                File zipFile = UploadMgr.zipLogFiles(uuId);
                if (zipFile != null) {
                    //压缩后上传
                    Alog.d(TAG, "zipLogFiles getAbsolutePath : " + zipFile.getAbsolutePath());
                    UploadLogFileReq req = new UploadLogFileReq(uuId, userId, zipFile, uploadType);
                    emitter.onSuccess(req);
                } else {
                    emitter.onError(new Exception("zipFile == null"));
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 获取Bathmos是否可见
     *
     * @return Bathmos是否可见，true表示可见，false表示不可见
     */
    @Override
    public boolean isBathmosVisible() {
        // Reports the value most recently parsed by updateBathmosVisibleState.
        return bathmosVisible;
    }

    /**
     * 获取壁纸是否可见
     *
     * @return 壁纸是否可见，true表示可见，false表示不可见
     */
    @Override
    public boolean isWallpaperVisible() {
        // Written only through setWallpaperVisible.
        return wallpaperVisible;
    }

    /**
     * 获取悬浮挂件是否可见
     *
     * @return 悬浮挂件是否可见，true表示可见，false表示不可见
     */
    @Override
    public boolean isPendantVisible() {
        // Written both by the IPC pendant action and by setPendantVisible, whichever ran last.
        return pendantVisible;
    }

    /**
     * 设置壁纸可见性
     * <p>
     * 该方法控制应用的壁纸可见性，具体操作包括：
     * <ol>
     *   <li>更新壁纸可见状态</li>
     *   <li>记录壁纸可见状态变更的日志</li>
     *   <li>如果壁纸可见，则通知角色管理器处理返回桌面事件</li>
     * </ol>
     * </p>
     *
     * @param visible 壁纸是否可见，true表示可见，false表示不可见
     */
    @Override
    public void setWallpaperVisible(boolean visible) {
        this.wallpaperVisible = visible;
        Alog.d(TAG, "setWallpaperVisible: visible=" + visible);
        // onReturnToLauncher runs on every visible report, even when the wallpaper was already
        // visible; a hidden report only updates the field.
        if (visible) {
            app.getRoleManager().onReturnToLauncher();
        }
    }

    /**
     * 设置悬浮挂件是否可见
     * <p>
     * 该方法控制应用的悬浮挂件可见性，具体操作包括：
     * <ol>
     *   <li>更新悬浮挂件可见状态</li>
     *   <li>不记录日志，不执行额外操作</li>
     * </ol>
     * </p>
     *
     * @param visible 悬浮挂件是否可见，true表示可见，false表示不可见
     */
    @Override
    public void setPendantVisible(boolean visible) {
        // Same field as the IPC pendant action, with no logging or role manager notification.
        this.pendantVisible = visible;
    }

    /**
     * 通过Bathmos发送Ping请求
     * <p>
     * 该方法在Bathmos退出到后台时发送Ping请求，具体操作包括：
     * <ol>
     *   <li>判断是否已回到桌面，未回到桌面则不处理</li>
     *   <li>记录发送Ping的日志信息</li>
     *   <li>调用支持提供者的sendPingByType方法发送Ping请求</li>
     *   <li>如果悬浮挂件进程正在运行，则通知它Bathmos已退出</li>
     *   <li>更新Bathmos的上一次可见状态</li>
     * </ol>
     * </p>
     */
    private void sendPingByBathmos() {
        // When the launcher is not showing, the method returns before clearing lastBathmosVisible,
        // so the bathmos ping stays pending for a later sendPingByThirdApp call.
        if (!ContextUtil.getApp().getRoleManager().isLauncherShowing()) {
            Alog.w(TAG, "sendPingByBathmos 未回桌面才不处理");
            return;
        }
        Alog.i(TAG, "sendPingByBathmos 判断为小窝退到后台发起ping");
        // This path always uses ping type "2"; the third-app path uses "3".
        ISupportProvider.Companion.get().ping("2");
        IApp app = ContextUtil.getApp();
        // The pendant is told about the exit only when an IPC provider exists and the pendant
        // process is running under the saved check policy.
        if (app.getIpcServerProvider() != null && ProcessUtil.isPendantRunning(ContextUtil.getContext(), SpUtils.getCheckPlocy())) {
            Bundle bundle = new Bundle();
            bundle.putString("event_name", "exitOnBathmos");
            app.getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT", bundle);
        }
        // Clearing the latch makes the next third-app return send ping "3" instead of repeating
        // the bathmos ping.
        lastBathmosVisible = false;
    }

    /**
     * 通过第三方应用发送Ping请求
     * <p>
     * 该方法在其他应用返回桌面时发送Ping请求，具体操作包括：
     * <ol>
     *   <li>判断是否已回到桌面，未回到桌面则不处理</li>
     *   <li>判断Bathmos是否在前台，在前台则不处理</li>
     *   <li>如果上一次Bathmos可见，则调用sendPingByBathmos方法</li>
     *   <li>记录发送Ping的日志信息</li>
     *   <li>调用支持提供者的sendPingByType方法发送Ping请求</li>
     * </ol>
     * </p>
     *
     * @param isShow 是否已回到桌面
     */
    @Override
    public void sendPingByThirdApp(boolean isShow) {
        // Checks run in order: no desktop shown, nothing is sent; bathmos still visible, nothing
        // is sent; bathmos visible before, it delegates to sendPingByBathmos; otherwise ping "3".
        // Example: isShow true, bathmosVisible false, lastBathmosVisible true sends ping "2" if
        // the launcher shows.
        if (!isShow) {
            Alog.w(TAG, "pingTypeThirdApp 未显示桌面不处理");
            return;
        }
        if (bathmosVisible) {
            Alog.w(TAG, "pingTypeThirdApp 小窝还前台不处理");
            return;
        }
        if (lastBathmosVisible) {
            sendPingByBathmos();
            return;
        }
        Alog.i(TAG, "pingTypeThirdApp 判断为三方应用返回桌面发起Ping");
        ISupportProvider.Companion.get().ping("3");
    }
}
