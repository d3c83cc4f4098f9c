/*
 * Callback with a single no-argument onFinish notification.
 */
package com.wx.desktop.common.listener;

public interface OnFinishListener {
    public void onFinish();
}
