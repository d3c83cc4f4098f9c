/*
 * Keeps the Application and the IApp for static access. install must run before getContext or
 * getApp, because both return null until then.
 */
package com.wx.desktop.core.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.wx.desktop.core.app.IApp;

import java.security.InvalidParameterException;

public class ContextUtil {

    @SuppressLint("StaticFieldLeak")
    static Application application;
    private static IApp app;

    public static IApp getApp() {
        return app;
    }

    public static void install(@NonNull Application application, @NonNull IApp app) {
        if (application == null) {
            throw new InvalidParameterException("application doesn't can null");
        }
        // The application is stored before the app is checked, so a null app throws after the
        // context has already been set.
        ContextUtil.application = application;
        if (app == null) {
            throw new InvalidParameterException("application doesn't implemented IApp interface.");
        }
        ContextUtil.app = app;
        // init runs after both fields are set, so it can already use getContext and getApp.
        app.init(application);
    }

    public static Application getContext() {
        return application;
    }
}
