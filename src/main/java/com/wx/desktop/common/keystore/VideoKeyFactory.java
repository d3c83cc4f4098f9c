/*
 * Builds a preference key from a screen number and an index.
 */
package com.wx.desktop.common.keystore;

public class VideoKeyFactory {


    public static String buildVideoNowKey(int screen, int index) {
        // For example, screen 1 and index 2 give "video_now1_2".
        return "video_now" + screen + "_" + index;
    }


}
