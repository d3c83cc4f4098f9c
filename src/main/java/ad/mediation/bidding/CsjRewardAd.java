/*
 * Adapts one CSJ mediated reward video to the shared BaseRewardAdapter contract. load() checks the
 * ad id and the SDK flag, then builds an AdSlot whose mediation extras carry the configs, the
 * param and a fresh MgCustomerRewardListener. It then runs a request_timeout timer against the
 * SDK's load callbacks. A successful load stores the TTRewardVideoAd and hands this adapter to the
 * RewardVideoAdImpl callback as readyAd, while failure and timeout notify the same callback
 * without it. setListener and setPlayAgainListener attach event bridges that forward to the app
 * listener and send view and click reports with the ecpm read at event time.
 */
package ad.mediation.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.csj.CsjConfigFactory;
import lib.ad.union.common.log.AdLogger;

import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;

/**
 * Both listener setters do nothing unless a loaded, unshown ad exists, so they only take effect
 * between a successful load and show(); destroy() can be called at any point.
 */
public class CsjRewardAd extends BaseRewardAdapter {

    @Override
    public boolean isInitialized() {
        // Readiness of the SDK comes from CsjConfigFactory's flag, and load throws when it is
        // false.
        return CsjConfigFactory.initialized;
    }

    /**
     * Assigned only in onRewardVideoAdLoad and null until a load succeeds; isReady(), show() and
     * both listener setters depend on it.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Created anew in every load and handed to mediation as an extra. setListener forwards the
     * app listener into it.
     */
    public MgCustomerRewardListener rewardListener;
    /**
     * Set by show() and never cleared here, not even by a new load, so each instance plays at most
     * one ad.
     */
    public boolean shown;

    /**
     * Passes every argument, including backup, to the base class; the listener setters later read
     * primaryConfig and fallbackConfig from it.
     */
    public CsjRewardAd(Context context, AdSdkConfigModel config, AdSdkConfigModel backup, LorveviaAdParam param, AdCallback callback) {
        super(context, config, backup, param, callback);
    }

