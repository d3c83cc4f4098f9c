/*
 * Mutable snapshot of one battery reading, filled in and shared by BatteryHeper.
 */
package com.wx.desktop.common.battery;

public class BatteryChargeInfo {
    public boolean isCharge;
    public float batteryPct;
    public ChargeAction chargeAction;
    public ChargeSpeedAction chargeSpeedAction;
    public boolean isLowPower;

}
