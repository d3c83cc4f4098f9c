package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Kuaishou ad SDK entry point, which can't be had here. Init succeeds for a
 * non-empty app id and tells the config's init callback.
 */
public final class KsAdSDK {
    private static volatile SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        KsInitCallback callback = sdkConfig != null ? sdkConfig.getInitCallback() : null;
        if (sdkConfig == null || TextUtils.isEmpty(sdkConfig.getAppId())) {
            if (callback != null) {
                callback.onFail(40001, "app id is empty");
            }
            return;
        }
        config = sdkConfig;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    static boolean isInitialized() {
        return config != null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
