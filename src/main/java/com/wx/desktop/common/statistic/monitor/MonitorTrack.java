/*
 * Builds monitoring events for HTTP calls, file downloads, web page loads, memory use and
 * system-killed processes, and sends them through TrackHelper.trackWithIpc. Each public method
 * fills a JSON log map. buildTrackJson then adds screen, lock, foreground and network state and
 * wraps the map under log_tag "110" with the method's own event_id, and reportJson sends the
 * result as a string. HTTP, download and web events pass through reportIfSampled. The memory
 * method checks the sample rate itself before collecting anything. Killed-process events are not
 * sampled and are deduplicated by a timestamp stored in SpUtils.
 */
package com.wx.desktop.common.statistic.monitor;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.wx.desktop.common.config.UserConfigProvider;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.httpapi.model.config.RespConfig;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.ProcessUtil2;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import common.core.log.util.LogUtil2;

public class MonitorTrack {
    // 根据配置的概率进行采样上报
    private static boolean shouldReport(){
        // The rate comes from appMonitor.rate in the app config and falls back to 0.3 when the
        // config is missing or the rate is zero or negative.
        RespConfig.AppConfig appConfig = UserConfigProvider.getInstance().getAppConfig();
        float rate = 0;
        if(appConfig != null && appConfig.appMonitor != null){
            rate =appConfig.appMonitor.rate;
        }
        if(rate <= 0){ // 兜底值
            rate = 0.3f;
        }
        Random random = new Random();
        // 0~1.0f
        float currentRand = random.nextFloat();
        LogUtil2.info(" MonitorTrack","rate = " + rate + " random = " + currentRand);
        // nextFloat is in [0, 1), so an event is kept when the draw is at most the rate. With rate
        // 0.3, a draw of 0.25 reports and 0.4 does not, and a rate of 1 or more always reports.
        return !(currentRand > rate);
    }

    /**
     * Cached only on the path taken after the policy check passes; before that, the app's
     * getProcessName is asked each time. An empty result is queried again on the next call.
     */
    private static String processName;
    private static String getProcessName(Context context) {
        if(!SpUtils.isCheckPolicy()){
            return ContextUtil.getApp().getProcessName();
        }
        if(!TextUtils.isEmpty(processName)){
            return processName;
        }
        String p = ProcessUtil2.getProcessName(context);
        processName = p;
        return p;
    }

    private static JSONObject buildTrackJson(Context context,String tag, String eventId, JSONObject logMap) {
        JSONObject eventJson = null;
        try {
            // Adds the device-state keys to the caller's map in place; on any exception the method
            // returns null instead of a wrapper.
            logMap.put("is_screen_on", DeviceInfoUtil.isScreenInteractive(context));
            logMap.put("is_unlock_screen", !DeviceInfoUtil.isScreenLocked(context));
            logMap.put("is_foreground", ContextUtil.getApp().getTopActivity() != null); // 是否有activity在前台
            logMap.put("net_available", ContextUtil.getApp().getNetworkMonitor().isAvailable()); // 网络状态
            eventJson = new JSONObject();
            eventJson.put("log_tag", tag);
            eventJson.put("event_id", eventId);
            eventJson.put("log_map", logMap);
        } catch (Exception e) {
            LogUtil2.error(" MonitorTrack", "buildTrackJson", e);
        }
        return eventJson;
    }

    /**
     * 文件下载信息<br>
     * tags: file_download_monitor<br>
     * url: download_url<br>
     * 文件大小：file_size<br>
     * 文件类型：file_type<br>
     * 文件名：file_name<br>
     * 下载耗时：downloaded_use_time<br>
     * 下载结果：result<br>
     */
    public static void trackFileDownload(Context context, String downloadUrl, float fileSize,
                                         String fileType, long downloadUseTime, String fileName,
                                         String result) {
        JSONObject logMap = new JSONObject();
        try {
            logMap.put("download_url", downloadUrl);
            logMap.put("file_size", fileSize);
            logMap.put("file_type", fileType);
            logMap.put("downloaded_use_time", downloadUseTime);
            logMap.put("file_name", fileName);
            logMap.put("result", result);
            // The JSON is fully built before sampling, so this work is done even for events that
            // reportIfSampled then drops.
            String msg = buildTrackJson(context, "110", "file_download_monitor", logMap).toString();
            reportIfSampled(msg);
        } catch (JSONException e) {
            LogUtil2.error(" MonitorTrack", "trackFileDownload", e);
        }
    }

