package com.wx.desktop.api.pictorial;

/**
 * Callback to notify the result of dismissing Keyguard.
 */
public interface KeyguardDismissCallback {

    /**
     * Called when a dismiss attempt fails; the method below reports success.
     */
    void onDismissFailed();

    void onDismissSucceeded();
}
