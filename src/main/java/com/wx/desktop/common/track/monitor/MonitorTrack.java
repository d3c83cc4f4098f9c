/*
 * Builds monitoring events (HTTP, web page loads, file downloads, memory use and killed processes)
 * as JSON and forwards them through TrackHelper's IPC channel. Each public method fills a log_map
 * object, and buildTrackJson adds screen, lock, foreground and network state to it. It then wraps
 * it with log_tag "110" and an event_id. HTTP, web, download and memory events pass a random
 * sampling check driven by the app config's monitor rate. Killed-process events skip sampling and
 * instead use a timestamp kept in SpUtils, so each exit record is reported once.
 */
package com.wx.desktop.common.track.monitor;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.misadex.androidutils.ProcessUtil;
import com.wx.desktop.common.presenter.UserConfigManager;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.httpapi.model.config.RespConfig;
import com.wx.desktop.core.util.ContextUtil;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计日志收集
 *
 */

public class MonitorTrack {
    /**
     * Sent as log_tag on every event this class builds.
     */
    public static final String MONITOR_LOG_TAG = "110";
    private static final String TAG = " MonitorTrack";
    /**
     * Cached process name, filled and reused only on the path where SpUtils.getCheckPlocy() is
     * true.
     */
    private static String mProcessName;
    public static final String MONITOR_RESULT = "result";

    /**
     * Used as a float divisor, so results keep fractions: bytes / 1024 / 1024 gives MB, and
     * kilobytes / 1024 gives MB.
     */
    private static final float BYTES_IN_KILOBYTE = 1024.0F;


