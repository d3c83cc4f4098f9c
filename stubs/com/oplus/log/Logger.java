package com.oplus.log;

import android.content.Context;
import android.util.Log;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;
import com.oplus.log.uploader.UploadManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the vendor log SDK (HLog). Lines go to one file per day and process under the
 * given directory ("prefix_process_yyyyMMdd.log"), files older than the expiry are deleted, and
 * an upload zips the files of the asked time window and posts the zip through the app's
 * IHttpDelegate to the log server: system property "oplus.log.upload.url", by default a server
 * on 127.0.0.1.
 */
public class Logger {
    public static final String UPLOAD_URL_PROPERTY = "oplus.log.upload.url";
    /**
     * Unless the system property is set, uploads in this stub go to a server on the local host
     * rather than to the SDK's own log service.
     */
    private static final String DEFAULT_UPLOAD_URL = "http://127.0.0.1:8080/log";
    private static volatile boolean logPrint = true;

    private final Builder settings;
    private final File dir;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final SimpleLog simpleLog = new SimpleLog();
    private volatile int consoleLogLevel;
    private BufferedWriter writer;
    private String writerDay;
    private UploadManager.UploaderListener uploaderListener;
    private UploadManager.ReportUploaderListener reporterListener;

    private Logger(Builder settings) {
        this.settings = settings;
        this.dir = new File(settings.logFilePath);
        this.consoleLogLevel = settings.consoleLogLevel;
        dir.mkdirs();
        deleteExpired();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Turns logcat output of every logger on or off. */
    public static void setLogPrint(boolean print) {
        logPrint = print;
    }

    public ISimpleLog getSimpleLog() {
        return simpleLog;
    }

    /** -1 turns logcat output off, else the lowest android.util.Log level printed. */
    public void setConsoleLogLevel(int level) {
        consoleLogLevel = level;
    }

    public void setUploaderListener(UploadManager.UploaderListener listener) {
        uploaderListener = listener;
    }

    public void setReporterListener(UploadManager.ReportUploaderListener listener) {
        reporterListener = listener;
    }

    public synchronized void flush(boolean sync) {
        if (writer == null) {
            return;
        }
        try {
            writer.flush();
        } catch (IOException e) {
            Log.w("Logger", "flush: " + e.getMessage());
        }
    }

    /** Uploads the log of [beginTime, endTime] (ms) for a trace the server asked for. */
    public void upload(String business, String traceId, long beginTime, long endTime, boolean force, String extra) {
        worker.execute(() -> {
            UploadManager.UploaderListener listener = uploaderListener;
            ResponseWrapper response = send(business, "trace_" + traceId, beginTime, endTime,
                    "&traceId=" + encode(traceId) + "&force=" + force);
            if (listener == null) {
                return;
            }
            if (response != null && response.getCode() == 200) {
                listener.onUploaderSuccess();
            } else {
                listener.onUploaderFailed(response == null ? "upload failed" : "http " + response.getCode());
            }
        });
    }

    /** Uploads the log of [startTime, endTime] (ms) with a user's feedback. */
    public void reportUpload(String business, String subType, long startTime, long endTime, boolean force,
                             String extra, String appId, String content, String secret) {
        worker.execute(() -> {
            UploadManager.ReportUploaderListener listener = reporterListener;
            ResponseWrapper response = send(business, "report_" + subType, startTime, endTime,
                    "&appId=" + encode(appId) + "&content=" + encode(content));
            if (listener == null) {
                return;
            }
            if (response != null && response.getCode() == 200) {
                listener.onReporterSuccess(response);
            } else {
                listener.onReporterFailed(response == null ? "report failed" : "http " + response.getCode(),
                        new UploadManager.ReportBody(business, content, startTime, endTime));
            }
        });
    }

    private ResponseWrapper send(String business, String name, long from, long to, String query) {
        flush(true);
        File zip = new File(dir, name + ".zip");
        try {
            if (!zipLogs(zip, from, to)) {
                return null;
            }
            Settings.IOpenIdProvider ids = settings.openIdProvider;
            String url = System.getProperty(UPLOAD_URL_PROPERTY, DEFAULT_UPLOAD_URL) + "?business=" + encode(business)
                    + "&process=" + encode(settings.processName) + query
                    + (ids == null ? "" : "&duid=" + encode(ids.getDuid()) + "&ouid=" + encode(ids.getOuid()));
            return settings.httpDelegate == null ? null : settings.httpDelegate.uploadFile(url, zip);
        } catch (IOException e) {
            Log.w("Logger", "upload: " + e.getMessage());
            return null;
        } finally {
            zip.delete();
        }
    }

    /** Zips the log files written to in [from, to]; false when there is none. */
    private boolean zipLogs(File zip, long from, long to) throws IOException {
        List<File> files = new ArrayList<>();
        File[] all = dir.listFiles((d, n) -> n.endsWith(".log"));
        if (all != null) {
            for (File f : all) {
                // a day's file holds lines from its day until its last write
                if (f.lastModified() >= from && dayStart(f) <= to) {
                    files.add(f);
                }
            }
        }
        if (files.isEmpty()) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File f : files) {
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return true;
    }

    private long dayStart(File f) {
        String name = f.getName();
        try {
            String day = name.substring(name.length() - ".log".length() - 8, name.length() - ".log".length());
            return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private void deleteExpired() {
        long oldest = System.currentTimeMillis() - settings.fileExpireDays * 24L * 60 * 60 * 1000;
        File[] all = dir.listFiles((d, n) -> n.endsWith(".log"));
        if (all == null) {
            return;
        }
        for (File f : all) {
            if (f.lastModified() < oldest) {
                f.delete();
            }
        }
    }

    private synchronized void write(int level, String tag, String msg) {
        long now = System.currentTimeMillis();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
        try {
            if (writer == null || !day.equals(writerDay)) {
                if (writer != null) {
                    writer.close();
                }
                String name = settings.logNamePrefix + "_" + settings.processName.replace(':', '_') + "_" + day + ".log";
                writer = new BufferedWriter(new FileWriter(new File(dir, name), true));
                writerDay = day;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now)) + " "
                    + "VDIWE".charAt(Math.max(0, Math.min(4, level - Log.VERBOSE))) + " " + tag + ": " + msg);
            writer.newLine();
        } catch (IOException e) {
            Log.w("Logger", "write: " + e.getMessage());
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private class SimpleLog implements ISimpleLog {
        private void log(int level, String tag, String msg, boolean logcat) {
            if (level >= settings.fileLogLevel) {
                write(level, tag, msg);
            }
            int console = consoleLogLevel;
            if (logcat && logPrint && console >= 0 && level >= console) {
                Log.println(level, tag, msg);
            }
        }

        @Override
        public void v(String tag, String msg, boolean logcat) {
            log(Log.VERBOSE, tag, msg, logcat);
        }

        @Override
        public void d(String tag, String msg, boolean logcat) {
            log(Log.DEBUG, tag, msg, logcat);
        }

        @Override
        public void i(String tag, String msg, boolean logcat) {
            log(Log.INFO, tag, msg, logcat);
        }

        @Override
        public void w(String tag, String msg, boolean logcat) {
            log(Log.WARN, tag, msg, logcat);
        }

        @Override
        public void e(String tag, String msg, boolean logcat) {
            log(Log.ERROR, tag, msg, logcat);
        }
    }

    public static class Builder {
        private IHttpDelegate httpDelegate;
        private String logFilePath;
        private int fileLogLevel = Log.DEBUG;
        private String logNamePrefix = "log";
        private int consoleLogLevel = -1;
        private int fileExpireDays = 7;
        private String processName = "main";
        private Settings.IOpenIdProvider openIdProvider;

        public Builder withHttpDelegate(IHttpDelegate delegate) {
            httpDelegate = delegate;
            return this;
        }

        public Builder logFilePath(String path) {
            logFilePath = path;
            return this;
        }

        public Builder fileLogLevel(int level) {
            fileLogLevel = level;
            return this;
        }

        public Builder logNamePrefix(String prefix) {
            logNamePrefix = prefix;
            return this;
        }

        public Builder consoleLogLevel(int level) {
            consoleLogLevel = level;
            return this;
        }

        public Builder fileExpireDays(int days) {
            fileExpireDays = days;
            return this;
        }

        public Builder setProcessName(String name) {
            processName = name;
            return this;
        }

        public Builder setOpenIdProvider(Settings.IOpenIdProvider provider) {
            openIdProvider = provider;
            return this;
        }

        /** Null without a log directory. */
        public Logger create(Context context) {
            return logFilePath == null ? null : new Logger(this);
        }
    }
}
