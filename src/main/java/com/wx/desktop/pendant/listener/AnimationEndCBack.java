/*
 * Callback run once when an animation finishes playing.
 */
package com.wx.desktop.pendant.listener;

/**
 * 动画播放结束回调
 */
public interface AnimationEndCBack {

    void endCallBack();
}
