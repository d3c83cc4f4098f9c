package com.wx.desktop.common.battery;

public enum  ChargeAction {
    // usb模式
    CHARGE_USB,
    // 常规模式
    CHARGE_ACTION,
    // 无线模式
    CHARGE_WIRELESS
}
