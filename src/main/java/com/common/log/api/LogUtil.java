/*
 * Maps a wide set of synonymous method names onto LogUtil2, each forwarding its arguments
 * unchanged to one level. The names differ only in which level they pick and whether they take a
 * tag, a message or a Throwable.
 */
package com.common.log.api;

import common.core.log.util.LogUtil2;

/**
 * Older logger facade of the render and download code; writes through {@link LogUtil2}.
 */
public final class LogUtil {
    /**
     * Tag for the forms that take no tag.
     */
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static boolean isDebugEnabled() {
        // Reports LogUtil2's logging switch; the methods below do not check it themselves and
        // leave any filtering to LogUtil2.
        return LogUtil2.getLogEnabled();
    }

    public static void log(String msg) {
        LogUtil2.info(TAG, msg);
    }

    public static void print(String msg) {
        LogUtil2.info(TAG, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void logError(Throwable t) {
        LogUtil2.error(TAG, t);
    }

    public static void print(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    /**
     * keyMsg and notice log at info level just like the plain forms, with no extra marking.
     */
    public static void keyMsg(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void notice(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void debugMsg(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        LogUtil2.verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtil2.warn(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil2.warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        LogUtil2.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }

    /**
     * This tag-and-message overload also writes at error level, the same as error and e.
     */
    public static void logError(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        LogUtil2.error(tag, t);
    }

    /**
     * Only the Throwable is passed on, with no message text.
     */
    public static void logThrowable(String tag, Throwable t) {
        LogUtil2.error(tag, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }

    /**
     * exception and printException are the same error-level write of a message and Throwable as
     * error.
     */
    public static void exception(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }

    public static void printException(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }
}
