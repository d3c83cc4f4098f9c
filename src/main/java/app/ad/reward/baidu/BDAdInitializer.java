/*
 * Initializes the ad SDK at most once through its BDAdConfig builder and exposes the flag that
 * BDRewardAdapter.isInitialized reads. The flag turns true only when the SDK's success callback
 * runs, not when init() returns. Until then, adapters treat the SDK as uninitialized, and another
 * init call configures it again.
 */
package app.ad.reward.baidu;

import android.app.Application;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;

import lib.ad.union.common.log.AdLogger;
import app.ads.sdk.AdSdkHelper;

public final class BDAdInitializer {

    /**
     * Volatile so that the unlocked first check in init sees a write made by the success callback
     * on another thread.
     */
    public static volatile boolean initialized = false;

    public static void init(Application context, String appid) {
        if (!initialized) {
            try {
                synchronized (BDAdInitializer.class) {
                    if (!initialized) {
                        BDAdConfig config = new BDAdConfig.Builder()
                                .setAppName(AdSdkHelper.getAppName())
                                .setAppsid(appid)
                                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                                    @Override
                                    public void success() {
                                        initialized = true;
                                    }

                                    @Override
                                    public void fail() {
                                    }
                                }).setDialogParams(new BDDialogParams.Builder()
                                        .setDlDialogType(0)
                                        .setDlDialogAnimStyle(0)
                                        .build()).setDebug(AdSdkHelper.isAdDebug())
                                .build(context);
                        config.init();
                    }
                }
            } catch (Exception | Error exception) {
                // Catching Error as well as Exception keeps a missing or failing SDK from crashing
                // the caller, and the flag stays false.
                AdLogger.log("BD is not implemented");
            }
        }
    }
}
