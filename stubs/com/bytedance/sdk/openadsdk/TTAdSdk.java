package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the CSJ (Pangle) ad SDK entry point, which can't be had here. Init succeeds for a
 * non-empty app id; the ad manager then makes ad loaders that fill from a local ad stock.
 */
public final class TTAdSdk {
    private static volatile TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            if (callback != null) {
                callback.fail(4000, "app id is empty");
            }
            return;
        }
        config = adConfig;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
