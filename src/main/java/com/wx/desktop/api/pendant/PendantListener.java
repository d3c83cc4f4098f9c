/*
 * Listener that is handed each event as a single string.
 */
package com.wx.desktop.api.pendant;

public interface PendantListener {
    /**
     * 事件回调
     */
    void onEvent(String event);
}
