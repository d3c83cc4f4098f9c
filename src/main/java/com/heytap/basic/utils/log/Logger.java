package com.heytap.basic.utils.log;

/**
 * log util
 */
public final class Logger {

    /**
     * Off by default, so nothing is logged until setDebug(true) is called.
     */
    private static boolean sDebug = false;

    /**
     * Replaces DEFAULT_LOG when set; set it back to null to return to the default.
     */
    private static ILog mLog;

    private static final ILog DEFAULT_LOG = new DefaultLogImpl();

    /**
     * Set the debug mode.
     *
     * @param enable The debug or not.
     */
    public static void setDebug(boolean enable) {
        sDebug = enable;
    }

    /**
     * is debug
     *
     * @return is or not
     */
    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * set Log
     *
     * @param log ILog
     */
    public static void setLog(ILog log) {
        mLog = log;
    }

    /**
     * Send a Verbose log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     * @param e   The error need to log.
     */
    public static void v(String tag, String msg, Throwable... e) {
        ILog log = getLogger();
        if (log != null) {
            log.v(tag, msg, e);
        }
    }

    /**
     * Send a Debug log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     * @param args The arguments for log msg
     */
    public static void d(String tag, String msg, Object... args) {
        // A null or empty format string drops the call, while the Throwable overloads pass such a
        // message through.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        // The two-argument call picks d(String, String), so args are not formatted a second time.
        d(tag, String.format(msg, args));
    }

    /**
     * Send a Debug log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     * @param e   The error need to log.
     */
    public static void d(String tag, String msg, Throwable e) {
        ILog log = getLogger();
        if (log != null) {
            log.d(tag, msg, e);
        }
    }

    /**
     * Send a Debug log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     */
    public static void d(String tag, String msg) {
        // The cast selects the single-Throwable overload rather than the Object... one.
        d(tag, msg, (Throwable) null);
    }

    /**
     * Send a Info log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     * @param args  The arguments for log msg
     */
    public static void i(String tag, String msg, Object... args) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        i(tag, String.format(msg, args));
    }

    /**
     * Send a Info log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg The log msg data.
     * @param e  The error need to log.
     */
    public static void i(String tag, String msg, Throwable... e) {
        ILog log = getLogger();
        if (log != null) {
            log.i(tag, msg, e);
        }
    }

    /**
     * Send a Info log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     */
    public static void i(String tag, String msg) {
        // An explicit Throwable array selects the Throwable... overload, and its null element
        // means no stack trace.
        i(tag, msg, new Throwable[]{null});
    }

    /**
     * Send a Warn log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     * @param args  The arguments for log msg
     */
    public static void w(String tag, String msg, Object... args) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        w(tag, String.format(msg, args));
    }

    /**
     * Send a Warn log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg Te log msg data.
     * @param e  The error need to log.
     */
    public static void w(String tag, String msg, Throwable... e) {
        ILog log = getLogger();
        if (log != null) {
            log.w(tag, msg, e);
        }
    }

    /**
     * Send a Warn log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg The log msg data.
     */
    public static void w(String tag, String msg) {
        w(tag, msg, new Throwable[]{null});
    }

    /**
     * Send a Error log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message, log cat
     * @param msg  The log msg data.
     * @param args  The arguments for log msg
     */
    public static void e(String tag, String msg, Object... args) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        e(tag, String.format(msg, args));
    }

    /**
     * Send a Error log message. Only output logging when debug mode is enabled.
     *
     * @param tag   Used to identify the log tag of the source of the log message.
     * @param throwables The error need to log.
     */
    public static void e(String tag, Throwable... throwables) {
        // The String cast keeps this from calling itself again; the message becomes "" in
        // DefaultLogImpl.
        e(tag, (String) null, throwables);
    }

    /**
     * Send a Error log message. Only output logging when debug mode is enabled.
     *
     * @param tag  Used to identify the log tag of the source of the log message.
     * @param msg The log msg data.
     */
    public static void e(String tag, String msg) {
        e(tag, msg, new Throwable[]{null});
    }

    /**
     * Send a Error log message. Only output logging when debug mode is enabled.
     *
     * @param tag   Used to identify the log tag of the source of the log message.
     * @param msg  The log msg data.
     * @param throwables The error need to log.
     */
    public static void e(String tag, String msg, Throwable... throwables) {
        ILog log = getLogger();
        if (log != null) {
            log.e(tag, msg, throwables);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void info(String tag, String format, Object... args) {
        i(tag, format, args);
    }

    public static void error(String tag, Throwable e) {
        e(tag, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        e(tag, msg, e);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        e(tag, msg, e);
    }

    public static void logTrace(String tag, String msg) {
        d(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void logException(String tag, Throwable e) {
        e(tag, e);
    }

    /**
     * Every public method checks this result, so with debug off all of them do nothing.
     */
    private static ILog getLogger() {
        if (!sDebug) {
            return null;
        }
        // A custom log set by setLog takes priority; otherwise the built-in android.util.Log
        // implementation is used.
        return mLog == null ? DEFAULT_LOG : mLog;
    }
}
