/*
 * Keeps process-wide static references to the Application and the IApp. setAppAndInitApp stores
 * the app before calling its init, so getApp already returns it while init runs.
 */
package com.wx.desktop.core.util;

import android.app.Application;

import com.wx.desktop.core.app.IApp;

public class ContextUtil {

    static Application sContext;

    private static IApp app;

    public static void setAppAndInitApp(IApp app) {
        ContextUtil.app = app;
        ContextUtil.app.init();
    }

    public static IApp getApp() {
        return app;
    }

    public static Application getContext() {
        return sContext;
    }

    public static void setContext(Application context) {
        sContext = context;
    }
}
