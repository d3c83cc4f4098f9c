/*
 * Plain holder filled by BatteryHeper: charging flag, plug type and charge fraction.
 */
package com.wx.desktop.pendant.utils;

public class BatteryChargeInfo {
    public boolean isCharge;
    public ChargeAction chargeAction;
    public float batteryPct;
}
