/*
 * Holds one trigger row that decides when a dialogue fires. It carries the trigger id and type,
 * four generic parameters, a chance, the story library to play, a cooldown, a scene, total and
 * daily limits, and a required friend level. Every field is an int, stored as given with no range
 * check.
 */
package com.wx.desktop.common.ini.bean;

public final class IniTrigger {

    // 触发对话的触发ID事件
    private int iD;

    // 触发的事件类型
    // 1 单次触发事件
    // 2 持续触发事件
    private int type;

    // 触发参数,不同含义不同
    private int param1;

    // 触发参数,不同含义不同
    private int param2;

    // 触发参数,不同含义不同
    private int param3;

    // 触发参数,不同含义不同
    private int param4;

    // 触发概率,1-100 0-100
    private int percent;

    // 触发后对话库ID
    private int playNum;

    // 对话初次触发后冷却时间
    private int coolTime;

    // 限定触发场景
    private int sceneNum;

    // 总触发次数限制
    private int totalNum;

    // 每日触发次数限制
    private int dayNum;

    // 触发这个对白事件需要的好友数(怎么触发这个对白事件需要这个好友才能触发)
    private int friendLevel;

    public int getCoolTime() {
        return coolTime;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getFriendLevel() {
        return friendLevel;
    }

    public int getID() {
        return iD;
    }

    public int getParam1() {
        return param1;
    }

    public int getParam2() {
        return param2;
    }

    public int getParam3() {
        return param3;
    }

    public int getParam4() {
        return param4;
    }

    public int getPercent() {
        return percent;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getType() {
        return type;
    }

    public void setCoolTime(int coolTime) {
        this.coolTime = coolTime;
    }

    /**
     * The daily and total limits are only stored counts here; nothing in this class tracks how
     * often the trigger has fired.
     */
    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setFriendLevel(int friendLevel) {
        this.friendLevel = friendLevel;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }

    public void setParam2(int param2) {
        this.param2 = param2;
    }

    public void setParam3(int param3) {
        this.param3 = param3;
    }

    public void setParam4(int param4) {
        this.param4 = param4;
    }

    /**
     * No clamping happens here, so a value outside the 0 to 100 range named on the field is kept
     * as is.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Values other than 1 and 2 are stored without complaint.
     */
    public void setType(int type) {
        this.type = type;
    }

}
