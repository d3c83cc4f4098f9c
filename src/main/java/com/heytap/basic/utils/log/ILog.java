package com.heytap.basic.utils.log;

/**
 * Where {@link Logger} writes; {@link Logger#setLog} replaces the logcat one.
 */
public interface ILog {

    void v(String tag, String msg, Throwable... e);

    void i(String tag, String msg, Throwable... e);

    void d(String tag, String msg, Throwable... e);

    void w(String tag, String msg, Throwable... e);

    void e(String tag, String msg, Throwable... e);
}
