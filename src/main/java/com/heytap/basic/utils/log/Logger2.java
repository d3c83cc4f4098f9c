package com.heytap.basic.utils.log;

/**
 * Named-level facade over {@link Logger}, for the callers that log with debug/info/error.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void info(String tag, String format, Object... args) {
        Logger.i(tag, format, args);
    }

    public static void error(String tag, Throwable e) {
        Logger.e(tag, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Logger.e(tag, msg, e);
    }

    public static void log(String tag, String msg) {
        Logger.i(tag, msg);
    }
}
