package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK's ad loader. Answers on the main thread: a positive position id
 * fills with one reward video; 0 or less is no position the network knows and answers no fill;
 * before init every load fails.
 */
public class KsLoadManager {
    public static final int ERROR_NOT_INIT = 40004;
    public static final int ERROR_NO_FILL = 40003;

    private final Handler main = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!KsAdSDK.isInitialized()) {
                    listener.onError(ERROR_NOT_INIT, "sdk not init");
                } else if (scene == null || scene.getPosId() <= 0) {
                    listener.onError(ERROR_NO_FILL, "no fill");
                } else {
                    List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.getPosId()));
                    listener.onRequestResult(ads.size());
                    listener.onRewardVideoResult(ads);
                    listener.onRewardVideoAdLoad(ads);
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        default void onError(int code, String msg) {
        }

        default void onRequestResult(int adNumber) {
        }

        default void onRewardVideoResult(List<KsRewardVideoAd> ads) {
        }

        default void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
        }
    }
}
