/*
 * Initializes the GDT SDK in the background when a GDT app id is configured. initializeADN reads
 * the id from the global ad config. If the id is missing it returns without any callback;
 * otherwise it hands init to the shared executor, and that task, not the caller, reports success.
 * The network version comes from the SDK's own status call, or a fixed string when that call
 * throws an Error.
 */
package com.lorvevia.union.ad.adn.mg.adapter.gdt;

import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;
import app.ad.gdt.GdtSdkInitializer;
import app.union.ad.base.util.AsyncExecutor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

public class GdtCustomInit extends MediationCustomInitLoader {

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        String gdtAppid = null;
        LorveviaAdConfig config = AdSdkHelper.adConfig;
        if (config != null) {
            gdtAppid = config.getGdtAppId();
        }
        // A null config and an empty id are handled the same way: neither success nor failure is
        // reported to mediation.
        if (TextUtils.isEmpty(gdtAppid)) {
            return;
        }
        // gdtAppid is assigned twice, so it is not effectively final; this copy is what lets the
        // anonymous Runnable capture it.
        String finalGdtAppid = gdtAppid;
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // Assumes the application context is an Application. Success is reported from
                    // the executor thread, and only if init does not throw; a thrown exception
                    // is only logged.
                    GdtSdkInitializer.init((Application) context.getApplicationContext(), finalGdtAppid);
                    callInitSuccess();
                } catch (Exception e) {
                    AdLogger.warn("gdt init fail:" + e);
                }
            }
        };
        AsyncExecutor.executor.execute(initTask);
    }

    @Override
    public String getNetworkSdkVersion() {
        try {
            // Catching Error covers linkage failures such as NoClassDefFoundError when the SDK
            // classes are absent at runtime.
            return SDKStatus.getIntegrationSDKVersion();
        } catch (Error e) {
            return "4.492.1362";
        }
    }
}
