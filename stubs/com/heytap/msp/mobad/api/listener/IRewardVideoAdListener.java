/*
 * Every callback defaults to empty, so listeners override only those they need.
 */
package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the OPPO MobAd SDK's reward video callbacks.
 */
public interface IRewardVideoAdListener {
    default void onAdSuccess() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdFailed(int code, String msg) {
    }

    default void onAdClick(long currentPosition) {
    }

    default void onVideoPlayStart() {
    }

    default void onVideoPlayComplete() {
    }

    default void onVideoPlayError(String msg) {
    }

    default void onVideoPlayClose(long currentPosition) {
    }

    default void onLandingPageOpen() {
    }

    default void onLandingPageClose() {
    }

    default void onReward(Object... objects) {
    }
}
