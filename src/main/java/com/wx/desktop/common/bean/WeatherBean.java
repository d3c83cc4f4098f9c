/*
 * Two public strings, a report time and a weather value, with no parsing or checks.
 */
package com.wx.desktop.common.bean;

public class WeatherBean {
    public String reporttime;
    public String weather;
}
