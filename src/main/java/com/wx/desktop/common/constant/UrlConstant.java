/*
 * Builds the server's root URL and three endpoint URLs from a host and port, keeping them in
 * static fields that stay empty strings until initUrl runs.
 */
package com.wx.desktop.common.constant;

import com.arover.app.logger.Alog;

@SuppressWarnings("all")
public class UrlConstant {

    private static final String TAG = "UrlConstant";
    public static   String change_role_url = "";
    private static String ip_flag = "";
    private static String port_flag = "";
    public static String heart_url = "";
    public static String user_first_url = "";
    public static String url_root = "";

    public static final String HTTP_FLAG = "http://";
    public static final String HTTPS_FLAG = "https://";

    public static final String COLON_FLAG = ":";

    public static void initUrl(String ip, String port) {

        ip_flag = ip;
        port_flag = port;

        if (ip_flag.contains(".com") || ip_flag.contains(".net")) {
            url_root = HTTPS_FLAG + ip_flag + COLON_FLAG + port_flag;
        } else {
            url_root = HTTP_FLAG + ip_flag + COLON_FLAG + port_flag;
        }

        heart_url = url_root + "/user/ping";
        user_first_url = url_root + "/user/first";
        change_role_url = url_root + "/user/changeRole";

        Alog.i(TAG , "heart_url : " + heart_url);
        Alog.i(TAG , "user_first_url : " + user_first_url);
        Alog.i(TAG , "change_role_url : " + change_role_url);
    }

}
