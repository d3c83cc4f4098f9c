/*
 * Callback with a single no-argument method, onFinish, for completion notices.
 */
package com.wx.desktop.core.callback;

public interface FinishCallback {
    void onFinish();
}
