/*
 * Registers the Kuaishou ad network with the mediation layer. initializeADN reads the Kuaishou app
 * id from the global ad config and, only when it is non-empty, schedules SDK initialization on the
 * shared executor. getNetworkSdkVersion reports the SDK's version string. If the config or the id
 * is missing, nothing is scheduled and no init callback fires.
 */
package com.lorvevia.union.ad.adn.mg.adapter.ks;

import app.union.ad.base.util.AsyncExecutor;
import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;
import app.ad.kuaishou.KsSdkInitializer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.kwad.sdk.api.KsAdSDK;

import java.util.Map;

public class KsCustomInit extends MediationCustomInitLoader {
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig adapterConfiguration, Map<String, Object> localExtra) {
        String ksAppid = null;
        if (AdSdkHelper.adConfig != null) {
            ksAppid = AdSdkHelper.adConfig.getKuaishouAppId();
        }
        if (!TextUtils.isEmpty(ksAppid)) {
            // Copied into a final local so the anonymous Runnable can capture it.
            final String finalKsAppid = ksAppid;
            // Init runs on the shared executor. callInitSuccess is reached only if init returns
            // normally; an exception is only logged, so a failed init reports neither success nor
            // failure.
            Runnable task = new Runnable() {
                public void run() {
                    try {
                        // The cast needs the application context to be an Application instance; a
                        // ClassCastException here falls into the catch below and is only logged.
                        KsSdkInitializer.init((Application) context.getApplicationContext(), finalKsAppid);
                        callInitSuccess();
                    } catch (Exception e) {
                        AdLogger.warn("ks init fail:" + e);
                    }
                }
            };
            AsyncExecutor.executor.execute(task);
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // Catching Error covers linkage failures such as a missing SDK class, in which case the
        // hard-coded version string below is returned instead.
        try {
            return KsAdSDK.getSDKVersion();
        } catch (Error ignored) {
        }
        return "3.3.32";
    }
}
