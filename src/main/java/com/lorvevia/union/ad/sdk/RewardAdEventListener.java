/*
 * Receives a reward video's show, click, close, playback and skip events. onReward reports whether
 * the reward was verified.
 */
package com.lorvevia.union.ad.sdk;

public interface RewardAdEventListener {
    void onAdShow();

    void onAdClose();

    void onVideoError();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClick();

    void onReward(boolean rewardVerify);
}
