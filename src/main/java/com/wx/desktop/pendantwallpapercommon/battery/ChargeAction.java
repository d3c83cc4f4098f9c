/*
 * Plug source recorded by readChargeInfo: USB, AC (CHARGE_ACTION) or wireless.
 */
package com.wx.desktop.pendantwallpapercommon.battery;

public enum ChargeAction {
    CHARGE_USB,
    CHARGE_ACTION,
    CHARGE_WIRELESS
}
