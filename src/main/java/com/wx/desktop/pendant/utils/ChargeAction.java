/*
 * Two charging-related values, CHARGE_USB and CHARGE_ACTION, with no extra state.
 */
package com.wx.desktop.pendant.utils;

public enum ChargeAction {
    CHARGE_USB,
    CHARGE_ACTION
}
