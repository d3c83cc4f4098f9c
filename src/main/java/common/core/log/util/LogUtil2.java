/*
 * Funnels every logging alias into write, which first hands the line to the log provider's file
 * writer and then decides whether logcat gets it too. Below ERROR, logcat output needs logEnabled
 * (or debugLevel for DEBUG and VERBOSE) and also logcatEnabled; ERROR and above skip those gates.
 * The switches and the provider are volatile statics read on each call, so any thread can flip
 * them at runtime. init can only widen logEnabled, using the system debug properties.
 */
package common.core.log.util;

import android.content.Context;
import android.util.Log;

import com.wx.desktop.api.log.ILogProvider;
import com.wx.desktop.api.log.IWrapDeskTopLogProvider;
import com.wx.desktop.core.utils.SystemPropertyUtils;

/**
 * The app's logger: every process writes through it to logcat while logging is enabled; errors are
 * always written.
 */
public final class LogUtil2 {
    /**
     * Added only to the logcat tag; the file writer gets the bare tag.
     */
    private static final String TAG_PREFIX = "Desk_";
    /**
     * Starts true, so init leaves it true unless setLogEnabled(false) ran first and both system
     * properties are off.
     */
    private static volatile boolean logEnabled = true;
    private static volatile boolean logcatEnabled = true;
    /**
     * Lets DEBUG and VERBOSE lines reach logcat even when logEnabled is false; INFO and WARN
     * ignore it.
     */
    private static volatile boolean debugLevel = false;
    /**
     * Only stored and returned here; write never reads it.
     */
    private static volatile boolean logSwitchChecking = false;
    /** The log module (/third/log_upload) that keeps every line in the process's log file. */
    private static volatile ILogProvider logProvider;

    private LogUtil2() {
    }

    public static void init(Context context) {
        // An OR, so init can turn logging on but never off.
        logEnabled = loadSystemLogcatSwitch() || logEnabled;
    }

    /** The system's debug switches (persist.sys.assert.panic / .enable). */
    public static boolean loadSystemLogcatSwitch() {
        // Only the exact string "true" counts, and the constant-first equals also copes with a
        // null property value.
        return "true".equals(SystemPropertyUtils.getProperty("persist.sys.assert.panic", "false"))
                || "true".equals(SystemPropertyUtils.getProperty("persist.sys.assert.enable", "false"));
    }

    /**
     * Reads the properties again on every call; nothing is cached.
     */
    public static boolean isSystemLogSwitchOpen() {
        return loadSystemLogcatSwitch();
    }

    public static boolean getLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void setDebugLevel(boolean enabled) {
        debugLevel = enabled;
    }

    public static boolean isLogSwitchChecking() {
        return logSwitchChecking;
    }

    public static void setLogSwitchChecking(boolean checking) {
        logSwitchChecking = checking;
    }

    public static void setLogProvider(ILogProvider provider) {
        logProvider = provider;
    }

    public static void flush() {
        // One read of the volatile field, so a concurrent setLogProvider(null) cannot slip between
        // the null check and the call.
        ILogProvider provider = logProvider;
        if (provider != null) {
            provider.flush(false);
        }
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        // The file copy is made before any switch is checked.
        writeFile(priority, tag, msg, t);
        if (priority < Log.ERROR) {
            // Example: with logEnabled false and debugLevel true, DEBUG (3) passes but INFO (4) is
            // stopped.
            boolean on = priority <= Log.DEBUG ? logEnabled || debugLevel : logEnabled;
            // With logcatEnabled false, nothing below ERROR reaches logcat, while the file still
            // gets it.
            if (!on || !logcatEnabled) {
                return;
            }
        }
        // A null message prints as the text "null".
        String text = msg == null ? "null" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG_PREFIX + tag, text);
    }

    /** Every line goes to the log module's file, whatever the logcat switches say. */
    private static void writeFile(int priority, String tag, String msg, Throwable t) {
        ILogProvider provider = logProvider;
        // Without a provider, or when its config is null, the file copy is silently skipped.
        IWrapDeskTopLogProvider file = provider == null ? null : provider.getLogConfig();
        if (file == null) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // Uses >= so that ASSERT lines also go to e; any priority not matched below, VERBOSE
        // included, goes to v.
        if (priority >= Log.ERROR) {
            file.e(tag, text);
        } else if (priority == Log.WARN) {
            file.w(tag, text);
        } else if (priority == Log.INFO) {
            file.i(tag, text);
        } else if (priority == Log.DEBUG) {
            file.d(tag, text);
        } else {
            file.v(tag, text);
        }
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Default tag "Log", which logcat shows as "Desk_Log".
     */
    public static void debug(String msg) {
        debug("Log", msg);
    }

    public static void d(String msg) {
        debug("Log", msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String msg) {
        info("Log", msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void print(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * Trace lines go out at DEBUG priority, so debugLevel also lets them through.
     */
    public static void trace(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    /**
     * Warnings with a throwable still need the logcat switches; the stack trace is appended on a
     * new line.
     */
    public static void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    public static void warnException(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    public static void warnWithException(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    /**
     * From here on, every alias ends at ERROR priority, which always reaches logcat.
     */
    public static void error(String msg) {
        error("Log", msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void errorWithTag(String tag, String msg) {
        error(tag, msg);
    }

    public static void critical(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        // The empty message makes the text start with a newline, followed by the stack trace.
        write(Log.ERROR, tag, "", t);
    }

    public static void logException(String tag, Throwable t) {
        error(tag, t);
    }

    public static void logThrowable(String tag, Throwable t) {
        error(tag, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void eWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void printError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void printException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
