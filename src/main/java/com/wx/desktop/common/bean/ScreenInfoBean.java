/*
 * Plain data holder with six public int fields for screen, present and use times, and no logic.
 */
package com.wx.desktop.common.bean;

public class ScreenInfoBean {
    public int today_screen_times;
    public int period_screen_next;
    public int now_use_time;
    public int peroid_present_next;
    public int today_present_time;
    public int today_use_time;
}
