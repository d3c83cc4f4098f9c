package com.wx.desktop.common.bean;

/**
 * 电池充电状态的对象
 */
public class BatteryChargeInfo {
    //true: 充电  false：未充电
    public boolean isCharge;

    //电池
    public float batteryPct;

    //低电量
    public boolean isLowPower;

    // 充电方式
    public ChargeAction chargeAction;

    //充电的快慢 0:非充电 1：充电慢 2: 充电快
    public ChargeSpeedAction chargeSpeedAction;

}
