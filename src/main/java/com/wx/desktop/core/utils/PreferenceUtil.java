/*
 * A static key-value store backed by one MMKV instance opened in multi-process mode, so values
 * written in one app process are visible to the app's other processes. Every accessor first calls
 * init with ContextUtil's context, so callers need no explicit setup. init opens the store once,
 * guarded by double-checked locking on the volatile field. The commit*, containKey and removeKey
 * methods delegate directly to put*, contains and remove.
 */
package com.wx.desktop.core.utils;

import android.content.Context;

import common.core.log.util.LogUtil2;

import com.tencent.mmkv.MMKV;

public class PreferenceUtil {

    /**
     * Assigned once under LOCK. It is volatile so that a thread skipping the lock still sees the
     * fully opened instance.
     */
    private static volatile MMKV instance;

    public static final Object LOCK = new Object();

    public static void init(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    try {
                        // initialize must run before defaultMMKV. If either throws, the error is
                        // only logged and instance stays null, so the next call tries to open the
                        // store again.
                        MMKV.initialize(context);
                        instance = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "skdfjskfa1");
                    } catch (Throwable e) {
                        LogUtil2.error("PreferenceUtil", "init: ", e);
                    }
                }
            }
        }
    }

    public static void putString(String key, String value) {
        init(ContextUtil.getContext());
        instance.putString(key, value);
    }

    public static void putInt(String key, int value) {
        init(ContextUtil.getContext());
        instance.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        init(ContextUtil.getContext());
        instance.putLong(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        init(ContextUtil.getContext());
        instance.putBoolean(key, value);
    }

    public static boolean contains(String key) {
        init(ContextUtil.getContext());
        return instance.contains(key);
    }

    public static void remove(String key) {
        init(ContextUtil.getContext());
        instance.removeValueForKey(key);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        init(ContextUtil.getContext());
        return instance.getBoolean(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        init(ContextUtil.getContext());
        return instance.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        init(ContextUtil.getContext());
        return instance.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        init(ContextUtil.getContext());
        return instance.getString(key, defValue);
    }

    /** The commit* writers: the store writes through at once, so they are the put* writers. */
    public static void commitString(String key, String value) {
        putString(key, value);
    }

    public static void commitInt(String key, int value) {
        putInt(key, value);
    }

    public static void commitLong(String key, long value) {
        putLong(key, value);
    }

    public static void commitBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean containKey(String key) {
        return contains(key);
    }

    public static void removeKey(String key) {
        remove(key);
    }

}
