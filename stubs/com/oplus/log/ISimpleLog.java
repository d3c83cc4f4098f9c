package com.oplus.log;

/**
 * Stand-in for the vendor log SDK's line writer; the flag says whether the line also goes to logcat.
 */
public interface ISimpleLog {
    void v(String tag, String msg, boolean logcat);

    void d(String tag, String msg, boolean logcat);

    void i(String tag, String msg, boolean logcat);

    void w(String tag, String msg, boolean logcat);

    void e(String tag, String msg, boolean logcat);
}
