package com.heytap.basic.utils;

import android.content.Context;

/**
 * Holds the application context the WebPro container was started with.
 */
public final class ContextUtils {

    private static Context sAppContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }
}
