/*
 * Public counts, use durations and next-event time values for screen and unlock state, with no
 * logic of its own.
 */
package com.wx.desktop.common.bean;

public class ScreenStatusBean {
    public int  today_screen_on ;
    public int  now_use_time ;
    public int  today_use_time ;
    public long  next_screen_off ;
    public long  next_screen_on ;

    public long next_user_present;
    public int  today_user_present ;

}
