package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo SDK's reward video. Answers on the main thread: a numeric position id
 * (the form the network issues) fills, any other is unknown and fails; before init every load
 * fails. A loaded ad plays once on a live activity: show, video start, reward, completion, close.
 */
public class UnifiedVivoRewardVideoAd {
    public static final int ERROR_NOT_INIT = 402112;
    public static final int ERROR_NO_FILL = 402114;

    private final String positionId;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;
    private boolean loaded;
    private boolean shown;
    private String bidResult;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.positionId = params != null ? params.getPositionId() : null;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * No ad is fetched in this stub: whether a load fills depends only on init and a digit-only
     * position id, while the vivo SDK requests the ad from its servers.
     */
    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!VivoAdManager.getInstance().isInitialized()) {
                    listener.onAdFailed(new VivoAdError(ERROR_NOT_INIT, "sdk not init"));
                } else if (TextUtils.isEmpty(positionId) || !TextUtils.isDigitsOnly(positionId)) {
                    listener.onAdFailed(new VivoAdError(ERROR_NO_FILL, "no fill for position " + positionId));
                } else {
                    loaded = true;
                    listener.onAdReady();
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                }
            }
        });
    }

    /** The bid price of the loaded ad; -1: the network offered none. */
    public int getPrice() {
        // A fixed -1 in this stub, whereas the vivo SDK reports the loaded ad's bid price here.
        return -1;
    }

    public void sendWinNotification(int price) {
        bidResult = "win " + price;
    }

    public void sendLossNotification(int reason, int winPrice) {
        bidResult = "loss " + reason;
    }

    /**
     * No ad page opens in this stub: the callbacks run back to back on the main thread, while the
     * vivo SDK plays the video in its own screen.
     */
    public void showAd(final Activity activity) {
        final boolean playable = loaded && !shown && activity != null && !activity.isFinishing();
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(402130, "ad not playable"));
                    }
                    return;
                }
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                listener.onRewardVerify();
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                listener.onAdClose();
            }
        });
    }
}
