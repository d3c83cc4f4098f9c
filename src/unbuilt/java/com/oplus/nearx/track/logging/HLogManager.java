/*
 * Wraps an optional HLog Logger for the tracking library. A static check records whether the
 * Logger class can load, and each public operation except getInstance and setUploadEnabled returns
 * early when it can't. init must run before printLog or checkUpload can do anything, because
 * logger stays null until init creates it. printLog and checkUpload also need
 * setUploadEnabled(true). checkUpload asks HLog whether an upload is due, and when the returned
 * config's trace package matches this app, it uploads the log_record logs for that config's time
 * window.
 */
package com.oplus.nearx.track.logging;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.UploadManager;
import com.oplus.nearx.track.StdId;
import com.oplus.nearx.track.internal.common.content.ContentManager;
import com.oplus.nearx.track.internal.utils.LogContext;
import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;

public class HLogManager {

    private static boolean loggerAvailable = false;
    /**
     * Passed to both checkUpload and upload, so the check and the upload refer to the same log.
     */
    private final String logName = "log_record";

    // Detects whether the HLog library is on the classpath
    static {
        // Catches Throwable rather than Exception because a missing class shows up as
        // NoClassDefFoundError, which is an Error.
        try {
            Class.forName(Logger.class.getName());
            loggerAvailable = true;
        } catch (Throwable e) {
            loggerAvailable = false;
        }
    }

    private Application application;
    private Logger logger = null;
    private static HLogManager instance = null;
    private boolean initialized = false;
    private boolean uploadEnabled = false;
    /**
     * Set in init to the package name plus ".track" and compared against incoming upload configs
     * in checkUpload.
     */
    private String tracePkg;

    private HLogManager() {
    }

    public static HLogManager getInstance() {
        if (instance == null)
            synchronized (HLogManager.class) {
                if (instance == null)
                    instance = new HLogManager();
            }
        return instance;
    }

    /**
     * Private and called only from onNeedUpload. A force value of 1 becomes true and any other
     * value becomes false. A null logger skips the upload without logging anything.
     */
    private void uploadTraceConfig(UserTraceConfigDto dto) {
        if (dto != null) {
            if (logger != null) {
                logger.upload(logName, String.valueOf(dto.getTraceId()), dto.getBeginTime(), dto.getEndTime(), dto.getForce() == 1, "");
            }
        } else {
            LogContext.getLogger().log("HLog", "LogService or userTraceConfigDto is null", null);
        }
    }

    public void checkUpload() {
        if (!loggerAvailable || !uploadEnabled) return;
        if (logger != null) {
            logger.checkUpload(logName, "", new UploadManager.UploadCheckerListener() {
                @Override
                public void onNeedUpload(UserTraceConfigDto userTraceConfigDto) {
                    // Ignores configs meant for another app: for package com.example, only a
                    // config whose trace package is com.example.track passes.
                    if (userTraceConfigDto != null && TextUtils.equals(tracePkg, userTraceConfigDto.getTracePkg())) {
                        LogContext.getLogger().log("HLog", "onNeedUpload tracePkg:" + userTraceConfigDto.getTracePkg() + " traceId:" + userTraceConfigDto.getTraceId(), null);
                        uploadTraceConfig(userTraceConfigDto);
                    } else {
                        LogContext.getLogger().log("HLog", "onNeedUpload check packageName exception", null);
                    }
                }

                @Override
                public void onDontNeedUpload(String s) {
                    LogContext.getLogger().log("HLog", "onDontNeedUpload. reason:" + s, null);
                }
            });
        }
    }

    public void init(Application application) {
        if (!loggerAvailable) return;
        // A second call returns here, so the first Application and logger stay in place.
        if (initialized) return;
        this.application = application;

        // Captured once into finals, so the providers below return the values ContentManager gave
        // at init time. A null stdId makes getDuid and getOuid return null.
        final String imei = ContentManager.Companion.getImei();
        final StdId stdId = ContentManager.Companion.getStdId();

        String absPath;
        // The external cache is chosen when storage is mounted or not removable.
        // getExternalCacheDir can still return null, so the internal cache directory is the
        // fallback on both branches.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File cacheDir = application.getExternalCacheDir();
            if (cacheDir != null) {
                absPath = application.getExternalCacheDir().getAbsolutePath();
            } else {
                absPath = application.getCacheDir().getAbsolutePath();
            }
        } else {
            absPath = application.getCacheDir().getAbsolutePath();
        }
        // For a cache directory /data/x, this gives /data/x/Statistics/track_log, which serves as
        // both the log file path and the mmap cache directory.
        String logPath = absPath + File.separator + "Statistics" + File.separator + "track_log";
        LogContext.getLogger().log("HLog", "logPath：" + logPath, null);
        tracePkg = application.getPackageName() + ".track";
        Logger.Builder builder = Logger.newBuilder()
                .withHttpDelegate(new HLogHttpDelegate())
                .logFilePath(logPath)
                .mmapCacheDir(logPath)
                .fileLogLevel(2)
                .consoleLogLevel(-1)
                .fileExpireDays(7)
                .setTracePkg(tracePkg)
                .setImeiProvider(new Settings.IImeiProvider() {
                    @Override
                    public String getImei() {
                        return imei;
                    }
                }).setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getDuid() {
                        if (stdId != null)
                            return stdId.getDuid();
                        return null;
                    }

                    @Override
                    public String getOuid() {
                        if (stdId != null)
                            return stdId.getOuid();
                        return null;
                    }

                    @Override
                    public String getGuid() {
                        // The GUID is always reported as an empty string.
                        return "";
                    }
                });
        // Setting the process name is optional. An empty name is skipped, and any Throwable from
        // looking up or setting it is logged while init continues.
        try {
            String process = ProcessUtil.INSTANCE.getProcessName();
            if (!TextUtils.isEmpty(process)) {
                builder.setProcessName(process);
            }
        } catch (Throwable e) {
            LogContext.getLogger().log("HLog", "HLog don't support setProcessName", null);
        }
        logger = builder.create(application);
        logger.setUploaderListener(new UploadManager.UploaderListener() {
            @Override
            public void onUploaderFailed(String s) {
                LogContext.getLogger().log("HLog", "HLog upload Failed. reason: " + s, null);
            }

            @Override
            public void onUploaderSuccess() {
                LogContext.getLogger().log("HLog", "HLog upload Success!!!", null);
            }
        });
        // Set only after the logger is created, so if create throws, a later init call tries
        // again.
        initialized = true;
    }

    public boolean isLoggerAvailable() {
        return loggerAvailable;
    }

    /**
     * Writes a debug entry only when the library is present, uploads are enabled and init has
     * created the logger. Otherwise the message is dropped.
     */
    public void printLog(String tag, String msg) {
        if (!loggerAvailable || !uploadEnabled) {
            return;
        }
        if (logger != null) {
            logger.getSimpleLog().d(tag, msg);
        }
    }

    /**
     * Gates both printLog and checkUpload. It defaults to false, so nothing is written or uploaded
     * until this is called with true.
     */
    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }
}
