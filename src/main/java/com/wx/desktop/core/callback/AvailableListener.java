/*
 * Callback with no arguments; NetworkMonitor calls it when the default network becomes available.
 */
package com.wx.desktop.core.callback;

public interface AvailableListener {
    void onAvailable();
}
