/*
 * Adapter that loads and shows one CSJ rewarded video for a mediation layer built on
 * BaseRewardAdapter. load() requires CsjConfigFactory.initialized and starts a request timeout. It
 * passes the outcome to the RewardVideoAdImpl callback: onAdapterLoaded on success, and
 * onAdapterNext on an empty id, an error or a timeout. The loaded ad is kept in rewardVideoAd, and
 * isReady() judges it from its expiry time and the played flag. Listeners must be attached after a
 * successful load and before show(), because both setters and show() require isReady() and show()
 * sets played. destroy() cancels the timeout and drops the ad.
 */
package app.ads.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;

import lib.ad.union.common.log.AdLogger;
import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

public class CsjRewardAd extends BaseRewardAdapter {

    /**
     * Set only by the successful load callback and cleared by destroy(); while null, isReady() is
     * false.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Set when the ad is shown. Nothing in this class resets it, so an instance shows its ad at
     * most once.
     */
    public boolean played;

    public CsjRewardAd(Context context, AdSdkConfigModel primaryConfig, AdSdkConfigModel secondaryConfig,
                       LorveviaAdParam adParam, AdCallback adCallback) {
        // The base class gets primaryConfig and null in the secondary slot; the secondaryConfig
        // argument is not passed on.
        super(context, primaryConfig, null, adParam, adCallback);
    }

    @Override
    public boolean isInitialized() {
        return CsjConfigFactory.initialized;
    }

    @Override
    public boolean isReady() {
        if (this.played) {
            return false;
        }
        // With no ad the timestamp is 0, so the check fails for any real current time. For
        // example, an ad expiring at 1,000,000 is ready at times 999,999 and 1,000,000, but not at
        // 1,000,001.
        long timestamp = this.rewardVideoAd != null ? this.rewardVideoAd.getExpirationTimestamp() : 0L;
        return System.currentTimeMillis() <= timestamp;
    }

