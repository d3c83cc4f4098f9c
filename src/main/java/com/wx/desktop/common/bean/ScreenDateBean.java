/*
 * Mutable record of today's screen-on and unlock counts, use durations and related time values. No
 * method ties the fields together, so whoever fills it must keep them consistent with each other.
 */
package com.wx.desktop.common.bean;

public class ScreenDateBean {
    public int  today_screen_times ;
    public int  now_use_time ; // 今日使用时长-本次开屏时长
    public int  today_use_time ;
    /**
     * Long fields hold time points or spans, while the int fields hold counts and durations.
     */
    public long  last_time_screen_off ;
    public long  next_screen_on ; //下轮开屏时间

    public long last_time_present; //上一次解锁时间
    public int since_last_screen_use_time ; //上轮开屏时长
    public int since_last_present_use_time ;
    public long record_data_time ; //今日记录的时间
    public long continue_use_record_time ; // 失焦时刻-到现在的时间

    public int  today_user_present ; //用户解锁次数
    public long reFlush_data_time ; // 持续更新今日这个值

}
