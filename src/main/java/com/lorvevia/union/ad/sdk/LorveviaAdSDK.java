/*
 * Static entry point of the SDK. init validates its inputs, publishes the application and config
 * into AdSdkHelper, obtains the single shared load manager and then marks the SDK as initialized.
 * getLoadManager returns that manager only after a successful init, and a new no-op manager
 * otherwise. release forwards to whichever one getLoadManager returns.
 */
package com.lorvevia.union.ad.sdk;

import android.app.Application;
import android.text.TextUtils;

import app.ads.sdk.AdSdkHelper;
import ad.holder.LoadManagerHolder;
import ad.load.AdSdkLoadManager;
import ad.load.NoOpLoadManager;

public class LorveviaAdSDK {

    private static boolean isInit;
    private static LorveviaLoadManager lorveviaLoadManager;

    /**
     * Keeps one manager per process in LoadManagerHolder.loadManager. The first caller's
     * application and config build it, and every later call returns that same instance whatever
     * arguments it is given.
     */
    private static LorveviaLoadManager getLorveviaLoadManager(Application application, LorveviaAdConfig lorveviaAdConfig) {
        synchronized (LoadManagerHolder.class) {
            if (LoadManagerHolder.loadManager == null) {
                synchronized (LoadManagerHolder.class) {
                    if (LoadManagerHolder.loadManager == null) {
                        LoadManagerHolder.loadManager = new AdSdkLoadManager(application, lorveviaAdConfig);
                    }
                }
            }
            return LoadManagerHolder.loadManager;
        }
    }

    /**
     * Synchronized, so concurrent init calls run one at a time. Once isInit is true, every later
     * call returns at once, even with null arguments or a different config.
     */
    public static synchronized void init(Application application, LorveviaAdConfig lorveviaAdConfig) {
        if (isInit) {
            return;
        }
        if (application == null) {
            throw new IllegalStateException("Application cannot be null!!");
        }
        if (lorveviaAdConfig == null) {
            throw new IllegalStateException("LorveviaAdConfig cannot be null!!");
        }
        // Both a null and an empty app id throw here.
        if (TextUtils.isEmpty(lorveviaAdConfig.getAppId())) {
            throw new IllegalStateException("AppID cannot be null!!");
        }
        AdSdkHelper.application = application;
        AdSdkHelper.adConfig = lorveviaAdConfig;
        lorveviaLoadManager = getLorveviaLoadManager(application, lorveviaAdConfig);
        // Set only after every check and assignment has succeeded, so an exception above leaves
        // isInit false and init can be called again.
        isInit = true;
    }

    /**
     * Both conditions must hold. Before init, each call builds a fresh NoOpLoadManager instead of
     * reusing one.
     */
    public static LorveviaLoadManager getLoadManager() {
        if (lorveviaLoadManager != null && isInit) {
            return lorveviaLoadManager;
        }
        return new NoOpLoadManager();
    }

    /**
     * Before init this releases a new no-op manager. It does not reset isInit or the stored
     * manager, so a later init call still returns early.
     */
    public static void release() {
        getLoadManager().release();
    }
}