    /**
     * 上报网络请求监控数据（按采样率），event_id 为 "http_monitor"
     */
    public static void trackHttp(Context context, TrackHttpValue value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("http_url", value.http_url);
            jsonObject.put("protocol", value.protocol);

            jsonObject.put("http_time", value.http_time);


            jsonObject.put("request_timestamp", value.request_timestamp);
            jsonObject.put("request_header_size", value.request_header_size);
            jsonObject.put("request_body_size", value.request_body_size);

            jsonObject.put("response_timestamp", value.response_timestamp);
            jsonObject.put("response_header_size", value.response_header_size);
            jsonObject.put("response_body_size", value.response_body_size);

            jsonObject.put("http_code", value.http_code);
            jsonObject.put("http_msg", value.http_msg);
            jsonObject.put(MONITOR_RESULT, value.result);
            jsonObject.put("api_code", value.api_code);

            // The JSON is built before sampling, so dropped events still pay the building cost; a
            // failure anywhere is logged, not thrown.
            JSONObject rtJson = buildTrackJson(context, MONITOR_LOG_TAG, "http_monitor", jsonObject);
            sampleTrack(rtJson.toString());
        } catch (Exception e) {
            Alog.e(TAG, "trackFileDownload", e);
        }
    }

    /**
     * 上报网页加载监控数据（按采样率），event_id 为 "web_monitor"
     */

    public static void trackWeb(Context context, TrackWebValue value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("web_type", value.web_type);
            jsonObject.put("web_url", value.web_url);
            jsonObject.put("page_start_timestamp", value.page_start_timestamp);
            jsonObject.put("page_finished_time", value.page_finished_time);

            jsonObject.put("loading_start_timestamp", value.loading_start_timestamp);
            jsonObject.put("loading_finished_time", value.loading_finished_time);

            jsonObject.put(MONITOR_RESULT, value.result);


            jsonObject.put("is_try", value.is_try);
            jsonObject.put("reqPkg", value.reqPkg);

            // Sampling happens after building, exactly as in trackHttp.
            JSONObject rtJson = buildTrackJson(context, MONITOR_LOG_TAG, "web_monitor", jsonObject);
            sampleTrack(rtJson.toString());
        } catch (Exception e) {
            Alog.e(TAG, "trackFileDownload", e);
        }
    }

    /**
     * 上报文件下载结果（按采样率），event_id 为 "file_download_monitor"
     */
    public static void trackFileDownloadResult(Context context, String downloadUrl, float fileSize, String fileType, long usedTime, String fileName, String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("download_url", downloadUrl);
            jsonObject.put("file_size", fileSize);
            jsonObject.put("file_type", fileType);
            jsonObject.put("downloaded_use_time", usedTime);
            jsonObject.put("file_name", fileName);
            jsonObject.put(MONITOR_RESULT, result);

            final JSONObject rtJson = buildTrackJson(context, MONITOR_LOG_TAG, "file_download_monitor", jsonObject);

            // buildTrackJson returns null when adding device state fails, and this check skips
            // sending in that case.
            if (rtJson != null) {
                sampleTrack(rtJson.toString());
            }

        } catch (JSONException e) {
            Alog.e(TAG, "trackFileDownload", e);
        }
    }

    /**
     * 上报系统与当前进程的内存情况（按采样率），event_id 为 "memory_monitor"；
     * 系统内存与 dalvik 内存以 MB 计，进程 pss/dirty 值由 KB 换算为 MB
     *
     * @param context 上下文
     */
    public static void trackMemoryInfo(Context context) {
        // Sampling comes first, so dropped calls make no system queries; the event is later sent
        // with trackInfo so it is not sampled twice.
        if (!checkSample()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            ActivityManager am = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);

            // For example, 2147483648 available bytes / 1024 / 1024 gives 2048.0 MB.
            jsonObject.put("system_avail_memory", memoryInfo.availMem / BYTES_IN_KILOBYTE / 1024);
            jsonObject.put("system_total_memory", memoryInfo.totalMem / BYTES_IN_KILOBYTE / 1024);
            jsonObject.put("system_low_memory", memoryInfo.lowMemory);
            jsonObject.put("system_threshold", memoryInfo.threshold / BYTES_IN_KILOBYTE / 1024);


            // 当前进程的内存占用情况
            int[] pid = new int[1];
            // A one-element pid array makes index 0 of the returned array this process.
            pid[0] = android.os.Process.myPid();
            Debug.MemoryInfo[] memoryProcessInfo = am.getProcessMemoryInfo(pid);

            // These values come in kilobytes, so a single division gives MB, for example 51200 KB
            // becomes 50.0.
            jsonObject.put("total_private_dirty", memoryProcessInfo[0].getTotalPrivateDirty() / BYTES_IN_KILOBYTE);
            jsonObject.put("total_shared_dirty", memoryProcessInfo[0].getTotalSharedDirty() / BYTES_IN_KILOBYTE);
            jsonObject.put("total_pss", memoryProcessInfo[0].getTotalPss() / BYTES_IN_KILOBYTE);
            jsonObject.put("native_pss", memoryProcessInfo[0].nativePss / BYTES_IN_KILOBYTE);
            jsonObject.put("dalvik_pss", memoryProcessInfo[0].dalvikPss / BYTES_IN_KILOBYTE);
            jsonObject.put("other_pss", memoryProcessInfo[0].otherPss / BYTES_IN_KILOBYTE);

            Runtime runtime = Runtime.getRuntime();
            // Runtime figures are in bytes and are divided twice, as with the system memory above.
            jsonObject.put("app_max_memory", runtime.maxMemory() / BYTES_IN_KILOBYTE / 1024);
            jsonObject.put("app_free_memory", runtime.freeMemory() / BYTES_IN_KILOBYTE / 1024);
            jsonObject.put("app_total_memory", runtime.totalMemory() / BYTES_IN_KILOBYTE / 1024);
            jsonObject.put("process_name", getCurProcessName(context));

            JSONObject rtJson = buildTrackJson(context, MONITOR_LOG_TAG, "memory_monitor", jsonObject);
            trackInfo(rtJson.toString());
        } catch (Exception e) {
            Alog.e(TAG, "trackMemoryInfo", e);
        }
    }

    private static String getCurProcessName(Context context) {
        // When the flag is false, the name comes straight from the app object each time. Otherwise
        // it is looked up through ProcessUtil once and then served from mProcessName while that
        // stays non-empty.
        if (!SpUtils.getCheckPlocy()) {
            return ContextUtil.getApp().getProcessName();
        }
        if (!TextUtils.isEmpty(mProcessName)) {
            return mProcessName;
        }
        mProcessName = ProcessUtil.getCurrentProcessFullName(context);
        return mProcessName;
    }


    /**
     * 监控进程被杀情况，event_id 为 "killed_process_monitor"；
     * 只上报上次上报时间之后发生、且不是进程自行退出或用户主动请求退出的记录
     *
     * @param context     上下文
     * @param processName 需要监控的进程名称
     */
    public static void trackProcessKilledEvent(Context context, String processName) {
        final ActivityManager am = context.getSystemService(ActivityManager.class);
        // ApplicationExitInfo and getHistoricalProcessExitReasons exist only from Android R (API
        // 30), so older versions report nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        // 返回本应用的历史进程退出原因列表
        final List<ApplicationExitInfo> historicalProcessExitReasons =
                am.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);


        if (historicalProcessExitReasons.isEmpty()) {
            return;
        }

        // The strict greater-than below skips a record whose timestamp equals the saved one, which
        // stops the latest record from being reported twice.
        final long lastReportKilledTime = SpUtils.getLastReportKilledTime();
        // 遍历进程退出原因列表
        for (ApplicationExitInfo item : historicalProcessExitReasons) {
            if (item.getProcessName().equals(processName)) {
                // 上次汇报时间之后发生的进程Killed才需要上报
                if (item.getTimestamp() > lastReportKilledTime) {
                    int reason = item.getReason();
                    // Clean exits and user-requested exits are left out; other reasons, such as
                    // low memory or crashes, are reported.
                    if (reason != ApplicationExitInfo.REASON_EXIT_SELF
                            && reason != ApplicationExitInfo.REASON_USER_REQUESTED) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("process_name", item.getProcessName());
                            jsonObject.put("reason", item.getReason());//被杀死的原因
                            jsonObject.put("description", item.getDescription());
                            jsonObject.put("timestamp", item.getTimestamp());//杀进程发生时间
                            jsonObject.put("msg", item.toString());
                            JSONObject rtJson = buildTrackJson(context, MONITOR_LOG_TAG, "killed_process_monitor", jsonObject);
                            if (rtJson != null) {
                                // Sent without sampling, so every qualifying kill reaches the
                                // tracker.
                                trackInfo(rtJson.toString());
                            }
                        } catch (JSONException e) {
                            Alog.e(TAG, "trackProcessKilledEvent", e);
                        }

                    }
                }
            }
        }

        // Android returns exit records newest first, so element 0 holds the latest timestamp. It
        // is saved even when that record belongs to another process, so the next call ignores
        // everything up to it.
        SpUtils.setLastReportKilledTime(historicalProcessExitReasons.get(0).getTimestamp());
    }


    /**
     * Adds device state to the caller's logMap object itself, then wraps it as log_tag, event_id
     * and log_map. It returns null if any step throws, which leaves jsonObject unset.
     */
    private static JSONObject buildTrackJson(Context context, String logTag, String event_id, JSONObject logMap) {
        JSONObject jsonObject = null;
        try {
            logMap.put("is_screen_on", DeviceInfoUtil.isScreenOn(context));
            logMap.put("is_unlock_screen", !DeviceInfoUtil.isKeyguardLocked(context));
            // Foreground here means the app currently has a top activity.
            logMap.put("is_foreground", ContextUtil.getApp().getTopActivity() != null);
            logMap.put("net_available", ContextUtil.getApp().getNetworkMonitor().isAvailable());

            jsonObject = new JSONObject();
            jsonObject.put("log_tag", logTag);
            jsonObject.put("event_id", event_id);
            jsonObject.put("log_map", logMap);
        } catch (Exception e) {
            Alog.e(TAG, "buildTrackJson", e);
        }

        return jsonObject;
    }

    private static void sampleTrack(String value) {
        if (!checkSample()) {
            return;
        }
        trackInfo(value);
    }

    /**
     * Uses the configured appMonitor.rate, or 0.3 when the config is missing or the rate is zero
     * or negative. nextFloat gives a value in [0, 1), and the event is kept when that value is at
     * most the rate. With rate 0.3, a draw of 0.25 keeps it and 0.31 drops it; a rate of 1 or more
     * keeps every event.
     */
    private static boolean checkSample() {
        float rate = 0;
        RespConfig.AppConfig appConfig = UserConfigManager.getInstance().getAppConfig();
        if (appConfig != null && appConfig.appMonitor != null) {
            rate = appConfig.appMonitor.rate;
        }

        if (rate <= 0) {
            rate = 0.3F;
        }

        Random mRandom = new Random();

        // 随机采样
        float random = mRandom.nextFloat();
        Alog.d(TAG, "rate = " + rate + " random = " + random);
        return !(random > rate);
    }


    /**
     * An empty or null string is dropped; anything else is forwarded through TrackHelper's IPC
     * path.
     */
    private static void trackInfo(String value) {
        if (TextUtils.isEmpty(value)){
            return;
        }
        TrackHelper.getInstance().trackWithIpc(value);
    }


    /**
     * Each field is written under the same-named key by trackWeb.
     */
    public static class TrackWebValue {
        public String web_type;
        public String web_url;
        public long page_start_timestamp;
        public long page_finished_time;
        public long loading_start_timestamp;
        public long loading_finished_time;
        public String result;
        public boolean is_try;

        public String reqPkg;
    }

    /**
     * Filled by HttpMonitorInterceptor and written by trackHttp under keys matching the field
     * names.
     */
    public static class TrackHttpValue {
        public String http_url;
        public String protocol;
        public String http_ip;
        public String http_msg;
        public String result;
        public int http_code;
        public int api_code;

        public long http_time;
        public long dns_time;
        public long tcp_time;
        public long tls_time;

        public long request_timestamp;
        public long request_header_size;
        public long request_body_size;
        public long header_upload_time;
        public long body_upload_time;

        public long response_timestamp;
        public long response_header_size;
        public long response_body_size;

        public long header_download_time;
        public long body_download_time;

    }

}
