/*
 * Prints formatted log records to Android logcat under one shared level threshold, and splits long
 * text into pieces. init picks that threshold: in debug mode it turns on LogSwitch and sets level
 * 1, otherwise it takes consoleLogLevel from the init params, and setLevel can replace it later.
 * write drops a record when LogSwitch is off, when the threshold is -1 or when the record's level
 * is below the threshold. upload only tells the listener that no upload is needed, and
 * setLogEnabled and flush do nothing.
 */
package com.ixtavio.cmn.an.logan.delegate;

import android.util.Log;

import com.ixtavio.cmn.an.logan.impl.LogSwitch;
import com.ixtavio.cmn.an.logan.core.model.LogRecord;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.logan.util.LogUtils;

public class ConsoleLogWriter implements LogWriter {

    private LogInitParams config;
    /**
     * The value -1 means console output is off, so write prints nothing until init or setLevel
     * gives a real threshold.
     */
    private int consoleLevel = -1;

    @Override
    public void init(LogInitParams initParams) {
        config = initParams;
        // Any failure here, such as null params, is swallowed and the earlier threshold stays in
        // effect.
        try {
            if (LogUtils.isDebugMode()) {
                LogSwitch.enable();
                consoleLevel = 1;
            } else {
                consoleLevel = config.consoleLogLevel;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void write(LogRecord record) {
        if (record == null || record.body == null || record.header == null) {
            return;
        }

        int level = record.level;
        try {
            // For example, a threshold of 3 drops records of level 1 and 2 and prints levels 3 to
            // 5.
            if (!LogSwitch.isEnabled() || consoleLevel == -1 || level < consoleLevel) {
                return;
            }

            String logText = LogUtils.format(record);
            if (logText.length() <= 3072L) {
                printLog(level, config.baseTag, logText);
            } else {
                // 日志按3072字符分段打印
                int left = logText.length();
                int start = 0;
                int end;
                String sub;
                // Each pass prints at most 3072 characters; for 7000 characters the pieces are
                // [0,3072), [3072,6144) and [6144,7000).
                while (left > start) {
                    end = left <= start + 3072 ? left : start + 3072;
                    sub = logText.substring(start, end);
                    printLog(level, config.baseTag, sub);
                    start = end;
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void upload(UploadParams uploadParams, IUploaderListener uploaderListener) {
        if (uploaderListener != null) {
            // The listener gets this notice on every call, and a null listener gets nothing.
            uploaderListener.onDontNeedUpload("basicLog cannot support upload log!");
        }
    }

    @Override
    public void setLevel(int level) {
        consoleLevel = level;
    }

    @Override
    public void setLogEnabled(boolean enabled) {
    }

    @Override
    public void flush() {
    }

    // 1 = verbose, 2 = debug, 3 = info, 4 = warn, 5 = error
    private void printLog(int level, String tag, String msg) {
        // Levels outside 1 to 5 fall through every case and print nothing.
        switch (level) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
        }
    }
}
