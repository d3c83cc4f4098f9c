/*
 * Holds string keys for passing web page settings: orientation, cookie, user agent, URL and
 * default title.
 */
package com.wx.desktop.common.constant;

public class WebConstant {
    public static String key_screenorientation = "key_screenorientation";
    public static String key_cookie = "key_cookie";
    public static String key_useragent = "key_useragent";
    public static String key_url = "key_url";
    public static String key_defaultwebtitle = "key_defaultwebtitle";
}
