package com.wx.desktop.common.bean;

/**
 * 充电速度 0:非充电 1：充电慢 2: 充电快
 */
public enum ChargeSpeedAction {
    /**
     * Ordinals 0, 1 and 2 match the numbers in the comment above, so keep this order.
     */
    CHARGE_OUT,
    CHARGE_SLOW,
    CHARGE_QUICK;
}
