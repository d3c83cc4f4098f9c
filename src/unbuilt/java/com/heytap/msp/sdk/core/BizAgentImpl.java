/*
 * Routes SDK requests either to an installed host app or to a download prompt, and reports
 * progress of each request along the way. execute hands the request to ThreadExecutor.
 * dispatchRequest then checks whether the host is installed. If it is not, it records key path 4
 * and shows a download dialog on the main thread, at most once per second. If it is, connect
 * chooses a binder call for silent-mode requests when a binder exists, and an intent otherwise.
 * Both paths check three version strings and stamp the app id and package name first.
 * initOnSubThread starts the service and then registers the receiver, and destroy undoes both.
 */
package com.heytap.msp.sdk.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.heytap.msp.IBizBinder;
import com.heytap.msp.IBizBinderCallback;
import com.heytap.msp.IpcRequest;
import com.heytap.msp.IpcResponse;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.bean.StatisticsInfo;
import com.heytap.msp.sdk.AppInstallReceiver;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.interfaces.IBizAgent;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.dialog.DialogHelper;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.KeyPath;
import com.heytap.msp.sdk.common.utils.SdkUtil;

public class BizAgentImpl implements IBizAgent {
    private static final String TAG = "BizAgentImpl";
    private Context context;
    /**
     * Wall-clock milliseconds of the last download dialog shown. Starting at 0 makes the first
     * check pass, since now minus 0 is far above 1000.
     */
    private long lastDownloadTime = 0;
    /**
     * One tracker per instance: reportStatistics looks up a request id in its info cache to read
     * reqStartTime for the cost figure.
     */
    private KeyPath keyPath;
    /**
     * Null until registerReceiver runs; while null, dispatchToReceiver does nothing and
     * unregisterReceiver's failure is swallowed.
     */
    private AppInstallReceiver receiver;
    /**
     * May be null, in which case reportStatistics returns before building any StatisticsInfo.
     */
    private IMspStatistics statistics;

    public BizAgentImpl(Context context, IMspStatistics statistics) {
        this.context = context;
        this.keyPath = new KeyPath();
        this.statistics = statistics;
    }

    @Override
    public void initOnSubThread() {
        // The service start-up step runs before the package-added receiver is registered.
        MspLog.d(TAG, "initOnSubThread");
        tryToStartMspService();
        registerReceiver();
    }

    /**
     * Registers a receiver for newly added packages.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private void registerReceiver() {
        MspLog.d(TAG, "registerReceiver");
        try {
            IntentFilter intent = new IntentFilter();
            intent.addAction(Intent.ACTION_PACKAGE_ADDED);
            intent.addDataScheme("package");
            receiver = new AppInstallReceiver();
            // From API 33 the overload taking an export flag is used; older versions fall back to
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intent, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intent);
            }
        } catch (Throwable t) {
            // The receiver field was assigned before the failing call, so dispatchToReceiver still
            // passes requests to the unregistered instance.
            MspLog.e(TAG, "registerReceiver", t);
        }
    }

    /**
     * Type 1 expects objects[0] to be the method name as a String, and type 3 expects objects[0]
     * to be a BizResponse; every other type reports nothing. Any exception while filling the info,
     * such as a missing argument, a wrong cast or a null base request, is swallowed, and the
     * partly filled info is still sent.
     */
    private void reportStatistics(int type, Request request, Object... objects) {
        if (statistics == null) {
            return;
        }
        StatisticsInfo info;
        switch (type) {
            case 1:
                info = new StatisticsInfo();
                try {
                    String requestId = request.getRequestId();
                    String methodName = (String) objects[0];
                    info.traceId = request.getBaseRequest().getTraceId();
                    info.requestId = requestId;
                    info.methodName = methodName;
                    info.baseSdkVersion = request.getBaseRequest().getBaseSdkVersion();
                    info.bizSdkVersion = request.getBaseRequest().getSdkVersion();
                    info.serviceId = request.getBaseRequest().getBizNo();
                } catch (Exception e) {
                    // do nothing
                }
                statistics.onStatistics(info);
                break;
            case 3:
                info = new StatisticsInfo();
                try {
                    BizRequest bizRequest = request.getBizRequest();
                    String requestId = request.getRequestId();
                    String methodName = bizRequest.getMethodName();
                    BizResponse response = (BizResponse) objects[0];
                    info.traceId = request.getBaseRequest().getTraceId();
                    info.methodName = methodName;
                    info.requestId = request.getRequestId();
                    info.baseSdkVersion = request.getBaseRequest().getBaseSdkVersion();
                    info.bizSdkVersion = request.getBaseRequest().getSdkVersion();
                    info.serviceId = request.getBaseRequest().getBizNo();
                    if (response != null) {
                        info.resultCode = response.getCode();
                        info.reason = response.getMessage();
                    }
                    // reqCost is set only when the tracker still holds an entry for this id; e.g.
                    // a start at 1000 and a report at 1250 give reqCost 250.
                    KeyPath.KeyPathInfo infoKeyPath = (KeyPath.KeyPathInfo) keyPath.getInfoCache().get(requestId);
                    if (infoKeyPath != null) {
                        info.reqCost = System.currentTimeMillis() - infoKeyPath.reqStartTime;
                    }
                } catch (Exception e) {
                    // do nothing
                }
                statistics.onStatistics(info);
                break;
            default:
                break;
        }
    }

