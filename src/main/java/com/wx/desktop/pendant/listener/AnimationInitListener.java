/*
 * Callback run after every animation has finished initialising.
 */
package com.wx.desktop.pendant.listener;

public interface AnimationInitListener {
    /**
     * 动画全部初始化完成回调
     */
    void finishCallBack();
}
