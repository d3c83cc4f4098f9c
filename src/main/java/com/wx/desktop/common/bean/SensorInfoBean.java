/*
 * Holds a time value with a count and a today count, all public.
 */
package com.wx.desktop.common.bean;

public class SensorInfoBean {
    public long time;
    public int  count;
    public int  todayCount;
}
