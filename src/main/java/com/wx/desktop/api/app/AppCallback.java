/*
 * A notification with no arguments when a task starts and another when it finishes.
 */
package com.wx.desktop.api.app;

public interface AppCallback {
    void onStart();

    void onFinish();
}
