/*
 * Application base class that starts ARouter in attachBaseContext, ahead of onCreate, then sets up
 * LogUtil2 in onCreate and logs a startup line.
 */
package com.wx.desktop.core.app;

import android.app.Application;
import android.content.Context;

import common.core.log.util.LogUtil2;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ARouter.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.init(this);
        LogUtil2.info("BaseApplication ", "---------- ARouter.init");
    }
}
