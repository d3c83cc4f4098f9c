package com.wx.desktop.core.web.event;

/**
 * Kinds of event the web layer tells apart, from URL and page navigation to title-bar buttons,
 * logging, OCR, photo picking and function calls.
 */
public enum EventType {
    //去urlScheme
    GOURL,
    //日志上报
    LOG,
    //返回
    GOBACK,
    //隐藏导航栏
    NAVIGATIONBARHIDE,
    //触发右按钮显示方法事件
    BARRIGHTBUTTONSHOW,
    COMPONENT,
    OCR,

    ADD_RIGHT_BUTTON,

    GOBACK_HOME,

    SHOW_ACTIVITY,
    HIDE_ACTIVITY,

    DEL_TOP_BAR_BUTTON,
    ADD_TOP_BAR_BUTTON,

    //调用方法
    CALL_FUNCTION,
    //图片选择器
    PHOTOBROWSER,

    //跳页面
    GOPAGE
}
