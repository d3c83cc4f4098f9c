/*
 * Launches an instant (mini) app for the account SDK through the Instant router, passing the
 * caller's scene and request URL. The app id and key are read from the host app's manifest
 * meta-data on each call. The request is sent only when the instant platform is installed;
 * otherwise the call just logs and returns.
 */
package com.wx.desktop.biz_uws_webview.bizuws.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.oplus.instant.router.Instant;

import common.core.log.util.LogUtil2;

/**
 * @Description：拉起小程序
 */
public class InstantDispatcher implements UCIInstantDispatcher {

    @Override
    public void startInstant(Context context, String requestUrl, String scene) {
        String packageName = context.getPackageName();

        Instant.FromBuilder from = Instant.createFromBuilder().setScene(scene);

        if (Instant.isInstantPlatformInstalled(context)) {

            // The app id is stored as an integer meta-data entry and turned into a string by
            // getMetaData, while the key is read as a string.
            String appId = getMetaData(context, INSTANT_PARAM_APPID);
            String instAppKey = getMetaData(context, INSTANT_PARAM_KEY);

            Instant.createBuilder(appId, instAppKey)
                    .setFrom(from.build())
                    .setPackage(packageName)
                    .setRequestUrl(requestUrl)
                    .build()
                    .request(context);
        } else {
            LogUtil2.log("instant is uninstall");
        }
    }

    /**
     * Returns null when the package lookup or the meta-data read throws, since the exception is
     * caught and logged, including when metaData itself is null. A missing integer entry yields
     * "0", because Bundle.getInt defaults to 0.
     */
    private String getMetaData(Context context, String metaKey) {
        String metaAppId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (INSTANT_PARAM_KEY.equals(metaKey)) {
                metaAppId = appInfo.metaData.getString(metaKey);
                // the secret value itself is not written to the log
                LogUtil2.info(TAG, "getMetaData__msg等于：***");
            } else {
                int msg = appInfo.metaData.getInt(metaKey);
                LogUtil2.info(TAG, "getMetaData__msg等于：" + msg);
                metaAppId = "" + msg;
            }
        } catch (Exception e) {
            LogUtil2.errorWithTag(TAG, "Exception：" + e.getMessage());
        }
        return metaAppId;
    }

    private static final String TAG = "InstantUtil";
    private static final String INSTANT_PARAM_KEY = "fast_secret";
    private static final String INSTANT_PARAM_APPID = "fast_origin";
}
