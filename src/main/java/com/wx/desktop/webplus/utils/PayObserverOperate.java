package com.wx.desktop.webplus.utils;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleObserver;

/**
 * 描述：生命周期
 */
@Keep
public interface PayObserverOperate {
    /**
     * 添加当前界面生命周期监听
     *
     * @param observer 生命周期监听
     */
    void addObserver(LifecycleObserver observer);
}
