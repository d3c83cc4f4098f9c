/*
 * Filters log calls by level and sends them to a LogWriter sink and, if asked, to Android's Log. A
 * threshold of -1 turns off the file or console output; otherwise a message passes when its level
 * is at or above the threshold. Empty tags and messages are dropped before either output.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import app.common.logging.base.BaseLogger;
import app.common.logging.sink.LogWriter;

public class ConsoleAndFileLogger extends BaseLogger {
    private final LogWriter sink;

    public ConsoleAndFileLogger(LogWriter sink) {
        // 注入日志写入实现
        this.sink = sink;
    }

    /**
     * Also returns quietly when no sink was given; the sink receives the type from getLogType.
     */
    private void writeToSink(String tag, String message, byte logLevel) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            // 参数非法
            return;
        }

        if (sink != null) {
            sink.write(tag, message, logLevel, getLogType());
        }
    }

    @Override
    public void checkAndLog(String tag, String message, boolean useAndroidLog, byte logLevel) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            // 参数非法
            return;
        }

        if (getFileLogLevel() != -1 && logLevel >= getFileLogLevel()) {
            // 写入文件
            writeToSink(tag, message, logLevel);
        }

        if (useAndroidLog && getConsoleLogLevel() != -1 && logLevel >= getConsoleLogLevel()) {
            // 写入控制台
            switch (logLevel) {
                // Levels 2 to 5 print as debug, info, warning and error. Level 1 prints verbose
                // and falls through into default, which only breaks; other values print nothing.
                case 2:
                    Log.d(tag, message);
                    break;

                case 3:
                    Log.i(tag, message);
                    break;

                case 4:
                    Log.w(tag, message);
                    break;

                case 5:
                    Log.e(tag, message);
                    break;

                case 1:
                    Log.v(tag, message);

                default:
                    break;
            }
        }
    }
}
