package com.wx.desktop.common.battery;

public enum ChargeSpeedAction {
    // 未充电
    CHARGE_OUT,
    // 普通模式
    CHARGE_SLOW,
    // 超级
    CHARGE_QUICK
}
