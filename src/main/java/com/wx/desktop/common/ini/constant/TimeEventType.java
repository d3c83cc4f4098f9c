/*
 * Names two timer kinds, fixed time and screen-on time, with codes 1 and 2.
 */
package com.wx.desktop.common.ini.constant;

public enum TimeEventType {

    ABS_TIME(1),       // 普通类型定时器
    SCREEN_ON_TIME(2);       // 按亮屏时间类型定时器

    private final int value;

    TimeEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
