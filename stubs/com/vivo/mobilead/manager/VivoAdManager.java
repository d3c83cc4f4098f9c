package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK entry point, which can't be had here. Init succeeds for a
 * non-empty media id and tells the init callback.
 */
public final class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private volatile VAdConfig config;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig adConfig, VInitCallback callback) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.getMediaId())) {
            if (callback != null) {
                callback.onFailed(new VivoAdError(402111, "media id is empty"));
            }
            return;
        }
        config = adConfig;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isInitialized() {
        return config != null;
    }
}
