/*
 * Initializes the MobAd SDK for the mediation layer: initializeADN reads the app id from the
 * shared AdSdkHelper config and, when one is present, runs SDK setup on a background executor.
 * getNetworkSdkVersion asks the SDK for its version name.
 */
package com.lorvevia.union.ad.adn.mg.adapter.oppo;

import app.union.ad.base.util.AsyncExecutor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.heytap.msp.mobad.api.MobAdManager;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;

import java.util.Map;

public class OppoCustomInit extends MediationCustomInitLoader {
    @Override
    public void initializeADN(Context context, final MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        LorveviaAdConfig adConfig = AdSdkHelper.adConfig;
        // A missing config and an empty app id are treated alike: nothing is scheduled, and
        // neither success nor failure is reported back.
        final String oppoAppId = adConfig != null ? adConfig.getOppoAppId() : null;
        if (!TextUtils.isEmpty(oppoAppId)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        AdSdkHelper.initMobAd((Application) context.getApplicationContext(), oppoAppId);
                        // Success is signalled only after initMobAd returns without throwing; an
                        // exception is just logged.
                        callInitSuccess();
                    } catch (Exception e) {
                        AdLogger.warn("oppo init fail:" + e);
                    }
                }
            };
            AsyncExecutor.executor.execute(task);
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // If the SDK cannot report its version, the exception is swallowed and the fixed string
        // below is returned.
        try {
            return MobAdManager.getInstance().getSdkVerName();
        } catch (Exception e) {
        }
        return "4.8.1.004";
    }
}
