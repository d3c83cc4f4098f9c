/*
 * Names the setting actions for applying or opening the wallpaper and pendant, each with an int
 * code from 0 to 7 read through getValue; 0 is the unknown case.
 */
package com.wx.desktop.common.ini.constant;

public enum SettingEventType {

    UNKNOW(0),      // 未知
    USE(1),         // 应用，位置据类型区分。 1101		可见性-主题-桌面壁纸
    USEONLYWALLPAPER(2),         // 非统一应用，位置据类型区分。 1101		可见性-主题-桌面壁纸（仅锁屏界面）
    USEONLYPENDANT(3),         // 非统一应用，位置据类型区分。1101		可见性-主题-挂件（仅锁屏界面）

    OPENWALLPEPER(4),              //开启桌面壁纸
    OPENPENDANT(5),              //开启桌面挂件
    OPENPHONEANDWALLPAPER(6),              //开启手机应用并且应用桌面壁纸
    OPENPHONEANDPENDANT(7),              //开启手机应用并且应用桌面挂件
    ;
    private final int value;

    SettingEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
