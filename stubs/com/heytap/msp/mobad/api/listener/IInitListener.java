package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the OPPO MobAd SDK's init result callback.
 */
public interface IInitListener {
    void onSuccess();

    void onFailed(String reason);
}
