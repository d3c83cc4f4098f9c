/*
 * Sets up the ad stack and serves reward video requests. The constructor checks the application
 * and config, connects the API client to stats reporting, asks for remote config, starts each
 * vendor SDK whose app ID is set, and then reports success through the config's init callback.
 * loadRewardVideoAd builds a RewardVideoAdImpl. It hands that object the cached reward position
 * config if one is stored, or asks the API client for config first. release calls exit on the
 * MobAdManager.
 */
package ad.load;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ads.csj.CsjConfigFactory;
import app.ads.csj.CsjInitListener;
import lib.ad.union.common.log.AdLogger;
import adkit.core.common.base.util.AdPrefs;

import ad.server.api.AdApiClient;
import ad.server.api.AdApiClientHolder;
import app.ad.reward.baidu.BDAdInitializer;
import app.ad.gdt.GdtSdkInitializer;
import app.ad.kuaishou.KsSdkInitializer;
import app.ads.sdk.AdSdkHelper;
import app.ad.reward.lorvevia.RewardAdHolder;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.heytap.msp.mobad.api.MobAdManager;
import com.lorvevia.union.ad.model.AdPositionModel;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.LorveviaLoadManager;
import com.lorvevia.union.ad.sdk.RewardVideoAdListener;

public class AdSdkLoadManager implements LorveviaLoadManager {
    public AdApiClient apiClient;
    public LorveviaAdConfig config;
    public Application application;


    /**
     * Every check throws IllegalStateException. An empty app ID fails just like a null one,
     * because TextUtils.isEmpty treats both as empty.
     */
    public AdSdkLoadManager(Application application, LorveviaAdConfig config) {
        if (application == null) {
            throw new IllegalStateException("Application cannot be null!!");
        }
        if (config == null) {
            throw new IllegalStateException("LorveviaAdConfig cannot be null!!");
        }
        if (TextUtils.isEmpty(config.getAppId())) {
            throw new IllegalStateException("AppID cannot be null!!");
        }
        this.application = application;
        this.config = config;

        // apiClient is obtained first because setStatsReporter and requestConfig both use it.
        apiClient = AdApiClientHolder.getInstance(application, config.getAppId());
        AdPrefs.getInstance(application);
        AdSdkHelper.setStatsReporter(apiClient);
        AdLogger.init();
        // Sends a config request with false and no callback. loadRewardVideoAd sends its own
        // request with true and a RewardAdHolder when no cached config exists.
        apiClient.requestConfig(false, null);
        initSdks();
        // Runs only if nothing above threw. A CSJ init failure is caught inside initSdks, so it
        // does not stop this step.
        notifyInitSuccess();
    }

    public final void notifyInitSuccess() {
        AdLogger.log("LorveviaAd SDK init:onSuccess");
        if (config.getInitCallback() != null) {
            config.getInitCallback().onSuccess();
        }
    }

    /**
     * Each vendor is handled on its own, and one whose app ID is null or empty is skipped with a
     * log line. For example, a config with only a GDT ID starts GDT alone and logs the other five
     * "no support" lines.
     */
    public final void initSdks() {
        if (!TextUtils.isEmpty(config.getCsjAppId())) {
            String csjAppId = config.getCsjAppId();
            try {
                // initialise the CSJ SDK only once
                if (!CsjConfigFactory.initialized) {
                    synchronized (CsjConfigFactory.class) {
                        if (!CsjConfigFactory.initialized) {
                            TTAdSdk.init(application, CsjConfigFactory.buildAdConfig(csjAppId), new CsjInitListener());
                            // The flag is set only after TTAdSdk.init returns. If init throws, the
                            // flag stays false and a later construction tries again.
                            CsjConfigFactory.initialized = true;
                        }
                    }
                }
            } catch (Exception | Error e) {
                AdLogger.log("CSJ is not implemented");
            }
        } else {
            AdLogger.log("CSJ SDK no support");
        }
        if (!TextUtils.isEmpty(config.getGdtAppId())) {
            GdtSdkInitializer.init(application, config.getGdtAppId());
        } else {
            AdLogger.log("GDT SDK no support");
        }
        if (!TextUtils.isEmpty(config.getKuaishouAppId())) {
            KsSdkInitializer.init(application, config.getKuaishouAppId());
        } else {
            AdLogger.log("KS SDK no support");
        }
        if (!TextUtils.isEmpty(config.getBaiduAppId())) {
            BDAdInitializer.init(application, config.getBaiduAppId());
        } else {
            AdLogger.log("BD SDK no support");
        }

        if (!TextUtils.isEmpty(config.getVivoAppId())) {
            AdSdkHelper.initVivoAd(application, config.getVivoAppId());
        } else {
            AdLogger.log("VIVO SDK no support");
        }

        if (!TextUtils.isEmpty(config.getOppoAppId())) {
            AdSdkHelper.initMobAd(application, config.getOppoAppId());
        } else {
            AdLogger.log("OPPO SDK no support");
        }

    }

    @Override
    public void loadRewardVideoAd(LorveviaAdParam adParam, RewardVideoAdListener listener) {
        if (adParam == null) {
            throw new IllegalStateException("LorveviaAdParam cannot be null!!");
        }
        if (listener == null) {
            throw new IllegalStateException("RewardVideoAdListener cannot be null!!");
        }
        Context context = adParam.getContext();
        // A null context fails here too, and only an Activity is accepted, whatever type the param
        // declares.
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException("LorveviaAdParam.getContext() must be activity!!");
        }
        RewardVideoAdImpl rewardAd = new RewardVideoAdImpl(application, apiClient, adParam, listener);
        AdLogger.log("Reward loadRewardAd start");
        AdPrefs prefs = AdPrefs.getInstance(rewardAd.context);
        // use the cached position config if present, otherwise request it first
        Object cached = null;
        try {
            // An absent key yields "", which counts as no cache.
            String json = prefs.preferences.getString("key_reward_ad_config", "");
            if (!TextUtils.isEmpty(json)) {
                cached = prefs.gson.fromJson(json, AdPositionModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdPositionModel model = (AdPositionModel) cached;
        // With no usable cached model, the ad waits for the config response through
        // RewardAdHolder. Otherwise requestAd starts at once with the stored positions.
        if (model == null) {
            rewardAd.apiClient.requestConfig(true, new RewardAdHolder(rewardAd));
        } else {
            rewardAd.requestAd(model);
        }

    }


    @Override
    public void release() {
        // Exceptions from the exit call are swallowed; an Error would still propagate.
        try {
            MobAdManager.getInstance().exit(application);
        } catch (Exception ignored) {

        }

    }
}
