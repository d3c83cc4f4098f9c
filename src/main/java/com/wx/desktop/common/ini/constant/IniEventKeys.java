/*
 * String keys for configuration-related events: phone events, settings changes and exception
 * statistics.
 */
package com.wx.desktop.common.ini.constant;

public class IniEventKeys {
    /**
     * 手机电话事件
     */
    public static final String INI_PHONE_EVENT = "ini_phone_event";
    /**
     * 修改设置事件
     */
    public static final String INI_SETTING_EVENT = "ini_setting_event";


    /**
     * 异常统计
     */
    public static final String INI_EXCEPTION = "ini_exception";

}
