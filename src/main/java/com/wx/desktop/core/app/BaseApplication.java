package com.wx.desktop.core.app;

import android.app.Application;
import android.content.Context;

import lib.logging.core.util.LogUtil2;
import lib.startup.core.app.locator.ServiceLocator;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ServiceLocator.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.init(this);
        LogUtil2.info("BaseApplication ", "---------- ARouter.init");
    }
}
