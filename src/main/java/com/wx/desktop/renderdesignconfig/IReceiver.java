/*
 * Callback for unlock-related changes, carrying whether the device is locked.
 */
package com.wx.desktop.renderdesignconfig;

/**
 * 接收器接口，接收解锁相关
 *
 */
public interface IReceiver {
     void userPresent(boolean locked);
}
