/*
 * Callback run when a dialog closes, with its type and a time.
 */
package com.wx.desktop.pendant.listener;

/**
 * 监听弹框关闭回调
 */
public interface CloseBoxListener {
    void onCloseBox(int dialogType, long time);
}
