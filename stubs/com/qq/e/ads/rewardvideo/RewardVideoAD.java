package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's reward video. Answers on the main thread: a numeric placement id
 * (the form the network issues) fills, any other is unknown and answers no fill; before init
 * every load fails. A loaded ad is valid for 30 minutes and plays once: show, expose, reward,
 * complete, close.
 */
public class RewardVideoAD {
    public static final int ERROR_NOT_INIT = 2003;
    public static final int ERROR_NO_FILL = 5004;
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long expireAt;
    private boolean shown;
    private Map<String, Object> bidResult;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!GDTAdSdk.isInitialized()) {
                    listener.onError(new AdError(ERROR_NOT_INIT, "sdk not init"));
                } else if (TextUtils.isEmpty(posId) || !TextUtils.isDigitsOnly(posId)) {
                    listener.onError(new AdError(ERROR_NO_FILL, "no fill for placement " + posId));
                } else {
                    expireAt = System.currentTimeMillis() + VALID_MILLIS;
                    shown = false;
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    public boolean isValid() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    /** The bid price of the loaded ad; -1: the network offered none. */
    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(Map<String, Object> info) {
        bidResult = info;
    }

    public void sendLossNotification(Map<String, Object> info) {
        bidResult = info;
    }

    public void showAD(Activity activity) {
        if (!isValid() || activity == null || activity.isFinishing()) {
            return;
        }
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId + ":" + expireAt);
                listener.onReward(reward);
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
