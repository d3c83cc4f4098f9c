/*
 * Names three pendant display states with int codes 1 to 3, read back through getValue.
 */
package com.wx.desktop.common.ini.constant;

public enum PendanatState {

    NORMAL(1),                // 正常状态

    BORDER(2),                 // 描边（模糊）状态

    NOTDISTURB(3);           //不显示、不检测

    private final int value;

    PendanatState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
