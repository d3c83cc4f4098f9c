package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * Stand-in for the OPPO MobAd SDK entry point, which can't be had here. Init succeeds for a
 * non-empty numeric app id (the form the network issues) and tells the listener; exit ends it.
 */
public final class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private volatile String appId;

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String id, InitParams params, IInitListener listener) {
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            if (listener != null) {
                listener.onFailed("invalid app id " + id);
            }
            return;
        }
        appId = id;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public boolean isInitialized() {
        return appId != null;
    }

    public void exit(Context context) {
        appId = null;
    }

    public String getSdkVerName() {
        return "stand-in";
    }
}
