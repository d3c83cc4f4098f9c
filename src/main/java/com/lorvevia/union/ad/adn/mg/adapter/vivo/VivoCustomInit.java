/*
 * Initializes the vivo ad network for the mediation layer. It reads the vivo app id from the
 * shared ad config. Only when that id is non-empty does it queue a task on the shared async
 * executor, which calls the vivo SDK init with the application context and then reports success to
 * the mediation base class. With no config or an empty id, nothing is queued and success is never
 * reported.
 */
package com.lorvevia.union.ad.adn.mg.adapter.vivo;

import app.union.ad.base.util.AsyncExecutor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;

import java.util.Map;

public class VivoCustomInit extends MediationCustomInitLoader {


    @Override
    public void initializeADN(final Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {

        LorveviaAdConfig lorveviaAdConfig = AdSdkHelper.adConfig;
        String vivoAppid = null;
        if (lorveviaAdConfig!=null) {
            vivoAppid = lorveviaAdConfig.getVivoAppId();
        }

        if (!TextUtils.isEmpty(vivoAppid)) {
            final String finalVivoAppid = vivoAppid;
            Runnable task = new Runnable() {
                public void run() {
                    try {
                        // A failure here, including a ClassCastException from the cast or an
                        // exception from the SDK init, is caught below and only logged, so
                        // callInitSuccess is skipped.
                        Application application = (Application) context.getApplicationContext();
                        AdSdkHelper.initVivoAd(application, finalVivoAppid);
                        callInitSuccess();
                    } catch (Exception e) {
                        AdLogger.warn("vivo init fail:" + e);
                    }
                }
            };
            AsyncExecutor.executor.execute(task);
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // Returns a fixed version string; it is not read from the SDK.
        return "5.7.6.0";
    }


}
