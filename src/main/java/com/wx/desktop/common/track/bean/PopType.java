package com.wx.desktop.common.track.bean;

/**
 * 按键类型
 */
public enum PopType {
    /**
     * 无按钮，没有圆角
     */
    NONE_BUTTON,

    /**
     * 无按钮，有圆角
     */
    NONE_BUTTON_WITH_CORNER,

    /**
     * 单按钮
     */
    SINGLE_BUTTON,

    /**
     * 双按钮
     */
    DOUBLE_BUTTON,
}
