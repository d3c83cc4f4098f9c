/*
 * Holds one process-wide frame value set to one of two fixed presets, 50 for high and 33 for low.
 * getFrameValue returns 0 until setFrameValue has been called.
 */
package com.wx.desktop.core.utils;

import common.core.log.util.LogUtil2;

public class FrameUtil {
    /**
     * 当前Frame时间值
     */
    private static int currentFrame;

    private static int highFrameValue = 50;
    private static int lowFrameValue = 16 * 2 + 1;

    public static int getFrameValue() {
        return currentFrame;
    }

    /**
     * 设置当前Frame
     *
     * @param isHigh : 是否使用高Frame值
     */
    public static void setFrameValue(boolean isHigh) {
        if (isHigh) {
            currentFrame = highFrameValue;
        } else {
            currentFrame = lowFrameValue;
        }
        LogUtil2.info("FrameUtil", "setFrameValue ----------- androidGraphics_frame : " + currentFrame);
    }
}
