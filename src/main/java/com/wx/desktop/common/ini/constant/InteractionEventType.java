/*
 * Names five phone interaction events, each tied to a fixed int code from 1 to 5 read through
 * getValue.
 */
package com.wx.desktop.common.ini.constant;

public enum InteractionEventType {

    UNLOCK(1),       // 解锁
    LOWPOWER(2),       // 电量低
    CHARGESTART(3),       // 开始充电
    CHARGEEND(4),       // 结束充电
    BACKDESKTOP(5);       // 回到桌面


    private final int value;

    InteractionEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
