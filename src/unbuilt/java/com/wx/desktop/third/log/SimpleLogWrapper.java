/*
 * Adapts the library's simple log to ILogWrapper by prefixing every tag and replacing null
 * messages with "null". With a library log present, each call also passes whether the third
 * constructor argument or the console switch is on; without one, as in the manager's default
 * wrapper, messages go to the platform log with a marker prefix.
 */
package com.wx.desktop.third.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.oplus.log.ISimpleLog;
import com.wx.desktop.api.log.ILogWrapper;

class SimpleLogWrapper implements ILogWrapper {
    private final ISimpleLog simpleLog;
    private final boolean fileLogEnabled;
    private boolean consoleEnabled;
    /**
     * Holds the process name from the constructor and forms the last part of every built tag.
     */
    private String tag = "";

    SimpleLogWrapper(ISimpleLog simpleLog, String processName, boolean fileLoggerEnabled) {
        this.simpleLog = simpleLog;
        this.tag = processName;
        this.fileLogEnabled = fileLoggerEnabled;
    }

    /**
     * True when either the constructor flag or the console switch is set; this is the flag handed
     * to the library log.
     */
    private boolean isLogEnabled() {
        return fileLogEnabled || consoleEnabled;
    }

    /**
     * Tag "Net" in process "pendant" becomes "Hd_Net_pendant".
     */
    private String buildTag(String tag) {
        return "Hd_" + tag + "_" + this.tag;
    }

    @Override
    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    @Override
    public void setConsoleEnabled(boolean isLogOpen) {
        this.consoleEnabled = isLogOpen;
    }

    @Override
    public void e(String tag, String msg) {
        tag = buildTag(tag);
        if (msg == null) msg = "null";
        if (simpleLog != null) {
            simpleLog.e(tag, msg, isLogEnabled());
        } else {
            // Used only by wrappers built without a library log, such as the default one from
            // getLogWrapper.
            Log.e(tag, "android native log->" + msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        tag = buildTag(tag);
        if (msg == null) msg = "null";
        if (simpleLog != null) {
            simpleLog.i(tag, msg, isLogEnabled());
        } else {
            Log.i(tag, "android native log->" + msg);
        }
    }

    @Override
    public void v(@NonNull String tag, @NonNull String msg) {
        tag = buildTag(tag);
        if (msg == null) msg = "null";
        if (simpleLog != null) {
            simpleLog.v(tag, msg, isLogEnabled());
        } else {
            Log.v(tag, "android native log->" + msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        tag = buildTag(tag);
        if (msg == null) msg = "null";
        if (simpleLog != null) {
            simpleLog.w(tag, msg, isLogEnabled());
        } else {
            Log.w(tag, "android native log->" + msg);
        }
    }
}
