/*
 * Builds an app-switch configuration object by reflection from the platform class name and exposes
 * its type constants. The static block copies TYPE_ACTIVITY and TYPE_PACKAGE from that class;
 * callers add package or activity lists with addAppConfig, then pass the built object on through
 * getAppSwitchConfig.
 */
package com.oplus.app.appswitch;

import android.util.Log;

import com.oplus.app.OplusAppSwitchConfig;

import java.lang.reflect.Method;
import java.util.List;

/**
 * inner object of OplusAppSwitchConfig.
 */
public class OplusAppSwitchConfigInner {

    public static final int TYPE_ACTIVITY;
    public static final int TYPE_PACKAGE;

    /**
     * Fallback type values, kept when the platform class or its constants cannot be read.
     */
    private static int INNER_TYPE_ACTIVITY = 1;
    private static int INNER_TYPE_PACKAGE = 2;
    private static String TAG = "OplusAppSwitchConfigInner";
    private Object mObj;


    public OplusAppSwitchConfigInner() {
        try {
            Class<?> clazz = Class.forName(getInnerClass());
            // If the class or its no-argument constructor is missing, mObj stays null; later
            // addAppConfig calls then fail inside their try and are only logged, and
            // getAppSwitchConfig returns null.
            mObj = clazz.getConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void addAppConfig(int type, List<String> list) {
        try {
            Class<?> clazz = mObj.getClass();
            Method method = clazz.getMethod("addAppConfig", int.class, List.class);
            method.invoke(mObj, type, list);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public OplusAppSwitchConfig getAppSwitchConfig() {
        try {
            return (OplusAppSwitchConfig) mObj;
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
        return null;
    }

    static String getInnerClass() {
        return "com.oplus.app.OplusAppSwitchConfig";
    }

    static {
        try {
            Class<?> clazz = Class.forName(OplusAppSwitchConfigInner.getInnerClass());
            // The fields are static, so the object passed to getInt is ignored.
            INNER_TYPE_ACTIVITY = clazz.getField("TYPE_ACTIVITY").getInt(clazz);
            INNER_TYPE_PACKAGE = clazz.getField("TYPE_PACKAGE").getInt(clazz);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
        TYPE_ACTIVITY = INNER_TYPE_ACTIVITY;
        TYPE_PACKAGE = INNER_TYPE_PACKAGE;
    }
}
