/*
 * Initializes the KS SDK once, passing the app id, the app name, a night-theme asset file, the
 * debug mode and a custom controller that answers device-identifier queries from the privacy
 * config. Unlike the GDT initializer, the volatile flag is set from the SDK's success callback
 * rather than after init returns. KsRewardAd.isInitialized() reads that flag.
 */
package app.ad.kuaishou;

import android.app.Application;

import lib.ad.union.common.log.AdLogger;

import app.ads.sdk.AdSdkHelper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.lorvevia.union.ad.sdk.LorveviaPrivacyConfig;

public final class KsSdkInitializer {

    public static volatile boolean initialized = false;

    public static void init(Application application, String appId) {
        try {
            if (!initialized) {
                synchronized (KsSdkInitializer.class) {
                    if (!initialized) {
                        // The privacy config is fetched once here and captured by the controller,
                        // so every identifier query is answered from this one object rather than
                        // by a fresh lookup.
                        LorveviaPrivacyConfig config = AdSdkHelper.getPrivacyConfig();
                        KsAdSDK.init(application, new SdkConfig.Builder()
                                .appId(appId)
                                .appName(AdSdkHelper.getAppName())
                                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                                .showNotification(true)
                                .customController(new KsCustomController() {
                                    @Override
                                    public boolean isCanUsePhoneState() {
                                        return config.isCanUsePhoneState();
                                    }

                                    @Override
                                    public String getImei() {
                                        return config.getImei();
                                    }

                                    @Override
                                    public String getAndroidId() {
                                        return config.getAndroidId();
                                    }

                                    @Override
                                    public String getOaid() {
                                        return config.getOaid();
                                    }
                                })
                                .debug(AdSdkHelper.isAdDebug())
                                .setInitCallback(new KsInitCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Only success sets the flag. Until onSuccess runs, and
                                        // after onFail, the flag stays false, so another init()
                                        // call in that time passes both checks and calls
                                        // KsAdSDK.init again.
                                        initialized = true;
                                        AdLogger.log("KS init success");
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        AdLogger.log("KS init fail, code = " + code + ", message = " + msg);
                                    }
                                })
                                .build());
                    }
                }
            }
        } catch (Exception | Error e) {
            // Any Exception or Error raised while building the config or inside KsAdSDK.init is
            // logged here and leaves the flag false.
            AdLogger.log("KS is not implemented");
        }
    }
}
