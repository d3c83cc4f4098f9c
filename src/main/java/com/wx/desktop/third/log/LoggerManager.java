/*
 * Owns one process-wide Logger plus the IWrapDeskTopLogProvider wrapper that other code logs
 * through. init resolves a directory under the app's external files dir, then builds the Logger on
 * a background executor with LogDefaultHttpDelegate handling its network calls. Until that build
 * finishes mLog is null: uploadLogMsg and flush skip, reportUpload reports an error, and
 * setEnableLogcat applies only the global switch. getWrapDeskTopLog serves a fallback wrapper
 * without an underlying log until the builder swaps in one backed by the created logger. Upload
 * and report failures go to TrackHelper under an event name taken from the process-name suffix.
 */
package com.wx.desktop.third.log;

import android.content.Context;
import android.util.Log;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.ProcessUtil;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.ResponseWrapper;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;
import com.wx.desktop.api.log.IWrapDeskTopLogProvider;
import com.wx.desktop.api.stdid.IStdIDProvider;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;

/**
 * @ClassName LoggerManager
 * @Description 简要描述:日志管理:Logger在子线程中稍后初始化，以免影响主线程启动。
 */
class LoggerManager {
    private static final String TAG = "log_manager";

    /**
     * 1*60*60*1000*4 = 14,400,000 ms, or four hours, which still fits in an int; it is the window
     * reportUpload sends.
     */
    private static final int REPORT_INTERVAL_TIME = 1 * 60 * 60 * 1000 * 4;
    private static final String LOG_PATH = "/space_log/"; // 设置日志路径
    private static final String IPSPACE = "ipspace";
    private static final String LOG_NAME_PREFIX = "ipspace";
    private static final int DEFAULT_MAX_LOG_IN_DAYS = 7;
    private static final String LOG_UPLOAD_KEY = "YOUR_LOG_UPLOAD_APP_ID";     // 日志上报appId
    private static final String LOG_UPLOAD_SECRET = "YOUR_LOG_UPLOAD_SECRET";  // 日志上传密钥
    /**
     * Written under the instance lock, both in getWrapDeskTopLog and in the background builder.
     */
    private volatile IWrapDeskTopLogProvider mProvider;

    /**
     * Null until the background build completes, and it stays null if create returns null or the
     * log path could not be resolved.
     */
    private volatile Logger mLog;

    /*offer an instance interface*/

    static synchronized LoggerManager getInstance() {
        return LoggerManager.SingletonHolder.instance;
    }

    /**
     * 初始化
     *
     * @param context  ApplicationContext
     * @param processName 进程名
     * @param showLogs 是否输出到logcat
     */
    public void init(Context context, String processName, boolean showLogs) {
        onCreateLogger(context, processName, showLogs);
    }

    /**
     * A caller that gets the wrapper before the build finishes keeps the fallback with a null log;
     * later calls return the replacement.
     */
    public synchronized IWrapDeskTopLogProvider getWrapDeskTopLog() {
        if (mProvider == null) {
            mProvider = new WrapDeskTopLog(null, ProcessUtil.getProcessName(), false);
        }
        return mProvider;
    }

    private void onCreateLogger(Context context, String processName, boolean showLogs) {
        String logFilePath = getLogAppSpecificFilePath(context);
        // Without a path the logger is never built, so every method that depends on mLog keeps
        // skipping for the rest of the process.
        if (logFilePath == null) {
            Alog.e(TAG, "log file path is null");
            TrackHelper.getInstance().error(getCurrentProcessEvent(ProcessUtil.getCurrentProcessFullName(context)), "log file path is null");
            return;
        }
        // Fetched on the calling thread and captured by the lambda; the ID callbacks query it each
        // time the logger asks.
        IStdIDProvider stdIdProvider = IStdIDProvider.Companion.get();
        Log.d(TAG, "isLogcat =" + showLogs + " loadSystemLogcatSwitch()=" + Alog.loadSystemLogcatSwitch());
        ExecutorFactory.background().execute(() -> {
            // 控制台日志级别: 2 输出, -1 关闭
            mLog = Logger
                    .newBuilder()
                    .withHttpDelegate(new LogDefaultHttpDelegate())
                    .logFilePath(logFilePath)
                    .fileLogLevel(3)
                    .logNamePrefix(LOG_NAME_PREFIX)
                    .consoleLogLevel(showLogs || Alog.loadSystemLogcatSwitch() ? 2 : -1)
                    .fileExpireDays(DEFAULT_MAX_LOG_IN_DAYS)
                    .setProcessName(processName)
                    .setOpenIdProvider(new Settings.IOpenIdProvider() {
                        @Override
                        public String getOuid() {
                            return stdIdProvider.getOUID();
                        }

                        @Override
                        public String getDuid() {
                            return stdIdProvider.getDUID();
                        }

                        @Override
                        public String getGuid() {
                            return "";
                        }
                    })
                    .create(context);
            if (mLog != null) {
                // Same lock as getWrapDeskTopLog, so the swap cannot interleave with that method's
                // lazy creation.
                synchronized (LoggerManager.this) {
                    mProvider = new WrapDeskTopLog(mLog.getSimpleLog(), processName, showLogs);
                }
            }
        });
    }

