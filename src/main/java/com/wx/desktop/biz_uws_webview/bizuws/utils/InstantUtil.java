/*
 * Launches an instant-app request through the Instant router whenever the account SDK's dispatcher
 * callback fires. startInstant first checks that the instant platform is installed and stops there
 * if it is not. Otherwise it builds a request from this app's package name, the caller's scene and
 * URL, and an origin and secret read from the app's manifest meta-data by getMetaData.
 */
package com.wx.desktop.biz_uws_webview.bizuws.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.arover.app.logger.Alog;
import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.oplus.instant.router.Instant;

public class InstantUtil implements UCIInstantDispatcher {
    private static final String TAG = "InstantUtil";

    @Override
    public void startInstant(Context context, String param, String fromScene) {
        String packageName=context.getPackageName();
        Instant.FromBuilder builder = Instant.createFromBuilder().setScene(fromScene);
        // When the platform is absent, only a debug line is logged and no request is made.
        boolean bb = Instant.isInstantPlatformInstalled(context);
        if (!bb){
            Alog.d(TAG,"instant is uninstall");
            return;
        }
        Instant.createBuilder(getMetaData(context, "fast_origin"), getMetaData(context, "fast_secret")).setFrom(builder.build()).setPackage(packageName).setRequestUrl(param).build()
                .request(context);

    }

    private String getMetaData(Context context, String key){
        String msg;
        int msgInt;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only fast_secret is read as a string; every other key goes through getInt.
            if("fast_secret".equals(key)){
                Bundle bundle = applicationInfo.metaData;
                msg = bundle.getString(key);
                // The secret itself is not written to the log
                Alog.i(TAG,"getMetaData__msg等于：***");
                return msg;
            }else{
                Bundle bundle = applicationInfo.metaData;
                // Bundle.getInt returns 0 for a missing or non-int value, so an absent fast_origin
                // becomes "0".
                msgInt = bundle.getInt(key);
                Alog.i(TAG,"getMetaData__msg等于：" + msgInt);
                return msgInt + "";
            }
        }catch (Exception e){
            Alog.e(TAG,"Exception：" + e.getMessage());
            return null;
        }
    }
}