    /**
     * http网络监听拦截器，统计所有http网络请求<br>
     * tags: http_monitor<br>
     * url: http_url<br>
     * protocol: protocol->HTTP/1.1、h2 等<br>
     * 网络层耗时: http_time<br>
     * 发起请求的时间: request_timestamp<br>
     * 请求头大小: request_header_size byte<br>
     * 请求体大小: request_body_size byte<br>
     * 收到响应的时间: response_timestamp<br>
     * 响应头大小: response_header_size byte<br>
     * 响应体大小: response_body_size byte<br>
     *
     * http响应码: http_code<br>
     * 响应消息: http_msg<br>
     * 接口返回信息: result<br>
     * 接口返回码: api_code<br>
     */
    public static void trackHttp(Context context, HttpMonitorInfo info) {
        JSONObject logMap = new JSONObject();
        try {
            // Fields the interceptor could not fill go out as 0 for numbers, while null strings
            // remove their key, because JSONObject.put with a null value removes the mapping.
            logMap.put("http_url", info.httpUrl);
            logMap.put("protocol", info.protocol);
            logMap.put("http_time", info.httpTime);
            logMap.put("request_timestamp", info.requestTimestamp);
            logMap.put("request_header_size", info.requestHeaderSize);
            logMap.put("request_body_size", info.requestBodySize);
            logMap.put("response_timestamp", info.responseTimestamp);
            logMap.put("response_header_size", info.responseHeaderSize);
            logMap.put("response_body_size", info.responseBodySize);
            logMap.put("http_code", info.httpCode);
            logMap.put("http_msg", info.message);
            logMap.put("result", info.result);
            logMap.put("api_code", info.apiCode);
            String msg = buildTrackJson(context, "110", "http_monitor", logMap).toString();
            reportIfSampled(msg);
        } catch (Exception e) {
            LogUtil2.error(" MonitorTrack", "trackFileDownload", e);
        }
    }

    private static void reportIfSampled(String eventJsonStr) {
        // Each call makes a fresh random draw, so sampling is decided independently for every
        // event.
        if (!shouldReport()) {
            return;
        }
        reportJson(eventJsonStr);
    }
    private static void reportJson(String eventJsonStr) {
        // Empty strings are never passed to TrackHelper.
        if (TextUtils.isEmpty(eventJsonStr)) return;
        TrackHelper.getInstance().trackWithIpc(eventJsonStr);
    }

    /**
     * 统计内存信息<br>
     * tags: memory_monitor<br>
     * 可用内存：system_avail_memory MB<br>
     * 系统总内存：system_total_memory MB<br>
     * 是否处于低内存：system_low_memory boolean<br>
     * 触发内存清理阈值：system_threshold MB<br>
     *
     * 进程脏内存：total_private_dirty MB
     * 其它进程共享内存：total_shared_dirty MB
     *总的PSS：total_pss MB<br>
     * native heap pss：native_pss MB<br>
     * dan PSS Dalvik heap pss：dalvik_pss MB<br>
     * other pss：other_pss MB<br>
     *
     * 最大可分配内存：app_max_memory MB<br>
     * 已分配内存中的剩余空间：app_free_memory MB<br>
     * 已经分配的内存：app_total_memory MB<br>
     */
    public static void trackMemoryInfo(Context context) {
        // Sampling is decided before any memory query, so a skipped sample costs no system calls.
        if (!shouldReport()) {
            return;
        }
        JSONObject logMap = new JSONObject();
        try {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // a 系统可用内存
            logMap.put("system_avail_memory", mi.availMem / 1024F / 1024F);
            // b 系统总内存
            logMap.put("system_total_memory", mi.totalMem / 1024F / 1024F);
            // c 是否处于低内存
            logMap.put("system_low_memory", mi.lowMemory);
            // d 触发内存清理阈值
            logMap.put("system_threshold", mi.threshold / 1024F / 1024F);

            // Only one pid is requested, so the array has one entry. Its values are in KB, and one
            // division by 1024 gives MB; for example, a total PSS of 51200 KB becomes 50.0.
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            // a 进程脏内存(进程实际占用的真实物理内存)
            logMap.put("total_private_dirty", memoryInfos[0].getTotalPrivateDirty()/1024F);
            // b 其它进程共享内存(多进程加载相同资源时，实际占用的实际物理内存)
            logMap.put("total_shared_dirty", memoryInfos[0].getTotalSharedDirty()/1024F);
            // c 总的PSS
            logMap.put("total_pss", memoryInfos[0].getTotalPss() / 1024F);
            // native heap pss
            logMap.put("native_pss", memoryInfos[0].nativePss / 1024F);
            // dan PSS Dalvik heap pss
            logMap.put("dalvik_pss", memoryInfos[0].dalvikPss / 1024F);
            // other pss
            logMap.put("other_pss", memoryInfos[0].otherPss / 1024F);

            Runtime runtime = Runtime.getRuntime();
            // a 最大可分配内存
            logMap.put("app_max_memory", runtime.maxMemory() / 1024F / 1024F);
            // b 已分配内存中的剩余空间
            logMap.put("app_free_memory", runtime.freeMemory() / 1024F / 1024F);
            // c 已经分配的内存
            logMap.put("app_total_memory", runtime.totalMemory() / 1024F / 1024F);
            logMap.put("process_name", getProcessName(context));

            String msg = buildTrackJson(context, "110", "memory_monitor", logMap).toString();
            // Sent directly because the sample check was already made at the top.
            reportJson(msg);
        } catch (Exception e) {
            LogUtil2.error(" MonitorTrack", "trackMemoryInfo", e);
        }
    }

