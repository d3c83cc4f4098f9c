/*
 * Routes warning messages to one replaceable static Logger, which defaults to a LogcatLogger.
 */
package com.heytap.upgrade.log;

public class LogManager {
    private static Logger delegate= new LogcatLogger();

    public static void setDelegate(Logger logger) {
        delegate = logger;
    }

    public static void warn(String tag, String msg) {
        // Passes true, so the default LogcatLogger always writes the message.
        warnIf(tag, msg, true);
    }

    public static void warnIf(String tag, String msg, boolean isDebugBuild) {
        delegate.warn(tag, msg, isDebugBuild);
    }

}
