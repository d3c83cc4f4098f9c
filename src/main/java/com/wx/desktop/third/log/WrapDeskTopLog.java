/*
 * Formats log tags and routes each message either to an injected ISimpleLog or, when none was
 * supplied, to Android's Log. Every level method first turns the caller's tag into a
 * process-scoped tag, replaces a null message with the text "null", and then passes the result on.
 * The ISimpleLog path also receives a flag saying whether the line should reach logcat. That flag
 * combines a switch fixed at construction with a system switch that setSystemSwitch can change at
 * any time, so later calls see the new value. The wtf methods differ: they skip ISimpleLog and
 * write only when the flag is on.
 */
package com.wx.desktop.third.log;

import android.util.Log;

import com.oplus.log.ISimpleLog;
import com.wx.desktop.api.log.IWrapDeskTopLogProvider;

/**
 * 桌面的日志方法
 */
class WrapDeskTopLog implements IWrapDeskTopLogProvider {
    private static final String TAG = "Wrap";
    private static final String TAG_PRE = "Hd_";
    /**
     * May be null; each logging method checks it on every call and, if it is null, writes through
     * android.util.Log with an "android native log->" prefix instead.
     */
    private final ISimpleLog mSimpleLog;
    /**
     * Embedded in every tag; a null name is appended by StringBuilder as the text "null".
     */
    private String mProcessName;
    /**
     * Fixed for the life of the object, while mSystemSwitch below starts false and changes only
     * through setSystemSwitch.
     */
    private final boolean mLogSwitch;
    private boolean mSystemSwitch;

    WrapDeskTopLog(ISimpleLog simpleLog, String processName, boolean logSwitch) {
        this.mSimpleLog = simpleLog;
        this.mProcessName = processName;
        this.mLogSwitch = logSwitch;
    }

    /**
     * Joins the prefix, process name and caller tag with an underscore; for process "main" and tag
     * "Net" the result is "Hd_main_Net". A null tag is appended as "null", so the result is never
     * null.
     */
    private String tag(String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG_PRE).append(mProcessName).append("_").append(tag);
        return sb.toString();
    }

    private boolean isLogCat() {
        // 日志开关或系统调试开关任一打开时输出到 logcat
        return mLogSwitch || mSystemSwitch;
    }

    @Override
    public void v(String tag, String msg) {
        String newTag = tag(tag);
        if (null == msg) {
            msg = "null";
        }
        // Passes isLogCat() so the injected logger decides about logcat output; the fallback
        // branch below writes to logcat regardless of either switch.
        if (mSimpleLog != null) {
            mSimpleLog.v(newTag, msg, isLogCat());
        } else {
            Log.v(newTag, "android native log->" + msg);
        }
    }

    @Override
    public void v(String msg) {
        // One-argument overloads use the fixed tag "Wrap", giving "Hd_<process>_Wrap".
        String newTag = tag(TAG);
        if (null == msg) {
            msg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.v(newTag, msg, isLogCat());
        } else {
            Log.v(newTag, "android native log->" + msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        String newTag = tag(tag);
        if (null == msg) {
            msg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.d(newTag, msg, isLogCat());
        } else {
            Log.d(newTag, "android native log->" + msg);
        }
    }

    @Override
    public void d(String msg) {
        String newTag = tag(TAG);
        if (null == msg) {
            msg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.d(newTag, msg, isLogCat());
        } else {
            Log.d(newTag, "android native log->" + msg);
        }
    }

    @Override
    public void d(String tag, int msg) {
        String newTag = tag(tag);
        // Numbers are converted with String.valueOf, so 42 becomes "42"; the int, long, float and
        // double overloads of i convert the same way.
        String message = String.valueOf(msg);
        if (null == newTag) {
            message = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.d(newTag, message, isLogCat());
        } else {
            Log.d(newTag, "android native log->" + message);
        }
    }

    @Override
    public void i(String msg) {
        String newTag = tag(TAG);
        String newMsg = msg;
        if (msg == null) {
            newMsg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.i(newTag, newMsg, isLogCat());
        } else {
            Log.i(newTag, "android native log->" + newMsg);
        }

    }

    @Override
    public void i(String tag, String msg) {
        String newTag = tag(tag);
        String newMsg = msg;
        if (msg == null) {
            newMsg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.i(newTag, newMsg, isLogCat());
        } else {
            // Unlike the other fallbacks, this one writes the message without the "android native
            // log->" prefix.
            Log.i(newTag, newMsg);
        }
    }

    @Override
    public void i(String tag, int msg) {
        String newTag = tag(tag);
        String newMsg = String.valueOf(msg);
        if (mSimpleLog != null) {
            mSimpleLog.i(newTag, newMsg, isLogCat());
        } else {
            Log.i(newTag, "android native log->" + newMsg);
        }
    }

    @Override
    public void i(String tag, double msg) {
        String newTag = tag(tag);
        String newMsg = String.valueOf(msg);
        if (mSimpleLog != null) {
            mSimpleLog.i(newTag, newMsg, isLogCat());
        } else {
            Log.i(newTag, "android native log->" + newMsg);
        }
    }

    @Override
    public void i(String tag, long msg) {
        String newTag = tag(tag);
        String newMsg = String.valueOf(msg);
        if (mSimpleLog != null) {
            mSimpleLog.i(newTag, newMsg, isLogCat());
        } else {
            Log.i(newTag, "android native log->" + newMsg);
        }
    }

    @Override
    public void i(String tag, float msg) {
        String newTag = tag(tag);
        String newMsg = String.valueOf(msg);
        if (mSimpleLog != null) {
            mSimpleLog.i(newTag, newMsg, isLogCat());
        } else {
            Log.i(newTag, "android native log->" + newMsg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        String newTag = tag(tag);
        String newMsg = msg;
        if (newMsg == null) {
            newMsg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.w(newTag, newMsg, isLogCat());
        } else {
            Log.w(newTag, "android native log->" + newMsg);
        }
    }


    @Override
    public void e(String tag, String msg) {
        String newTag = tag(tag);
        String newMsg = msg;
        if (newMsg == null) {
            newMsg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.e(newTag, newMsg, isLogCat());
        } else {
            Log.e(newTag, "android native log->" + newMsg);
        }
    }

    @Override
    public void e(String msg) {
        String newTag = tag(TAG);
        String newMsg = msg;
        if (newMsg == null) {
            newMsg = "null";
        }
        if (mSimpleLog != null) {
            mSimpleLog.e(newTag, newMsg, isLogCat());
        } else {
            Log.e(newTag, "android native log->" + newMsg);
        }

    }

    @Override
    public void wtf(String msg) {
        // Goes straight to Log.wtf, never through mSimpleLog, and drops the message entirely when
        // both switches are off.
        if (isLogCat()) {
            String newTag = tag(TAG);
            String newMsg = msg;
            if (msg == null) {
                newMsg = "null";
            }
            Log.wtf(newTag, "android native log->" + newMsg);
        }
    }

    @Override
    public void wtf(String tag, String msg) {
        if (isLogCat()) {
            String newTag = tag(tag);
            String newMsg = msg;
            if (msg == null) {
                newMsg = "null";
            }
            Log.wtf(newTag, "android native log->" + newMsg);
        }
    }

    /**
     * Takes effect on the next logging call, since isLogCat reads the field each time.
     */
    @Override
    public void setSystemSwitch(boolean systemSwitch) {
        mSystemSwitch = systemSwitch;
    }


    @Override
    public boolean isSystemSwitch() {
        return mSystemSwitch;
    }
}
