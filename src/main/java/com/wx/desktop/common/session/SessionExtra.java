/*
 * Holds one process-wide session tag as a mutable static string, empty by default.
 */
package com.wx.desktop.common.session;

/**
 * session 扩展信息
 */


public class SessionExtra {
    public static String sessionTag = "";
}