    public void dispatchToReceiver(Request request) {
        // Attaches the request to the package-added receiver so it has the request when an install
        // broadcast arrives.
        if (null != receiver) {
            receiver.setRequest(request);
        }
    }

    public void tryToStartMspService() {
        MspLog.d(TAG, "tryToStartMspService");
        boolean isInstallApp = SdkUtil.isInstallApp(context);
        // Pre-start needs both the host app installed and the meta flag set; otherwise the code
        // looks for a provider and only logs a failure.
        if (isInstallApp && BaseSdkAgent.getInstance().isNeedPrestartAppBySdkMeta()) {
            MspLog.d(TAG, "MSP APK exist");
            preStartApp();
        } else {
            MspLog.d(TAG, "findProvider");
            try {
                BaseSdkAgent.getInstance().findProvider();
            } catch (Throwable t) {
                MspLog.e(TAG, "asyncInitOther: " + t.getMessage());
            }
        }
    }

    private void preStartApp() {
        boolean useApp = true;
        // Off own-brand devices useApp stays true, so pre-start always runs there; on own-brand
        // devices it depends on hasUseAppBiz.
        if (DeviceUtils.isOwnBrand()) {
            useApp = BaseSdkAgent.getInstance().hasUseAppBiz();
        }
        MspLog.d(TAG, "useApp = " + useApp);
        if (useApp) {
            MspLog.d(TAG, "MSP APP pre start");
            BizBinderManager.getInstance().preStartApp();
        }
    }

    @Override
    public void destroy() {
        // The receiver is unregistered before the binder manager is released; unregisterReceiver
        // ignores any error, including a receiver that was never registered.
        unregisterReceiver();
        BizBinderManager.getInstance().release();
    }

    /**
     * 检测常规包宿主安装状态
     *
     * @return true/宿主已安装;false/未安装
     */
    @Override
    public boolean isInstallAppCustom(Context context) {
        return SdkUtil.isInstallAppCustom(context);
    }

