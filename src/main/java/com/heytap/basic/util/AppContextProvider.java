package com.heytap.basic.util;

import android.content.Context;

import com.heytap.basic.utils.ContextUtils;

/**
 * The application context handed to WebPro at start ({@link ContextUtils#init}).
 */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getAppContext() {
        return ContextUtils.getApplicationContext();
    }
}
