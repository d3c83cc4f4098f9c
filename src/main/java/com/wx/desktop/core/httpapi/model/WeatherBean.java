/*
 * Holds a weather reply: its report time and weather text, both as strings.
 */
package com.wx.desktop.core.httpapi.model;

public class WeatherBean {

    public String reporttime;

    public String weather;
}