    @Override
    public boolean hasBinder() {
        // Reports only whether a binder is cached now; it does not try to connect.
        return BizBinderManager.getInstance().getBinder() != null;
    }

    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Throwable e) {
            //do nothing
        }
    }

    @Override
    public void onKeyPath(final int type, Request request, Object... objects) {
        // The tracker is updated before statistics are reported, so type 3 reads the tracker's
        // cache after this call's update.
        keyPath.onKeyPath(type, request, objects);
        reportStatistics(type, request, objects);
    }

    @Override
    public Activity getTopActivity() {
        return ActivityLifeCallBack.getInstance().getActivity();
    }

    @Override
    public void syncMspVersionInfo() {
        BizBinderManager.getInstance().syncMspVersionInfo();
    }

    /**
     * @param request       请求数据
     * @param responseClass 返回值数据类型
     * @param <T>           统一返回值父类
     */
    @Override
    public <T extends Response> void execute(final Request request, final Class<T> responseClass) {
        MspLog.d(TAG, "execute()");
        // Returns at once; the install check and routing run on the executor thread.
        Runnable runnable = () -> dispatchRequest(request, responseClass);
        ThreadExecutor.getInstance().execute(runnable);
    }

    @Override
    public <T extends Response> void connectAppUseAidl(final Request request, final Class<T> responseClass) {
        // Runs on the executor, so a caller on any thread gets its result only through
        // notifyInnerCallback.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MspLog.d(TAG, () -> "connectUseAIDL() request:" + request.toString());
                IpcRequest ipcRequest = new IpcRequest();
                try {
                    boolean isSdkVersionValid = request.getBaseRequest().getSdkVersion()
                            .matches("^(\\d)+(\\.\\d+){1,3}$");
                    boolean isAppMinVersionValid = request.getBizRequest().getAppMinVersion()
                            .matches("^(\\d)+(\\.\\d+){1,3}$");
                    boolean isModuleMinVersionValid = request.getBizRequest().getModuleMinVersion()
                            .matches("^(\\d)+(\\.\\d+){1,3}$");
                    if (!isSdkVersionValid || !isAppMinVersionValid || !isModuleMinVersionValid) {
                        MspLog.e(TAG, "Version format error for the request parameter");
                        BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(30503,
                                "Version format error for the request parameter", responseClass));
                        return;
                    }
                    // App id and package name are set before serializing, so they travel inside
                    // the JSON params.
                    request.getBaseRequest().setAppId(AppUtils.getAppId(context));
                    request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(context));
                    // The concrete Request class name is kept so the 20006 branch of executeBinder
                    // can rebuild the same subclass with Class.forName.
                    ipcRequest.setClassName(request.getClass().getName());
                    String params = JsonUtil.beanToJson(request);
                    MspLog.d(TAG, params);
                    ipcRequest.setParams(params);
                    executeBinder(request.getRequestId(), ipcRequest, responseClass);
                } catch (RemoteException e) {
                    MspLog.e(TAG, "connectAppUseAidl: " + e.getMessage());
                    MspLog.e(TAG, "AIDL remote exception:" + e.getMessage());
                    BaseSdkAgent.getInstance()
                            .notifyInnerCallback(request, Response.create(10502,
                                    "AIDL remote exception:" + e.getMessage(), responseClass));
                }
            }
        };
        ThreadExecutor.getInstance().execute(runnable);
    }

    private <T extends Response> void dispatchRequest(final Request request, final Class responseClass) {
        // An installed host goes to connect; otherwise key path 4 is recorded and the download
        // prompt follows.
        boolean isInstallAppCustom = SdkUtil.isInstallAppCustom(context);
        if (isInstallAppCustom) {
            connect(request, responseClass);
        } else {
            BaseSdkAgent.getInstance().onKeyPath(4, request);
            // The dialog is created on the main thread: directly when already there, otherwise
            // posted to a main-looper Handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleDownload(request);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleDownload(request);
                    }
                });
            }
        }
    }

    private <T extends Response> void handleDownload(Request request) {
        long now = System.currentTimeMillis();
        // ignore repeated requests within one second
        if (now - lastDownloadTime > 1000) {
            DialogHelper helper = new DialogHelper(context,
                    ActivityLifeCallBack.getInstance().getActivity(), this, request.getBaseRequest().getBizNo());
            helper.showDownloadDialog(request);
            // Updated only when the dialog is shown, so refused calls do not push the one-second
            // window forward.
            lastDownloadTime = now;
        } else {
            BaseSdkAgent.getInstance().notifyInnerCallback(request,
                    Response.create(20509, "App downloading", Response.class));
            MspLog.d(TAG, "repeat click");
        }
    }

    private <T extends Response> void connect(final Request request, final Class<T> responseClass) {
        MspLog.d("IpcConnectionManager", "connect2() request:" + request.toString());
        // Only silent-mode requests try the binder, and a missing binder triggers
        // connectBinder(false) before falling back; a null biz request or a non-silent request
        // always uses the intent path.
        if (request.getBizRequest() != null && request.getBizRequest().isSilentMode()) {
            IBizBinder binder = BizBinderManager.getInstance().getBinder();
            if (binder == null) {
                binder = BizBinderManager.getInstance().connectBinder(false);
            }
            if (binder != null) {
                // This posts a new task, and executeBinder fetches the binder again at that point.
                connectAppUseAidl(request, responseClass);
            } else {
                MspLog.d("IpcConnectionManager", "binder is null, use intent");
                connectUseIntent(request, responseClass);
            }
        } else {
            connectUseIntent(request, responseClass);
        }
    }

    private <T extends Response> void connectUseIntent(final Request request, final Class<T> responseClass) {
        MspLog.d(TAG, "connectUseIntent()");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Same version check as the binder path, with code 30503 on failure; the request
                // is then stamped and handed to BizBinderManager's intent route.
                boolean isSdkVersionValid = request.getBaseRequest().getSdkVersion()
                        .matches("^(\\d)+(\\.\\d+){1,3}$");
                boolean isAppMinVersionValid = request.getBizRequest().getAppMinVersion()
                        .matches("^(\\d)+(\\.\\d+){1,3}$");
                boolean isModuleMinVersionValid = request.getBizRequest().getModuleMinVersion()
                        .matches("^(\\d)+(\\.\\d+){1,3}$");
                if (!isSdkVersionValid || !isAppMinVersionValid || !isModuleMinVersionValid) {
                    MspLog.e(TAG, "Version format error for the request parameter");
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(30503,
                            "Version format error for the request parameter", responseClass));
                    return;
                }
                request.getBaseRequest().setAppId(AppUtils.getAppId(context));
                request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(context));
                BizBinderManager.getInstance().connectUseIntent(request, responseClass);
            }
        };
        ThreadExecutor.getInstance().execute(runnable);
    }

    private <T extends Response, U extends IInterface> void executeBinder(final String requestId,
                                                                          final IpcRequest req,
                                                                          final Class<T> responseClass)
            throws RemoteException {
        IBizBinder binder = BizBinderManager.getInstance().getBinder();
        // If the binder has gone by now, the method just returns and no callback is delivered for
        // this request.
        if (binder == null) {
            MspLog.iIgnore(TAG, "binder is null");
            return;
        }
        // Code 0 delivers the parsed response. Code 20006 rebuilds the request and retries it
        // through the intent path. Code 20003 waits one second and calls the same binder once
        // more. Any other code delivers the parsed response as it is. State is reset to 0, 0 after
        // every branch.
        binder.execute(req, new IBizBinderCallback.BinderCallback() {
            @Override
            public void call(IpcResponse resp) {
                MspLog.d(TAG, () -> "IpcResponse:" + resp.toString());
                if (0 == resp.getCode()) {
                    MspLog.d(TAG, "fetch remote result success");
                    T response = JsonUtil.jsonToBean(resp.getData(), responseClass);
                    BaseSdkAgent.getInstance().notifyInnerCallback(requestId, response);
                } else if (20006 == resp.getCode()) {
                    // This parsed response is only logged; the caller's result comes from the
                    // intent path that follows.
                    T response = JsonUtil.jsonToBean(resp.getData(), responseClass);
                    MspLog.d(TAG, () -> "response data:" + response.toString());
                    try {
                        // The request is rebuilt from the JSON params and class name stored in the
                        // IpcRequest. If the class cannot be loaded, only an error is logged and
                        // no callback reaches the caller.
                        Request request = (Request) JsonUtil.jsonToBean(req.getParams(),
                                Class.forName(req.getClassName()));
                        MspLog.d(TAG, "IpcResponse code = 2006 connectAppUseIntent");
                        connectUseIntent(request, responseClass);
                    } catch (ClassNotFoundException e) {
                        MspLog.e(TAG, "ClassNotFoundException ClassName:" + req.getClassName());
                    }
                } else {
                    MspLog.d(TAG, () -> "fetch remote result fail");
                    MspLog.d(TAG, () -> "result:" + resp.getData() + ",responseType:" + responseClass.getName());
                    if (20003 == resp.getCode()) {
                        // retry once after a short delay
                        try {
                            // The retry blocks the callback thread for one second. Its result is
                            // delivered whatever its code, so a second 20003 is not retried.
                            Thread.sleep(1000L);
                            binder.execute(req, new IBizBinderCallback.BinderCallback() {
                                @Override
                                public void call(IpcResponse resp) {
                                    T response = JsonUtil.jsonToBean(resp.getData(), responseClass);
                                    MspLog.d(TAG, () -> "response data:" + response.toString());
                                    BaseSdkAgent.getInstance().notifyInnerCallback(requestId, response);
                                }
                            });
                        } catch (InterruptedException e) {
                            MspLog.e(TAG, "exeBinder: Interrupted! " + e.getMessage());
                            // Restores the interrupt flag; no callback is sent for this request in
                            // that case.
                            Thread.currentThread().interrupt();
                        } catch (Exception e) {
                            MspLog.e(TAG, "exeBinder: " + e.getMessage());
                            // A failure while resending is reported as 10502 under the original
                            // request id.
                            BaseSdkAgent.getInstance().notifyInnerCallback(requestId, Response.create(10502,
                                    "AIDL remote exception:" + e.getMessage(), responseClass));
                        }
                    } else {
                        T response = JsonUtil.jsonToBean(resp.getData(), responseClass);
                        MspLog.d(TAG, () -> "response data:" + response.toString());
                        BaseSdkAgent.getInstance().notifyInnerCallback(requestId, response);
                    }
                }
                // Runs after every branch, including the 20006 and 20003 branches whose final
                // results arrive later.
                BizBinderManager.getInstance().setState(0, 0);
            }
        });
    }
}
