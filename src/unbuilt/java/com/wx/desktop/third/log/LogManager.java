/*
 * Sets up a per-process file logger on a background thread and hands out an ILogWrapper for
 * writing logs. initLog resolves the log directory and id provider on the caller's thread, then
 * builds the logger in the background; until that finishes, logger stays null and getLogWrapper
 * returns a default wrapper that writes to the platform log. The instance is a lazily created
 * singleton whose logger and logWrapper fields are read from several threads. Trace uploads and
 * feedback reports reuse the built logger, and failures are reported as tracking errors named
 * after the current process.
 */
package com.wx.desktop.third.log;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.ResponseWrapper;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;
import com.wx.desktop.api.log.ILogWrapper;
import com.wx.desktop.api.stdid.IStdIDProvider;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.ProcessUtil2;

import common.core.log.util.LogUtil2;

import java.io.File;

class LogManager {

    /**
     * Maps the suffix after the first ':' in a process name to an error event name; "app:pendant"
     * gives "pendant_error", while a name with no suffix, "main_process" or an unknown suffix
     * gives "wallpaper_error".
     */
    public static String getProcessErrorEvent(String processName) {
        LogUtil2.debug("log_manager", "getCurrentProcessEvent  processName=" + processName);
        String process = "wallpaper";
        // With several colons only the second part is used, so "app:bathmos:x" still maps to
        // "bathmos_error".
        String[] loc = processName.split(":");
        if (loc != null && loc.length > 1) {
            process = loc[1];
            LogUtil2.info("log_manager", "getCurrentProcessEvent errorProcessName=" + process);
        }

        String errorEvent = "wallpaper_error";
        switch (process) {
            case "bathmos":
                errorEvent = "bathmos_error";
                break;

            case "pendant":
                errorEvent = "pendant_error";
                break;

            case "main_process":
                errorEvent = "wallpaper_error";
                break;

            default:
                break;
        }
        return errorEvent;
    }

    /**
     * The nested holder class defers creating the instance until getInstance first touches it, and
     * class loading makes that creation happen once.
     */
    private static class SingletonHolder {
        public static final LogManager INSTANCE = new LogManager();
    }

    /**
     * Stays null until the background build completes or forever if setup bails out, so every use
     * below checks it first.
     */
    private volatile Logger logger;
    private volatile ILogWrapper logWrapper;

    static synchronized LogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns a "space_log" folder under the app's external files directory, or null when that
     * storage is unavailable.
     */
    private static String getLogDirectory(Context context) {
        File logDir = context.getExternalFilesDir(null);
        if (logDir != null) {
            return logDir.getAbsolutePath() + "/space_log/";
        }
        return null;
    }

