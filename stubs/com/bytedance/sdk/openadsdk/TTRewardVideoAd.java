package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/**
 * Stand-in for a loaded CSJ reward video. It stays valid for 30 minutes after load. Showing it
 * "plays" the video on the main thread: shown, reward, video complete, closed, told to the
 * interaction listener. A second show, or a show without a live activity, is a video error.
 */
public class TTRewardVideoAd {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String codeId;
    private final long expirationTimestamp = System.currentTimeMillis() + VALID_MILLIS;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;
    private boolean shown;
    private boolean destroyed;
    private final MediationRewardManager mediationManager = new MediationRewardManager() {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return shown ? new MediationAdEcpmInfo(codeId, null) : null;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    };

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        this.playAgainListener = listener;
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Here the whole play runs at once in one main-thread task, with no activity opened and no
     * click, skip or play-again event ever sent, unlike the CSJ SDK, which opens its own
     * full-screen player and reports each event as the user watches.
     */
    public void showRewardVideoAd(final Activity activity) {
        final RewardAdInteractionListener l = listener;
        final boolean playable = !shown && !destroyed && activity != null && !activity.isFinishing()
                && System.currentTimeMillis() <= expirationTimestamp;
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (!playable) {
                    l.onVideoError();
                    return;
                }
                l.onAdShow();
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
                l.onVideoComplete();
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
