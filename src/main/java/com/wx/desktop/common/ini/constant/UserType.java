package com.wx.desktop.common.ini.constant;

/**
 * User activity class the server's ping gives the pendant (0 heavy, 1 middle, anything else low);
 * it decides how often the pendant talks.
 */
public enum UserType {
    HEAVY,
    Middle,
    LOW
}
