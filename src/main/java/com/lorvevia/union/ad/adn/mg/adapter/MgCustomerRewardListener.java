/*
 * Relays reward ad events to a listener that may be set at any time after construction, and drops
 * each event while none is set. It also keeps the load-side AdCallback so that a bidding win can
 * show the loaded ad. The loaders take an instance from the slot extras and call its event methods
 * from SDK callbacks. onBiddingWFWin reaches into the callback as a RewardVideoAdImpl and either
 * shows its loaded adapter or reports a video error.
 */
package com.lorvevia.union.ad.adn.mg.adapter;

import lib.ad.union.common.log.AdLogger;

import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

import com.lorvevia.union.ad.sdk.RewardAdEventListener;

public class MgCustomerRewardListener implements RewardAdEventListener {

    /**
     * 广告外部事件监听
     */
    public AdCallback mLoadListener;

    /**
     * 激励广告监听
     */
    private RewardAdEventListener listener;

    /**
     * Only the load callback is taken here; the event target comes later through setListener.
     */
    public MgCustomerRewardListener(AdCallback listener) {
        this.mLoadListener = listener;
    }

    @Override
    public void onAdClick() {
        // Every event method follows this pattern: events that arrive before setListener are
        // dropped, not queued.
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onReward(boolean isValidReward) {
        if (listener != null) {
            listener.onReward(isValidReward);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            listener.onVideoError();
        }
    }

    public void setListener(RewardAdEventListener listener) {
        this.listener = listener;
    }

    // 参加竞价成功回调
    public void onBiddingWFWin() {
        if (mLoadListener != null) {
            // Requires mLoadListener to be a RewardVideoAdImpl; the cast fails for any other
            // AdCallback implementation.
            RewardVideoAdImpl rewardVideoAd = (RewardVideoAdImpl) mLoadListener;
            AdLogger.log("Reward onBiddingWFWin");
            BaseRewardAdapter adapter = rewardVideoAd.loadedAd;
            // Shows only when an adapter exists, is ready and the stored activity is not
            // destroyed; otherwise the interaction listener, if set, receives onVideoError
            // instead.
            if (adapter != null && adapter.isReady() && !AdSdkHelper.isActivityDestroyed(rewardVideoAd.activity)) {
                rewardVideoAd.loadedAd.show(rewardVideoAd.activity);
            } else {
                if (rewardVideoAd.interactionListener != null) {
                    rewardVideoAd.interactionListener.onVideoError();
                }
            }
        }
    }

}
