package com.wx.desktop.core.app;

import com.alibaba.android.arouter.launcher.ModuleFinder;

/**
 * The app object: what the Application (and the app implementation it hands on to) offers every
 * process. Callers cast the Application to it or get it from ContextUtil.getApp().
 */
public interface IApp extends AppProvider {

    /** Initialises the app object for the current process (ContextUtil.setAppAndInitApp). */
    void init();

    /** Resolves the module routes (ARouter provider paths) of the app. */
    ModuleFinder getProviderFinder();
}