    /**
     *  系统杀进程信息<br>
     *  tags: killed_process_monitor<br>
     *  进程名：process_name<br>
     *  系统AMS给出的杀死进程原因：reason<br>
     *  系统AMS给出的进程被杀原因描述：description<br>
     *  系统杀进程时间戳：timestamp<br>
     *  最原始的信息：msg<br>
     *
     * @param context 上下文
     * @param killedProcessName 被杀进程名称
     */
    public static void trackProcessKilled(Context context, String killedProcessName) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // ApplicationExitInfo is only available from API 30
            return;
        }
        // 获取该应用的所有进程退出原因
        List<ApplicationExitInfo> exitReasons = activityManager
                .getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);
        // 如果结果为空
        if (exitReasons.isEmpty()) {
            return;
        }
        // Only records newer than the last saved timestamp are reported, so repeated calls do not
        // resend the same exit.
        long lastKilledTime = SpUtils.getLastReportKilledTime();
        for(ApplicationExitInfo applicationExitInfo : exitReasons){
            // Records of other processes are skipped here, but they still affect the timestamp
            // saved below.
            if (!applicationExitInfo.getProcessName().equals(killedProcessName)){
                continue;
            }
            if(applicationExitInfo.getTimestamp() <= lastKilledTime){
                continue;
            }
            int reason = applicationExitInfo.getReason();
            // 忽略特定类别的杀进程事件
            if( reason == ApplicationExitInfo.REASON_EXIT_SELF || reason == ApplicationExitInfo.REASON_USER_REQUESTED){
                continue;
            }
            JSONObject logMap = new JSONObject();
            try{
                logMap.put("process_name", applicationExitInfo.getProcessName());
                logMap.put("reason", reason);
                logMap.put("description", applicationExitInfo.getDescription());
                logMap.put("timestamp", applicationExitInfo.getTimestamp());
                logMap.put("msg", applicationExitInfo.toString());
                String msg = buildTrackJson(context, "110", "killed_process_monitor", logMap).toString();
                reportJson(msg);
            }catch (JSONException e){
                LogUtil2.error(" MonitorTrack", "trackProcessKilledEvent", e);
            }
        }

        // Saves the timestamp of the first, newest record for any process. Later calls then skip
        // everything at or before it, whether or not anything was sent this time.
        SpUtils.setLastReportKilledTime(exitReasons.get(0).getTimestamp());
    }

    /**
     * web页面监听信息<br>
     * tags: web_monitor<br>
     * web容器类型: web_type<br>
     *
     * url: web_url<br>
     *
     * 页面开始加载的时间: page_start_timestamp<br>
     * 页面完成加载的时间: page_finished_time<br>
     * 页面耗时：page_finished_time - page_start_timestamp<br>
     *
     * 开始加载时间：loading_start_timestamp<br>
     * 完成加载的时间：loading_finished_time<br>
     * 加载耗时：loading_finished_time - loading_start_timestamp<br>
     *
     * 加载结果：result<br>
     * reqPkg<br>
     * 是否为体验用户：is_try<br>
     */
    public static void trackWeChat(Context context, WebMonitorInfo info) {
        // Durations are not computed here: the start and finish timestamps are both sent, and the
        // page and loading times are their differences.
        JSONObject logMap = new JSONObject();
        try {
            logMap.put("web_type", info.webType);
            logMap.put("web_url", info.webUrl);
            logMap.put("page_start_timestamp", info.pageStartTimestamp);
            logMap.put("page_finished_time", info.pageFinishedTime);
            logMap.put("loading_start_timestamp", info.loadingStartTimestamp);
            logMap.put("loading_finished_time", info.loadingFinishedTime);
            logMap.put("result", info.result);
            logMap.put("is_try", info.isTry);
            logMap.put("reqPkg", info.reqPkg);
            String msg = buildTrackJson(context, "110", "web_monitor", logMap).toString();
            // Shares the sampling rule with HTTP and download events, so only about the configured
            // fraction of page loads is reported.
            reportIfSampled(msg);
        } catch (Exception e) {
            LogUtil2.error(" MonitorTrack", "trackFileDownload", e);
        }
    }

    /**
     * Plain holder filled by the caller, with each field copied under its own key in trackWeChat.
     */
    public static class WebMonitorInfo{
        public String webType;
        public String webUrl;
        public long pageStartTimestamp;
        public long pageFinishedTime;
        public long loadingStartTimestamp;
        public long loadingFinishedTime;
        public String result;
        public boolean isTry;
        public String reqPkg;
    }

    /**
     * Filled by HttpMonitorInterceptor. apiCode and result come from the decrypted response body
     * and stay 0 and null when the body cannot be read.
     */
    public static class HttpMonitorInfo{
        public String httpUrl;
        public String protocol;
        public int httpCode;
        public String message;
        public long httpTime;
        public long requestTimestamp;
        public long requestBodySize;
        public long requestHeaderSize;
        public long responseTimestamp;
        public long responseBodySize;
        public long responseHeaderSize;
        public String result;
        public int apiCode;
    }
}
