/*
 * Contract for a loaded reward video ad: it reports validity, shows on an Activity, takes
 * listeners for normal and play-again events, and supports teardown.
 */
package com.lorvevia.union.ad.ad.reward;

import android.app.Activity;

import com.lorvevia.union.ad.sdk.RewardAdEventListener;

public interface LorveviaRewardVideoAd {

    /**
     * 监听广告是否加载成功
     */
    boolean isValid();

    /**
     * 展示广告
     */
    void showRewardVideoAd(Activity act);

    void setRewardAdInteractionListener(RewardAdEventListener interactionListener);

    void onDestroy();


    void setRewardPlayAgainInteractionListener(RewardAdEventListener interactionListener);
}
