/*
 * Callback invoked when an animation ends.
 */
package com.wx.desktop.pendant.listener;

public interface AnimationListenerCb {
    /**
     * 动画结束回调
     */
    void endCallBack();
}
