/*
 * Holds the data of one app start record: start time, failure reason, start type, entry id and
 * source, all set once in the constructor.
 */
package com.wx.desktop.common.track.bean;

public class AppOnBean {
    private long startTime;
    private String failReason;
    private int startType;
    private String enterIdValue;
    /**
     * Set only in the constructor and, lacking a getter, readable only through toString.
     */
    private final String source;

    public AppOnBean(long startTime, String failReason, int startType, String enterIdValue, String source) {
        this.startTime = startTime;
        this.failReason = failReason;
        this.startType = startType;
        this.enterIdValue = enterIdValue;
        this.source = source;
    }

    public String getEnterIdValue() {
        return enterIdValue;
    }

    public String getFailReason() {
        return failReason;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStartType() {
        return startType;
    }

    @Override public String toString() {
        return "AppOnBean{" +
                "startTime=" + startTime +
                ", failReason='" + failReason + '\'' +
                ", startType=" + startType +
                ", enterIdValue='" + enterIdValue + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