    /**
     * Silently ignored before the logger exists.
     */
    public void uploadLogMsg(UserTraceConfigDto userTraceConfigDto) {
        if (mLog == null) {
            return;
        }
        upload(userTraceConfigDto);
    }

    private void upload(UserTraceConfigDto userTraceConfigDto) {
        // userTraceConfigDto must not be null, since toString is called on it here.
        Alog.i(TAG, "mUserTraceConfigDto" + userTraceConfigDto.toString());
        // Replaces any previously set upload listener, so only the latest upload's outcome is
        // logged and tracked.
        mLog.setUploaderListener(new UploadManager.UploaderListener() {

            @Override
            public void onUploaderSuccess() {
                Alog.i(TAG, "onUploaderSuccess");
            }

            @Override
            public void onUploaderFailed(String msg) {
                Alog.i(TAG, "onUploaderFailed:" + msg);
                TrackHelper.getInstance().error(getCurrentProcessEvent(ProcessUtil.getCurrentProcessFullName(ContextUtil.getContext())), msg);
            }
        });
        // Only a value of exactly 1 forces the upload; 0, 2 or any other value does not.
        boolean forceUpload = userTraceConfigDto.getForce() == 1;
        String businessName = IDiffProvider.Companion.get().getLogBusiness();
        mLog.upload(businessName, "" + userTraceConfigDto.getTraceId(),
                userTraceConfigDto.getBeginTime(), userTraceConfigDto.getEndTime(), forceUpload, "");
    }

    /**
     * Does nothing until the background build has set mLog.
     */
    public void flush(boolean sync) {
        if (mLog != null) {
            mLog.flush(sync);
        }
    }

    /**
     * Applies to three places: the current wrapper, the global Logger print flag, and the instance
     * console level (2 on, -1 off, the same mapping as the builder).
     */
    public void setEnableLogcat(boolean showLogs) {
        if (mProvider != null) {
            mProvider.setSystemSwitch(showLogs);
        }
        Logger.setLogPrint(showLogs);
        if (mLog != null) {
            mLog.setConsoleLogLevel(showLogs ? 2 : -1);
        }
    }

    public void reportUpload(String content) {
        Alog.d(TAG, "reportUpload ");
        if (mLog == null) {
            Alog.e(TAG, "mLog is null Please check ");
            TrackHelper.getInstance().error(getCurrentProcessEvent(ProcessUtil.getCurrentProcessFullName(ContextUtil.getContext())), "mLog is null Please check");
            return;
        }
        // Flushes synchronously so buffered lines reach the files before the report reads its time
        // window.
        mLog.flush(true);
        mLog.setReporterListener(new UploadManager.ReportUploaderListener() {

            @Override
            public void onReporterSuccess(ResponseWrapper wrapper) {
                Alog.i(TAG, "用户反馈成功,reportId = " + wrapper.getReportId());
            }

            @Override
            public void onReporterFailed(String msg, UploadManager.ReportBody reportBody) {
                Alog.e(TAG, "用户反馈失败--错误信息：" + msg);
                TrackHelper.getInstance().error(getCurrentProcessEvent(ProcessUtil.getCurrentProcessFullName(ContextUtil.getContext())), msg);
            }
        });
        long endTimeStamp = System.currentTimeMillis();
        // For example, now = 1,000,000,000,000 gives a start of 999,985,600,000, four hours
        // earlier.
        long startTimeStamp = endTimeStamp - REPORT_INTERVAL_TIME;
        mLog.reportUpload(IPSPACE, "ipspace", startTimeStamp, endTimeStamp, false, "", LOG_UPLOAD_KEY, content, LOG_UPLOAD_SECRET);
    }


    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and then this returns
     * null. Otherwise it returns something like "<dir>/space_log/".
     */
    private static String getLogAppSpecificFilePath(Context context) {
        String path = null;
        File logFileDir = context.getExternalFilesDir(null);
        if (logFileDir != null) {
            path = logFileDir.getAbsolutePath() + LOG_PATH;
        }
        return path;
    }

    /**
     * Uses the text after the first colon: "pkg:pendant" gives pendant_error and "pkg:bathmos"
     * gives bathmos_error. "pkg" (no colon), "pkg:main" or any unknown suffix gives
     * wallpaper_error. fullProcessName must not be null.
     */
    public static String getCurrentProcessEvent(String fullProcessName) {
        Alog.d(TAG, "getCurrentProcessEvent  processName=" + fullProcessName);
        String event = "wallpaper_error";
        String localProcess = "";
        String[] processSplit = fullProcessName.split(":");
        if (processSplit != null && processSplit.length > 1) {
            localProcess = processSplit[1];
            Alog.i(TAG, "getCurrentProcessEvent errorProcessName=" + localProcess);
        }

        switch (localProcess) {
            case "main":
                event = "wallpaper_error";
                break;
            case "pendant":
                event = "pendant_error";
                break;
            case "bathmos":
                event = "bathmos_error";
                break;
            default:
                break;
        }
        return event;
    }

    /*instance singleton mode*/
    private static class SingletonHolder {
        public static final LoggerManager instance = new LoggerManager();
    }
}
