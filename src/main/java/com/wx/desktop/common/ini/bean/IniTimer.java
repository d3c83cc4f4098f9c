/*
 * Holds one timer definition: the event id and type fired directly, the timing mode, a loop count
 * and a time point string. Only setTime guards its input, storing an empty string for null.
 */
package com.wx.desktop.common.ini.bean;

public final class IniTimer {

    // 触发后直接触发事件ID
    private int fixEventID;

    // 触发后直接触发事件的类型
    private int fixEventType;

    // 定时类型: 1.定时点时间
    // 2.按亮屏时间
    private int liftTime;

    // 循环次数
    private int loopCount;

    // 时间点
    private String time;

    public int getFixEventID() {
        return fixEventID;
    }

    public int getFixEventType() {
        return fixEventType;
    }

    public int getLiftTime() {
        return liftTime;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public String getTime() {
        return time;
    }

    public void setFixEventID(int fixEventID) {
        this.fixEventID = fixEventID;
    }

    public void setFixEventType(int fixEventType) {
        this.fixEventType = fixEventType;
    }

    /**
     * The setter accepts any int, not only the modes 1 and 2 listed on the field.
     */
    public void setLiftTime(int liftTime) {
        this.liftTime = liftTime;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setTime(String time) {
        if (time == null) {
            this.time = "";
            return;
        }
        this.time = time;
    }
}
