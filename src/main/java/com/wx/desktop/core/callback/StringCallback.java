/*
 * Callback that receives a single String through its onMessage method.
 */
package com.wx.desktop.core.callback;

public interface StringCallback {
    void onMessage(String message);
}
