/*
 * Wraps the OAPS download SDK behind static methods that share one DownloadApi client, the
 * application context and two copy-on-write lists: observers to notify and package names being
 * tracked. A download registers the status listener, tracks the package and submits the request;
 * when both ids are given, it also stores them and reports a request event. The SDK then calls the
 * listener, which ignores untracked packages, stops tracking on install or error, reports changed
 * statuses or errors with the stored ids, and forwards each accepted change to every observer.
 * cancel, pause, download and status queries first call isDownloadSupport, which runs init when no
 * client exists yet.
 */
package com.wx.desktop.download.oaps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Observer;

import com.fenrenia.oaps.api.Oaps;
import com.fenrenia.oaps.api.download.DownloadApi;
import com.fenrenia.oaps.api.download.DownloadConfig;
import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadRequest;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.common.log.api.LogUtil;
import com.wx.desktop.api.oaps.OapsDownloadInfo;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.download.DownloadReportParams;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 调用oaps sdk的帮助类
 */
public class OapsHelper {

    /** 记录状态回调的观察者*/
    private static final List<Observer<OapsDownloadInfo>> observers = new CopyOnWriteArrayList<>();

    /** 存放异步查询下载状态的包名列表*/
    private static final List<String> packageNames = new CopyOnWriteArrayList<>();

    /**
     * Set together with appId only by download when both ids are non-empty; until then the
     * listener skips all reporting.
     */
    private static String requestId;

    private static String appId;

