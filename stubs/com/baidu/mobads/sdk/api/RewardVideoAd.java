package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Baidu SDK's reward video. Answers on the main thread: a numeric placement id
 * (the form the network issues) fills, any other is unknown and fails; before init every load
 * fails. A loaded ad is ready for 30 minutes and plays once: show, reward, completion, close.
 */
public class RewardVideoAd {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String placementId;
    private final RewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long expireAt;
    private boolean shown;
    private String bidResult;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUseRewardCountdown(boolean use) {
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!BDAdConfig.isInitialized()) {
                    listener.onAdFailed("sdk not init");
                } else if (TextUtils.isEmpty(placementId) || !TextUtils.isDigitsOnly(placementId)) {
                    listener.onAdFailed("no fill for placement " + placementId);
                } else {
                    expireAt = System.currentTimeMillis() + VALID_MILLIS;
                    shown = false;
                    listener.onAdLoaded();
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    /** The price level of the loaded ad; empty: the network offered none. */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String winPrice) {
        bidResult = winPrice;
    }

    public void biddingFail(String reason, java.util.Map<String, Object> info) {
        bidResult = reason;
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onRewardVerify(true);
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onRewardVerify(boolean success);
    }
}
