/*
 * Numeric message codes read through getValue, running from 0 to 5 in declaration order.
 */
package com.wx.desktop.pendant.ini.constant;

public enum IniMsgType {

    /*返回 角色idle状态*/
    TONORMAL(0),

    FEED(1),

    UIINDEX(2),

    /*点击挂件打开壁纸设置页面*/
    WALLPAPER(3),

    NORMAL(4),

    BORDER(5),

    ;
    private final int value;

    IniMsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
