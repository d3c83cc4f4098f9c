package com.wx.desktop.pendant.listener;

/**
 * 电池状态监听
 */
public interface BatteryStateListener {
    /**
     * 通知充电中状态
     * @param level 电池电量
     */
    void onStatePowerConnected(int level);

    /**
     * 通知充电断开状态
     * @param level 电池电量
     */
    void onStatePowerDisconnected(int level);

    /**
     * 监听到低于 指定电量
     * @param lowLevel 低电量
     */
    void onStateLow(int lowLevel);

    /**
     * 通知电量恢复正常状态
     * @param okLevel 电池电量
     */
    void onStateOkay(int okLevel);
}