    @Override
    public void load(final AdSdkConfigModel configModel, AdSdkConfigModel secondary, LorveviaAdParam adParam, final AdCallback adCallback) {
        // A null or empty ad id skips this network. The callback is told to move to the next
        // adapter, and no timer or report is started.
        if (TextUtils.isEmpty(configModel.getAds_id())) {
            if (adCallback != null) {
                ((RewardVideoAdImpl) adCallback).onAdapterNext();
            }
            return;
        }
        String ads_id = configModel.getAds_id();
        // Unlike an empty id, a missing SDK init throws instead of falling through to the next
        // adapter.
        if (!CsjConfigFactory.initialized) {
            throw new RuntimeException("CSJ is not init, please check!!");
        }
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder().setCodeId(ads_id).setAdLoadType(TTAdLoadType.LOAD).build();
        // The timer starts before the request, so a request that never calls back still ends in
        // reportFailure with the code string "unknow" and the message "timeout".
        startTimeout(configModel.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("csj reward wf:timeout");
                reportFailure(CsjRewardAd.this, configModel, adCallback, "unknow", "timeout");
            }
        });
        // The query report goes out before the load starts, so each attempt that gets this far is
        // counted even if it later fails or times out.
        AdSdkHelper.reportAdvQuery(configModel.getSessionId(), "1", "2",
                null, configModel.getPlanId(), configModel.getAds_id(), "");
        ttan.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Continues only when cancelTimeout() returns true; on false, this error is
                // dropped and nothing is reported from here.
                if (!cancelTimeout()) {
                    return;
                }
                AdLogger.log("csj reward wf:onError-code:" + AdSdkHelper.parseSignedInt("10", code) + "-message:" + message);
                reportFailure(CsjRewardAd.this, configModel, adCallback, "" + code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The same cancelTimeout() rule applies here: on false, the loaded ad is not
                // stored and the callback is not told.
                if (!cancelTimeout()) {
                    return;
                }
                AdLogger.log("csj reward wf:onRewardVideoAdLoad");
                // The ad is stored before onAdapterLoaded, so a callback that calls isReady(),
                // setListener() or show() on this adapter already sees it.
                CsjRewardAd.this.rewardVideoAd = ad;
                if (adCallback != null) {
                    ((RewardVideoAdImpl) adCallback).onAdapterLoaded(configModel, CsjRewardAd.this);
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Caching is only logged; readiness depends on the load callback and the expiry
                // time alone.
                AdLogger.log("csj reward wf:onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Showing when not ready does nothing and reports nothing, for example after expiry, after
        // destroy() or on a second call.
        if (this.isReady()) {
            // Setting played before the SDK call makes isReady() false from here on, so a later
            // show() or listener setter is ignored.
            this.played = true;
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void destroy() {
        AdLogger.log("csj reward wf:onDestroy");
        // Cancels the timer; clearing the reference makes isReady() false from here on.
        cancelTimeout();
        this.rewardVideoAd = null;
    }

    /**
     * Moves on to the next adapter first, then sends the failure report with the given code and
     * message. A non-null adCallback must be a RewardVideoAdImpl, or the cast throws
     * ClassCastException.
     */
    public static void reportFailure(CsjRewardAd adapter, AdSdkConfigModel configModel, AdCallback adCallback, String code, String msg) {
        if (adCallback != null) {
            ((RewardVideoAdImpl) adCallback).onAdapterNext();
        }
        AdSdkHelper.reportAdvFail(configModel.getSessionId(), "1", "2", null, configModel.getPlanId(), configModel.getAds_id(), "", code, msg);
    }

    @Override
    public void setListener(final RewardAdEventListener eventListener) {
        // Does nothing unless an unexpired, unplayed ad is present, so it must be called between a
        // successful load and show().
        if (this.isReady()) {
            // Reports use primaryConfig captured here, not the configModel passed to load.
            final AdSdkConfigModel config = this.primaryConfig;
            this.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.log("csj reward wf:onAdShow");
                    if (eventListener != null) {
                        eventListener.onAdShow();
                    }

                    // The show is recorded even when config is null; only the view report needs a
                    // config.
                    AdSdkHelper.recordRewardShow(context, config);
                    if (config != null) {
                        AdSdkHelper.reportAdvView(config.getSessionId(), "1", "2", null, config.getPlanId(),
                                config.getAds_id(), "", "");
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.log("csj reward wf:onAdClick");
                    if (eventListener != null) {
                        eventListener.onAdClick();
                    }

                    if (config != null) {
                        AdSdkHelper.reportAdvClick(config.getSessionId(), "1", "2", null, config.getPlanId(),
                                config.getAds_id(), "", "");
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.log("csj reward wf:onAdClose");
                    if (eventListener != null) {
                        eventListener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log("csj reward wf:onVideoComplete");
                    if (eventListener != null) {
                        eventListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.log("csj reward wf:onVideoError");
                    if (eventListener != null) {
                        eventListener.onVideoError();
                    }
                }

                // Left empty: the reward reaches the listener only through onRewardArrived below,
                // as its validity flag.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    AdLogger.log("csj reward wf:onReward");
                    if (eventListener != null) {
                        eventListener.onReward(isRewardValid);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("csj reward wf:onSkippedVideo");
                    if (eventListener != null) {
                        eventListener.onSkippedVideo();
                    }
                }
            });
        }
    }

    @Override
    public void setPlayAgainListener(final RewardAdEventListener eventListener) {
        // Same readiness rule and reporting as setListener, but attached to the play-again slot,
        // so shows and clicks of a replayed ad are reported the same way as the first play.
        if (this.isReady()) {
            final AdSdkConfigModel config = this.primaryConfig;
            this.rewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.log("csj reward wf:onAdShow");
                    if (eventListener != null) {
                        eventListener.onAdShow();
                    }

                    AdSdkHelper.recordRewardShow(context, config);
                    if (config != null) {
                        AdSdkHelper.reportAdvView(config.getSessionId(), "1", "2", null, config.getPlanId(), config.getAds_id(), "", "");
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.log("csj reward wf:onAdClick");
                    if (eventListener != null) {
                        eventListener.onAdClick();
                    }

                    if (config != null) {
                        AdSdkHelper.reportAdvClick(config.getSessionId(), "1", "2", null, config.getPlanId(), config.getAds_id(), "", "");
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.log("csj reward wf:onAdClose");
                    if (eventListener != null) {
                        eventListener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log("csj reward wf:onVideoComplete");
                    if (eventListener != null) {
                        eventListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.log("csj reward wf:onVideoError");
                    if (eventListener != null) {
                        eventListener.onVideoError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    AdLogger.log("csj reward wf:onReward");
                    if (eventListener != null) {
                        eventListener.onReward(isRewardValid);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("csj reward wf:onSkippedVideo");
                    if (eventListener != null) {
                        eventListener.onSkippedVideo();
                    }
                }
            });
        }
    }
}
