/*
 * Each show fixes its listener and playability when it is called, then marks the ad shown, so any
 * later show with a listener gets play error 1. The play-again listener is never called, and the
 * bid and loss setters store values that nothing reads.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a loaded Kuaishou reward video. Enabled for 30 minutes until shown; showing it
 * plays on the main thread: start, reward, end, page dismissed. A show without a live activity
 * is a play error.
 */
public class KsRewardVideoAd {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final long posId;
    private final long expireAt = System.currentTimeMillis() + VALID_MILLIS;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;
    private boolean shown;
    private int winEcpm;
    private int lossReason;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        this.playAgainListener = listener;
    }

    /** The bid price of the loaded ad; -1: the network offered none. */
    public int getECPM() {
        return -1;
    }

    public void setBidEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
    }

    public void reportAdExposureFailed(int reason, com.kwad.sdk.api.model.AdExposureFailedReason detail) {
        this.lossReason = reason;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        final boolean playable = isAdEnable() && activity != null && !activity.isFinishing();
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (!playable) {
                    l.onVideoPlayError(1, 0);
                    return;
                }
                l.onVideoPlayStart();
                l.onRewardVerify();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    public interface RewardAdInteractionListener {
        default void onAdClicked() {
        }

        default void onPageDismiss() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayStart() {
        }

        default void onVideoSkipToEnd(long playDuration) {
        }

        default void onRewardVerify() {
        }

        default void onRewardVerify(int code, String msg) {
        }

        default void onExtraRewardVerify(int extraRewardType) {
        }

        default void onRewardStepVerify(int taskType, int currentTaskStatus) {
        }
    }
}
