/*
 * Mediation init hook for the Baidu network. It reports the Baidu SDK version. When the shared ad
 * config supplies a Baidu app id, it initializes the Baidu SDK on a background executor and then
 * signals success to the mediation layer.
 */
package com.lorvevia.union.ad.adn.mg.adapter.bd;

import app.union.ad.base.util.AsyncExecutor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ad.reward.baidu.BDAdInitializer;
import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class BdCustomInit extends MediationCustomInitLoader {
    @Override
    public String getNetworkSdkVersion() {
        // Error rather than Exception is caught, so a missing or incompatible Baidu SDK class (for
        // example NoClassDefFoundError) yields the fallback string instead of crashing.
        try {
            return AdSettings.getSDKVersion();
        } catch (Error e) {
            return "9.28";
        }
    }

    @Override
    public void initializeADN(final Context context, MediationCustomInitConfig adapterConfiguration, Map<String, Object> extra) {
        final String bdAppid;
        if (AdSdkHelper.adConfig != null) {
            bdAppid = AdSdkHelper.adConfig.getBaiduAppId();
        } else {
            bdAppid = null;
        }
        // With no config or an empty app id, nothing is initialized and callInitSuccess is never
        // called.
        if (!TextUtils.isEmpty(bdAppid)) {
            Runnable initTask = new Runnable() {
                @Override
                public void run() {
                    // Runs on AsyncExecutor. Success is signalled only after init returns
                    // normally, and a thrown exception is logged with no callback.
                    try {
                        // The application context is cast to Application because the initializer
                        // takes that type.
                        BDAdInitializer.init((Application) context.getApplicationContext(), bdAppid);
                        callInitSuccess();
                    } catch (Exception e) {
                        AdLogger.warn("bd init fail:" + e);
                    }
                }
            };
            AsyncExecutor.INSTANCE.execute(initTask);
        }
    }
}
