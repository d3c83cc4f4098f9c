/*
 * Listener that receives each pendant event as a JSON string.
 */
package com.wx.desktop.api.pendant;

public interface IPendantWatcher {
    /**
     * 监听单挂件
     */
    void onEvent(String json);
}
