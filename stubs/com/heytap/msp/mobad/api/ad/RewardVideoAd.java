package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the OPPO MobAd SDK's reward video. Answers on the main thread: a numeric position
 * id (the form the network issues) fills, any other is unknown and fails; before init every load
 * fails. A loaded ad plays once: start, reward, complete, close. A destroyed ad reports nothing more:
 * destroyAd() drops the listener.
 */
public class RewardVideoAd {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_FILL = 1005;

    private final String posId;
    private IRewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;
    private String rankResult;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!MobAdManager.getInstance().isInitialized()) {
                    listener.onAdFailed(ERROR_NOT_INIT, "sdk not init");
                } else if (TextUtils.isEmpty(posId) || !TextUtils.isDigitsOnly(posId)) {
                    listener.onAdFailed(ERROR_NO_FILL, "no fill for position " + posId);
                } else {
                    ready = true;
                    listener.onAdSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            return;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoPlayStart();
                if (listener != null) listener.onReward();
                if (listener != null) listener.onVideoPlayComplete();
                if (listener != null) listener.onVideoPlayClose(0L);
            }
        });
    }

    /** The bid price of the loaded ad; -1: the network offered none. */
    public int getECPM() {
        return -1;
    }

    public void notifyRankWin(int winPrice) {
        rankResult = "win " + winPrice;
    }

    public void notifyRankLoss(int reason, String winner, int winPrice) {
        rankResult = "loss " + reason;
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
