package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the CSJ SDK's ad loader. Answers on the main thread like the SDK: a slot whose
 * code id is a number (the form the network issues) fills with one reward video; any other slot
 * is unknown to the network and answers no fill. Before init every load fails.
 */
public class TTAdNative {
    public static final int ERROR_NOT_INIT = 40000;
    public static final int ERROR_NO_FILL = 20001;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String codeId = adSlot != null ? adSlot.getCodeId() : null;
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(ERROR_NOT_INIT, "sdk not init");
                } else if (TextUtils.isEmpty(codeId) || !TextUtils.isDigitsOnly(codeId)) {
                    listener.onError(ERROR_NO_FILL, "no fill for slot " + codeId);
                } else {
                    TTRewardVideoAd ad = new TTRewardVideoAd(codeId);
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
