/*
 * Charge speed stored by parseChargeSpeed: unplugged, slow or quick.
 */
package com.wx.desktop.pendantwallpapercommon.battery;

public enum ChargeSpeedAction {
    CHARGE_OUT,
    CHARGE_SLOW,
    CHARGE_QUICK
}