    @Override
    public void show(Activity activity) {
        // isReady() blocks a show before a successful load and a second show, because shown is set
        // before the SDK call.
        if (isReady()) {
            shown = true;
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void setListener(RewardAdEventListener listener) {
        // Without a loaded, unshown ad nothing is attached, and the app listener is dropped rather
        // than kept for later.
        if (isReady()) {
            // rewardListener is null before load, so forwarding only works after a load.
            if (rewardListener != null) {
                rewardListener.setListener(listener);
            }
            // The configs are read once into finals, so the anonymous listener reports with the
            // values present at registration time.
            final AdSdkConfigModel config = primaryConfig;
            final AdSdkConfigModel backup = fallbackConfig;
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.log("csj reward bidding:onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    // ecpm and slotId come from the mediation manager's show ecpm, which may be
                    // absent; each link is null-checked, both values stay null if any link is
                    // missing, and the reports below are still sent with nulls.
                    String ecpm = null;
                    String slotId = null;
                    if (rewardVideoAd != null
                            && rewardVideoAd.getMediationManager() != null
                            && rewardVideoAd.getMediationManager().getShowEcpm() != null) {
                        slotId = rewardVideoAd.getMediationManager().getShowEcpm().getSlotId();
                        ecpm = rewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                    }
                    AdLogger.log("csj reward bidding ecpm:" + ecpm);
                    if (config != null) {
                        AdSdkHelper.reportAdvView(config.getSessionId(), "1", "1", "2", config.getPlanId(),
                                slotId, config.getAds_id(), ecpm);

                        // With no backup config, the literal "mock1" is sent as the backup ad id.
                        String backupId = backup != null ? backup.getAds_id() : "mock1";
                        AdSdkHelper.reportGroView(
                                config.getSessionId(), "1", "1", "2", config.getPlanId(),
                                slotId, config.getAds_id(), backupId, ecpm);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.log("csj reward bidding:onAdClick");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    // Same ecpm lookup as onAdShow, but a click sends only reportAdvClick, with no
                    // reportGroView call.
                    String ecpm = null;
                    String slotId = null;
                    if (rewardVideoAd != null
                            && rewardVideoAd.getMediationManager() != null
                            && rewardVideoAd.getMediationManager().getShowEcpm() != null) {
                        slotId = rewardVideoAd.getMediationManager().getShowEcpm().getSlotId();
                        ecpm = rewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                    }
                    if (config != null) {
                        AdSdkHelper.reportAdvClick(config.getSessionId(), "1", "1", "2", config.getPlanId(),
                                slotId, config.getAds_id(), ecpm);
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.log("csj reward bidding:onAdClose");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                // 视频播放完成的回调
                @Override
                public void onVideoComplete() {
                    AdLogger.log("csj reward bidding:onVideoComplete");
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.log("csj reward bidding:onVideoError");
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                // Left empty; the reward reaches the app listener only through onRewardArrived
                // below.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    AdLogger.log("csj reward bidding:onReward");
                    if (listener != null) {
                        // Passes the SDK's validity flag through unchanged, so the listener can
                        // receive false.
                        listener.onReward(isRewardValid);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("csj reward bidding:onSkippedVideo");
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }
            });
        }
    }

    @Override
    public void setPlayAgainListener(RewardAdEventListener listener) {
        // Same bridge as setListener, registered for the play-again video; it reads only
        // primaryConfig, makes no reportGroView call on show and does not touch rewardListener.
        if (isReady()) {
            AdSdkConfigModel config = primaryConfig;
            rewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.log("csj reward bidding:onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    String ecpm = null;
                    String slotId = null;
                    if (rewardVideoAd != null
                            && rewardVideoAd.getMediationManager() != null
                            && rewardVideoAd.getMediationManager().getShowEcpm() != null) {
                        slotId = rewardVideoAd.getMediationManager().getShowEcpm().getSlotId();
                        ecpm = rewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                    }
                    AdLogger.log("csj reward bidding ecpm:" + ecpm);
                    if (config != null) {
                        AdSdkHelper.reportAdvView(config.getSessionId(), "1", "1", "2", config.getPlanId(),
                                slotId, config.getAds_id(), ecpm);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.log("csj reward bidding:onAdClick");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    String ecpm = null;
                    String slotId = null;
                    if (rewardVideoAd != null
                            && rewardVideoAd.getMediationManager() != null
                            && rewardVideoAd.getMediationManager().getShowEcpm() != null) {
                        slotId = rewardVideoAd.getMediationManager().getShowEcpm().getSlotId();
                        ecpm = rewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                    }
                    if (config != null) {
                        AdSdkHelper.reportAdvClick(config.getSessionId(), "1", "1", "2", config.getPlanId(),
                                slotId, config.getAds_id(), ecpm);
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.log("csj reward bidding:onAdClose");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                // 视频播放完成的回调
                @Override
                public void onVideoComplete() {
                    AdLogger.log("csj reward bidding:onVideoComplete");
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.log("csj reward bidding:onVideoError");
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    AdLogger.log("csj reward bidding:onReward");
                    if (listener != null) {
                        listener.onReward(isRewardValid);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("csj reward bidding:onSkippedVideo");
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }
            });
        }
    }

    @Override
    public void load(AdSdkConfigModel config, AdSdkConfigModel backup, LorveviaAdParam param, AdCallback callback) {
        // An empty ad id skips the request: the callback is told loaded without readyAd being set,
        // and no timer or report starts. callback must be a RewardVideoAdImpl or null, since it is
        // cast here and in every later notification.
        if (TextUtils.isEmpty(config.getAds_id())) {
            if (callback != null) {
                ((RewardVideoAdImpl) callback).notifyLoaded();
            }
            return;
        }
        // Replaced before the init check, so even a throwing load leaves a fresh listener with no
        // app listener set.
        rewardListener = new MgCustomerRewardListener(callback);
        String ads_id = config.getAds_id();
        // The exception propagates to the caller of load(); no callback is notified and no timer
        // is started.
        if (!CsjConfigFactory.initialized) {
            throw new RuntimeException("CSJ is not init, please check!!");
        }

        // The ad loader is created from param.getContext(), not from the adapter's own context.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(param.getContext());
        // Muting is the inverse of the param's volume flag, e.g. getVolumeOn() true gives
        // setMuted(false); bid notification is enabled for the mediation request.
        MediationAdSlot.Builder builder = new MediationAdSlot.Builder()
                .setMuted(!param.getVolumeOn())
                .setVolume(0.7f)
                .setUseSurfaceView(false)
                .setBidNotify(true)
                .setRewardAmount(500);

        // 透传额外信息
        builder.setExtraObject("extra_key_ad_sdk_config", config);
        builder.setExtraObject("extra_key_ad_lorvevia_ad_param", param);
        // This is the same instance that setListener later forwards the app listener into, and it
        // stays linked until the next load replaces the field.
        builder.setExtraObject("extra_key_ad_lorvevia_ad_listneer", rewardListener);
        // The backup key is added only when a backup exists, never with a null value.
        if (backup != null) {
            builder.setExtraObject("extra_key_ad_wf_sdk_config", backup);
        }
        // Requests a single ad for the configured ad id, wrapping the mediation slot built above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ads_id)
                .setAdCount(1)
                .setMediationAdSlot(builder.build())
                .build();
        // The timer starts before the query report and the request, so it also covers a request
        // that never calls back; its path calls reportFailure without consulting cancelTimeout().
        startTimeout(config.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("gm reward:timeout");
                reportFailure(CsjRewardAd.this, config, backup, callback);
            }
        });
        AdSdkHelper.reportAdvQuery(
                config.getSessionId(), "1", "1", "2", config.getPlanId(),
                "unknow", config.getAds_id());

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Each load callback does its work only when cancelTimeout() returns true;
                // otherwise the result is ignored.
                if (cancelTimeout()) {
                    AdLogger.log("gm reward:"
                            + "onerror"
                            + "-code:"
                            + AdSdkHelper.parseSignedInt("10", code)
                            + "-message:"
                            + message);

                    reportFailure(CsjRewardAd.this, config, backup, callback);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (cancelTimeout()) {
                    AdLogger.log("gm reward:onRewardVideoAdLoad");
                    // Storing the ad is what makes isReady() true, provided show() has not yet run
                    // on this instance.
                    rewardVideoAd = ad;

                    if (callback != null) {
                        RewardVideoAdImpl rewardAdImpl = (RewardVideoAdImpl) callback;
                        // readyAd is assigned before notifyLoaded; the failure paths call
                        // notifyLoaded too but never set readyAd, so readyAd is the only
                        // difference between the two outcomes here.
                        rewardAdImpl.readyAd = CsjRewardAd.this;
                        rewardAdImpl.notifyLoaded();
                    }
                }
            }

            // Neither cached callback affects readiness; that is decided in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLogger.log("gm reward:onRewardVideoCached");
            }
        });
    }

    /**
     * Shared by onError and the timeout: it notifies the callback as loaded with no readyAd, then
     * sends reportGroView with a null slot id and a null ecpm. The callback must be a
     * RewardVideoAdImpl or null.
     */
    public static void reportFailure(CsjRewardAd destApater, AdSdkConfigModel config, AdSdkConfigModel backup, AdCallback callback) {
        if (callback != null) {
            ((RewardVideoAdImpl) callback).notifyLoaded();
        }
        if (config != null) {
            AdSdkHelper.reportGroView(
                    config.getSessionId(), "1", "1", "2", config.getPlanId(),
                    null, config.getAds_id(),
                    backup != null ? backup.getAds_id() : "mock1",
                    null);
        }
    }

    @Override
    public boolean isReady() {
        // True only between a successful load and show(); destroy() leaves both fields as they
        // are.
        return rewardVideoAd != null && !shown;
    }

    @Override
    public void destroy() {
        AdLogger.log("gm reward:onDestroy");
        // Cancels any pending load timer first, then destroys the mediation manager if the loaded
        // ad has one.
        cancelTimeout();
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            AdLogger.log("gm reward:onDestroy done");
            rewardVideoAd.getMediationManager().destroy();
        }
    }
}
