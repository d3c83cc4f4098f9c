/*
 * Builds video key ids; for example, role 3 in state 1 gives "video_now3_1".
 */
package com.wx.desktop.common.security;

public class VideoKeyHelper {

    public static String getVideoKeyId(int roleID, int state) {
        return "video_now" + roleID + "_" + state;
    }
}
