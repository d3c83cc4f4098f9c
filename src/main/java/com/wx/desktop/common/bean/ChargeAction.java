/*
 * Three charge-method constants; their ordinals are 0, 1 and 2 in declared order.
 */
package com.wx.desktop.common.bean;

/**
 * 充电方式
 */
public enum ChargeAction {
    CHARGE_USB,
    CHARGE_ACTION,
    CHARGE_WIRELESS;
}
