/*
 * Holds the key for a launch source and its two values, desktop icon and pendant.
 */
package com.wx.desktop.common.track;

public class TrackConstantNew {
    /**
     * 桌宠来源
     */
    public static final String LAUNCH_SOURCE_DESKTOP_ICON = "desktop_icon";
    public static final String LAUNCH_SOURCE_PENDANT = "pendant";
    /**
     * 分析来源的统一key
     */
    public static final String SOURCE = "source";
}