    private void createLogger(String logPath, boolean logcatSwitch, String processName,
                              final IStdIDProvider idProvider,
                              final Context appContext) {
        // Runs on the background executor; console output is VERBOSE when either the passed switch
        // or the system logcat switch is on, otherwise -1, while files keep DEBUG and older
        // entries expire after 7 days.
        logger = Logger.newBuilder()
                .withHttpDelegate(new LogUploader())
                .logFilePath(logPath)
                .fileLogLevel(Log.DEBUG)
                .logNamePrefix("ipspace")
                .consoleLogLevel(logcatSwitch || LogUtil2.loadSystemLogcatSwitch() ? Log.VERBOSE : -1)
                .fileExpireDays(7)
                .setProcessName(processName)
                .setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getGuid() {
                        return "";
                    }

                    @Override
                    public String getDuid() {
                        return idProvider.getDuid();
                    }

                    @Override
                    public String getOuid() {
                        return idProvider.getOuid();
                    }
                })
                .create(appContext);
        if (logger != null) {
            // Locks the same monitor as getLogWrapper, so the real wrapper replaces any default
            // that callers received earlier.
            synchronized (this) {
                logWrapper = new SimpleLogWrapper(logger.getSimpleLog(), processName, logcatSwitch);
            }
        }
    }

    private void initLoggerAsync(final Context context, String processName, boolean logcatSwitch) {
        String logPath = getLogDirectory(context);
        // Without a directory no logger is built, leaving logger null for the rest of the process.
        if (logPath == null) {
            LogUtil2.error("log_manager", "log file path is null");
            TrackHelper.getInstance().trackUnexpectedError(getProcessErrorEvent(ProcessUtil2.getProcessName(context)), "log file path is null");
            return;
        }

        // Looked up on the calling thread and captured for the background build, whose id
        // callbacks forward DUID and OUID to it.
        final IStdIDProvider idProvider = ARouter.getInstance().navigation(IStdIDProvider.class);
        LogUtil2.debug("log_manager", "isLogcat =" + logcatSwitch +
                " loadSystemLogcatSwitch()=" + LogUtil2.loadSystemLogcatSwitch());
        ThreadPools.getBackgroundExecutor().execute(() ->
                createLogger(logPath, logcatSwitch, processName, idProvider, context));
    }

    /**
     * Caller must ensure logger is non-null; the listener is replaced on each call and upload
     * failures are reported as tracking errors.
     */
    private void uploadTrace(UserTraceConfigDto userTraceConfigDto) {
        LogUtil2.info("log_manager", "mUserTraceConfigDto" + userTraceConfigDto.toString());
        logger.setUploaderListener(new UploadManager.UploaderListener() {
            @Override
            public void onUploaderFailed(String message) {
                LogUtil2.info("log_manager", "onUploaderFailed:" + message);
                TrackHelper.getInstance().trackUnexpectedError(LogManager.getProcessErrorEvent(ProcessUtil2.getProcessName(ContextUtil.getContext())), message);
            }

            @Override
            public void onUploaderSuccess() {
                LogUtil2.info("log_manager", "onUploaderSuccess");
            }
        });
        // A force flag of exactly 1 marks the upload as forced; any other value does not.
        boolean isForce = userTraceConfigDto.getForce() == 1;
        String traceId = IDiffProvider.Companion.get().getLogBusiness();
        // Passes the value from getLogBusiness first, then the config's trace id as text, with its
        // begin and end times.
        logger.upload(traceId, "" + userTraceConfigDto.getTraceId(),
                userTraceConfigDto.getBeginTime(), userTraceConfigDto.getEndTime(), isForce, "");
    }

    /**
     * A no-op before the logger exists; sync is passed straight to the logger's flush.
     */
    public void flush(boolean sync) {
        if (logger != null) {
            logger.flush(sync);
        }
    }

    /**
     * Never returns null: before the real wrapper is set it installs a default one with no
     * underlying logger, which writes to the platform log instead.
     */
    public synchronized ILogWrapper getLogWrapper() {
        if (logWrapper == null) { // 当logWrapper初始化失败时，返回一个默认的Wrapper
            logWrapper = new SimpleLogWrapper(null, "default", false);
        }
        return logWrapper;
    }

    public void initLog(Context context, String processName, boolean mLogcatSwitch) {
        initLoggerAsync(context, processName, mLogcatSwitch);
    }

    /**
     * 问题反馈上传日志
     */
    public void reportFeedback(String content) {
        LogUtil2.debug("log_manager", "reportUpload ");
        if (logger == null) {
            LogUtil2.error("log_manager", "mLog is null Please check ");
            TrackHelper.getInstance().trackUnexpectedError(LogManager.getProcessErrorEvent(ProcessUtil2.getProcessName(ContextUtil.getContext())), "mLog is null Please check");
            return;
        }
        // Flushes synchronously first so buffered entries fall inside the uploaded window.
        logger.flush(true);
        logger.setReporterListener(new UploadManager.ReportUploaderListener() {
            @Override
            public void onReporterSuccess(ResponseWrapper response) {
                LogUtil2.info("log_manager", "用户反馈成功,reportId = " + response.getReportId());
            }

            @Override
            public void onReporterFailed(String message, UploadManager.ReportBody reportBody) {
                LogUtil2.error("log_manager", "用户反馈失败--错误信息：" + message);
                TrackHelper.getInstance().trackUnexpectedError(LogManager.getProcessErrorEvent(ProcessUtil2.getProcessName(ContextUtil.getContext())), message);
            }
        });
        long endTime = System.currentTimeMillis();
        // The window covers the last 4 * 60 * 60 * 1000 = 14,400,000 ms, that is four hours up to
        // now.
        long startTime = endTime - 4 * 60 * 60 * 1000; //多传四个小时的日志
        logger.reportUpload("ipspace", "ipspace", startTime, endTime, false, "", "1903", content, "YOUR_FEEDBACK_KEY");
    }

    /**
     * Before the background build finishes this reaches only the global switch and any existing
     * wrapper; the logger built later takes its console level from the switches passed to initLog.
     */
    public void setLogEnabled(boolean isLogOpen) {
        if (logWrapper != null) {
            logWrapper.setConsoleEnabled(isLogOpen);
        }
        // 统一的日志开关，由logManager进行控制
        Logger.setLogPrint(isLogOpen);
        if (logger != null) {
            logger.setConsoleLogLevel(isLogOpen ? Log.VERBOSE : -1);
        }
    }

    /**
     * Skips the request silently when the logger has not been built yet, so the trace config is
     * not kept for later.
     */
    public void uploadIfReady(UserTraceConfigDto userTraceConfigDto) {
        if (logger == null) {
            return;
        }
        uploadTrace(userTraceConfigDto);
    }

}
