/*
 * Callback run when loading the resource files has finished.
 */
package com.wx.desktop.pendant.listener;

/**
 * 加载资源完成监听
 */
public interface LoadFileListener {
    void onFinish();
}
