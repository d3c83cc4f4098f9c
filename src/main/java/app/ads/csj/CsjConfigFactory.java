/*
 * Builds the TTAdConfig used to initialize the CSJ SDK with mediation turned on, and holds the
 * shared flag that CsjRewardAd checks before it loads.
 */
package app.ads.csj;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.lorvevia.union.ad.sdk.LorveviaPrivacyConfig;

import app.ads.sdk.AdSdkHelper;

/**
 * @description: csj config factory
 */
public final class CsjConfigFactory {
    // whether the CSJ SDK has been initialized
    public static volatile boolean initialized;

    /**
     * The privacy config is read once here and the controller keeps that same instance.
     */
    public static TTAdConfig buildAdConfig(String appId) {
        LorveviaPrivacyConfig privacyConfig = AdSdkHelper.getPrivacyConfig();
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(AdSdkHelper.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(AdSdkHelper.isAdDebug())
                .directDownloadNetworkType(4, 5, 6)
                .supportMultiProcess(false)
                .useMediation(true)
                .customController(new CsjPrivacyController(privacyConfig))
                .build();
    }

}
