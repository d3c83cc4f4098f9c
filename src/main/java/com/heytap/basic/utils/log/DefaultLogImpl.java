/*
 * Sends each log level straight to android.util.Log after normalising its arguments. A null or
 * empty tag becomes "WebPro", a null or empty message becomes "", and only the first throwable is
 * passed on.
 */
package com.heytap.basic.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * log implements
 */
class DefaultLogImpl implements ILog {

    private static final String TAG = "WebPro";

    @Override
    public void v(String tag, String msg, Throwable... e) {
        Log.v(getLogTag(tag), getMsg(msg), getException(e));
    }

    @Override
    public void i(String tag, String msg, Throwable... e) {
        Log.i(getLogTag(tag), getMsg(msg), getException(e));
    }

    @Override
    public void d(String tag, String msg, Throwable... e) {
        Log.d(getLogTag(tag), getMsg(msg), getException(e));
    }

    @Override
    public void w(String tag, String msg, Throwable... e) {
        Log.w(getLogTag(tag), getMsg(msg), getException(e));
    }

    @Override
    public void e(String tag, String msg, Throwable... e) {
        Log.e(getLogTag(tag), getMsg(msg), getException(e));
    }

    /**
     * Null or empty varargs give null, and throwables after the first are dropped. An array
     * holding only null also yields null.
     */
    private Throwable getException(Throwable... throwables) {
        boolean isNull = throwables == null || throwables.length == 0;
        return isNull ? null : throwables[0];
    }

    private String getMsg(String msg) {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    private String getLogTag(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }
}
