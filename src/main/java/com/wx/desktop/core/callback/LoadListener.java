/*
 * Listener with two no-argument hooks, one for the start and one for the finish.
 */
package com.wx.desktop.core.callback;

public interface LoadListener {

    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void onFinish();
}