    public static String getRequestId() {
        return requestId;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * The last reported status is shared by all packages, so the same status from two packages in
     * a row is reported once; it starts at -10, so a first status other than -10 is reported, and
     * clear does not reset it.
     */
    private static int lastStatus = -10;

    /** 下载服务*/
    @SuppressLint("StaticFieldLeak")
    private static DownloadApi client;

    /** 上下文*/
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /** 状态回调*/
    private static IDownloadIntercepter downloadListener = new IDownloadIntercepter() {
        @Override
        public void onChange(DownloadInfo info) {
            LogUtil.info("OapsHelper", "mIntercepter onChange info=" + (info == null ? null : info.toString()));
            if (info == null) {
                return;
            }
            // 只处理已记录包名的通知
            if (!packageNames.contains(info.getPkgName())) {
                return;
            }
            // 安装完成时 移除包名
            if (info.getStatus() == 5) {
                // Untracking here still lets this final status pass on to the observers below.
                packageNames.remove(info.getPkgName());
            }
            // A non-zero error code takes precedence over the status: the task is cancelled and
            // untracked, and lastStatus is left unchanged.
            if (info.getErrorCode() != 0) {
                // 遇到异常 触发后不再关注后期状态
                client.cancel(info.getPkgName());
                packageNames.remove(info.getPkgName());
                // Concatenates code and description, so -10004 gives "-10004访问超时".
                String err = info.getErrorCode() + getErrorMessage(info.getErrorCode());
                //有错误的时候上报日志
                if(!TextUtils.isEmpty(getRequestId()) && !TextUtils.isEmpty(getAppId())){
                    Map<String, String> commonParam = DownloadReportParams.buildCallbackParams(OapsHelper.getRequestId(),
                            OapsHelper.getAppId(),err);
                    TrackHelper.getInstance().trackCommonTech(commonParam);
                }

            } else if(!TextUtils.isEmpty(getRequestId()) && !TextUtils.isEmpty(getAppId()) & lastStatus!=(info.getStatus())) {
                //上一次状态和这一次状态不一样的时候上传数据，相同的状态只触发一次
                String status = info.getStatus()+getStatusText(info.getStatus());
                // For example, status 0 is sent as "0下载中" and recorded, so an immediate repeat of
                // 0 is not sent again.
                Map<String, String> commonParam = DownloadReportParams.buildCallbackParams(OapsHelper.getRequestId(),
                        OapsHelper.getAppId(),status);
                TrackHelper.getInstance().trackCommonTech(commonParam);
                lastStatus = info.getStatus();
            }
            // Observers get a fresh OapsDownloadInfo for every accepted change, including error
            // and installed states, whether or not a report was sent; the copy-on-write list
            // allows observers to be added or removed during this loop.
            for (Observer<OapsDownloadInfo> observer : observers) {
                observer.onChanged(new OapsDownloadInfo(info.getPkgName(),
                        info.getStatus(), info.getPercent(), info.getTotalLength(), info.getSpeed(), info.getErrorCode()));
            }
        }
    };

    /**
     * 添加一个状态观察者 {@link OapsDownloadInfo}
     * @param observer 观察者
     */
    public static void addObserver(Observer<OapsDownloadInfo> observer) {
        // Duplicate registrations are ignored, as judged by the observer's equals.
        if (!observers.contains(observer)) {
            LogUtil.debug("OapsHelper", "addObserver");
            observers.add(observer);
        }
    }

    /**
     * 取消下载
     *
     * @param packageName 包名
     */
    public static void cancel(final String packageName) {
        LogUtil.info("OapsHelper", "cancel packageName = " + packageName);
        // The listener is registered before the call so cancellation status can reach it even if
        // no download ran since init; untracking afterwards makes later notices for this package
        // ignored.
        if (isDownloadSupport(appContext)) {
            client.registerDownloadCallback(downloadListener);
            client.cancel(packageName);
            packageNames.remove(packageName);
        }
    }

    /**
     * 添加观察者,如果在下载中立刻启动查询状态
     *
     * @param observer 观察者
     */
    public static void addObserverIfDownloading(Observer<OapsDownloadInfo> observer) {
        LogUtil.info("OapsHelper", "checkExistObserver");
        // With nothing tracked, this call does not register the observer, so it receives no later
        // status through this path.
        if (packageNames.isEmpty()) {
            LogUtil.info("OapsHelper", "checkExistObserver mPackageNameList is empty");
        } else {
            queryAllStatus();
            addObserver(observer);
        }
    }

    public static void download(final String downloadUrl, final String packageName,final String eventResult,final String resultId) {
        LogUtil.info("OapsHelper", "download packageName = " + packageName);
        if (isDownloadSupport(appContext)) {
            client.registerDownloadCallback(downloadListener);
            // Tracking before submitting lets the listener accept the first status for this
            // package; the contains check keeps each name in the list once.
            if (!packageNames.contains(packageName)) {
                packageNames.add(packageName);
            }
            client.download(buildRequest(downloadUrl, packageName));
            //日志上报
            if(!TextUtils.isEmpty(eventResult) && !TextUtils.isEmpty(resultId)){
                // eventResult is stored as appId and resultId as requestId; both stay in effect
                // for later callbacks of any package until the next download that supplies both.
                OapsHelper.appId = eventResult;
                OapsHelper.requestId = resultId;
                Map<String, String> commonParam = DownloadReportParams.buildRequestParams(OapsHelper.requestId,OapsHelper.appId);
                TrackHelper.getInstance().trackCommonTech(commonParam);
            }


        }
    }

    /**
     * Needs appContext, which init sets just before calling this. Reads the first key as an int
     * and the second as a string from the app's manifest meta-data, so an int 1234 becomes "1234";
     * a missing key gives "0" or an empty string, but any failure, such as no meta-data bundle at
     * all, becomes an IllegalArgumentException that aborts init.
     */
    private static Pair<String, String> getMetaValues(Pair<String, String> keyPair) {
        try {
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = appInfo.metaData;
            String value1 = String.valueOf(meta.getInt(keyPair.first, 0));
            String value2 = meta.getString(keyPair.second, "");
            return new Pair<>(value1, value2);
        } catch (Exception e) {
            LogUtil.warn("OapsHelper", "getMetaValue error = " + e.getMessage());
            throw new IllegalArgumentException("please set push k and s");
        }
    }

    /**
     * 构建request
     *
     * @param downloadUrl 下载链接
     * @param packageName 包名
     * @return 接口请求
     */
    private static DownloadRequest buildRequest(String downloadUrl, String packageName) {
        // The download URL travels as the request token; the other string fields are left empty
        // and auto-delete is off.
        return DownloadRequest.newBuilder()
                .setPkgName(packageName)
                .setModule("")
                .setTraceId("")
                .setAutoDelete(false)
                .setChannel("")
                .setExtra("")
                .setToken(downloadUrl).build();
    }

    /**
     * Throws IllegalArgumentException when the manifest values cannot be read; the same key and
     * secret feed both Oaps.init and the DownloadApi config, which sets a max task count of 4,
     * auto-install and notifications.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        Pair<String, String> mStatistiocPair = getMetaValues(new Pair<String, String>("oaps_key", "oaps_secret"));
        Oaps.init(mStatistiocPair.first, mStatistiocPair.second);
        DownloadConfig clientManager = new DownloadConfig();
        clientManager.setKey(mStatistiocPair.first)
                .setSecret(mStatistiocPair.second)
                .setMaxTaskCount(4)
                .setAutoInstall(true)
                .setShowNotification(true);
        client = DownloadApi
                .getInstance().init(context, clientManager);
        DownloadApi.getInstance().setDebug(LogUtil.isDebugEnabled());
    }

    /**
     * 判断是否支持下载
     * @param context 上下文
     * @return 是否支持下载
     */
    public static boolean isDownloadSupport(Context context) {
        // The first use initialises the client with the given context; support() is asked once for
        // the log and again for the return value.
        if (client == null) {
            init(context);
        }
        LogUtil.info("OapsHelper", "isDownloadSupport = " + client.support());
        return client.support();
    }

    /**
     * 暂停
     *
     * @param packageName 包名
     */
    public static void pause(final String packageName) {
        LogUtil.info("OapsHelper", "pause packageName = " + packageName);
        // Pausing leaves the package tracked, so its later statuses still reach observers.
        if (isDownloadSupport(appContext)) {
            client.registerDownloadCallback(downloadListener);
            client.pause(packageName);
        }
    }

    /**
     * 移除观察者
     *
     * @param observer 观察者
     */
    public static void removeObserver(Observer<OapsDownloadInfo> observer) {
        LogUtil.debug("OapsHelper", "removeObserver");
        observers.remove(observer);
    }

    /** Drops every observer and tracked package (the page that watched them is gone). */
    public static void clear() {
        // requestId, appId and lastStatus are kept, so later reports still use the previous ids.
        observers.clear();
        packageNames.clear();
    }

    public static void setDebug(boolean isDebug) {
        DownloadApi.getInstance().setDebug(isDebug);
    }

    /** 查询下载中的状态*/
    private static void queryAllStatus() {
        if (isDownloadSupport(appContext)) {
            client.registerDownloadCallback(downloadListener);
            synchronized (packageNames) {
                // Iteration walks a snapshot of the copy-on-write list, so names added or removed
                // meanwhile do not disturb the loop.
                for (String packageName : packageNames) {
                    client.query(packageName);
                }
            }
        }
    }

    /**
     * 返回出错信息
     * @param errorStatus {@link DownloadInfo#getErrorCode()} 失败状态
     * @return 出错信息
     */
    private static String getErrorMessage(int errorStatus) {
        // Codes with no matching case keep the default text.
        String msg = "默认失败原因";
        switch (errorStatus) {
            case -10002:
                msg = "无wifi";
                break;
            case -10003:
                msg = "空间不足";
                break;
            case -10004:
                msg = "访问超时";
                break;
            case -10005:
                msg = "资源加载失败：网络原因或者服务器无法访问";
                break;
            case -10006:
                msg = "资源加载失败：资源已下架或不存在";
                break;
            case -10007:
                msg = "资源加载失败：服务端内部错误";
                break;
            case -10008:
                msg = "Token鉴权失败";
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * 返回状态信息
     * @param status 下载状态
     * @return 状态信息
     */
    private static String getStatusText(int status) {
        // Statuses without a case, such as 6, fall back to the default text.
        String text = "未初始化";
        switch (status) {
            case -1:
                text = "未初始化，商店无该下载任务";
                break;
            case 0:
                text = "下载中";
                break;
            case 1:
                text = "准备中";
                break;
            case 2:
                text = "暂停";
                break;
            case 3:
                text = "下载完成,未安装";
                break;
            case 8:
                text = "失败";
                break;
            case 4:
                text = "安装中";
                break;
            case 5:
                text = "已安装";
                break;
            case 12:
                text = "已预约下载";
                break;
            case 11:
                text = "可更新";
                break;
            default:
                break;
        }
        return text;
    }

}
