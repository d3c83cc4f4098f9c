/*
 * Plain holder for one record of phone-use and walking figures tied to a long time value. The six
 * usage and step figures are kept as strings, so no numeric check or unit is applied here. The
 * constructor sets all seven fields at once, and each field has a matching getter and setter with
 * no other logic.
 */
package com.wx.desktop.common.bean;

public class PhoneDataBeat {
    /**
     * The first parameter, named data, goes into dateTime; the remaining six are stored in order
     * as phone count, phone time, phone max time, foot count, foot length and foot calorie.
     */
    public PhoneDataBeat(long data, String phoneCount,String phoneTime,String phoneMaxTime,String footCount,String footLength,String footCalorie) {
        this.dateTime = data;
        this.phoneCount = phoneCount;
        this.phoneTime = phoneTime;
        this.phoneMaxTime = phoneMaxTime;
        this.footCount = footCount;
        this.footLength = footLength;
        this.footCalorie = footCalorie;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getFootCalorie() {
        return footCalorie;
    }

    public String getFootCount() {
        return footCount;
    }

    public String getFootLength() {
        return footLength;
    }

    public String getPhoneCount() {
        return phoneCount;
    }

    public String getPhoneMaxTime() {
        return phoneMaxTime;
    }

    public String getPhoneTime() {
        return phoneTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setFootCalorie(String footCalorie) {
        this.footCalorie = footCalorie;
    }

    public void setFootCount(String footCount) {
        this.footCount = footCount;
    }

    public void setFootLength(String footLength) {
        this.footLength = footLength;
    }

    public void setPhoneCount(String phoneCount) {
        this.phoneCount = phoneCount;
    }

    public void setPhoneMaxTime(String phoneMaxTime) {
        this.phoneMaxTime = phoneMaxTime;
    }

    public void setPhoneTime(String phoneTime) {
        this.phoneTime = phoneTime;
    }

    /**
     * Private and reachable only through the accessors above; the strings may be null if null was
     * passed in or set.
     */
    private long dateTime;
    private String phoneCount;
    private String phoneTime;
    private String phoneMaxTime;
    private String footCount;
    private String footLength;
    private String footCalorie;
}
