/*
 * Mutable battery snapshot filled and shared by BatteryHelper: charging flag, level fraction,
 * low-power flag, plug type, charge speed.
 */
package com.wx.desktop.pendantwallpapercommon.battery;

public class BatteryChargeInfo2 {
    public boolean isCharging;
    //低于20% 低电
    public boolean isLowPower;
    public float  batteryLevel;
    public ChargeAction chargeType;
    public ChargeSpeedAction speedAction;
}
