/*
 * Static logger whose v, d, i, w and e overloads pass straight to the matching LogUtil2 level. The
 * debug and info forms that take a Throwable flatten it into the message text, while warn and
 * error hand the Throwable itself to LogUtil2.
 */
package com.arover.app.logger;

import common.core.log.util.LogUtil2;

/**
 * Short-named logger used across the app's modules; writes through {@link LogUtil2}.
 */
public final class Alog {
    /** Whether logcat output is on; set through {@link #sLogcatEnabled(boolean)}. */
    public static volatile boolean sLogcatEnabled = true;

    private Alog() {
    }

    public static void sLogcatEnabled(boolean enabled) {
        // The public field and LogUtil2's own switch are set together here; assigning the field
        // directly changes only the field.
        sLogcatEnabled = enabled;
        LogUtil2.setLogcatEnabled(enabled);
    }

    public static boolean loadSystemLogcatSwitch() {
        return LogUtil2.loadSystemLogcatSwitch();
    }

    public static void v(String tag, String msg) {
        LogUtil2.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        // The stack trace goes on a new line after the message, for example "load failed" followed
        // by the trace text.
        LogUtil2.debug(tag, msg + '\n' + android.util.Log.getStackTraceString(t));
    }

    public static void d(String tag, Throwable t) {
        LogUtil2.debug(tag, android.util.Log.getStackTraceString(t));
    }

    public static void i(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        LogUtil2.info(tag, msg + '\n' + android.util.Log.getStackTraceString(t));
    }

    public static void w(String tag, String msg) {
        LogUtil2.warn(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        LogUtil2.warn(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        LogUtil2.error(tag, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }
}
