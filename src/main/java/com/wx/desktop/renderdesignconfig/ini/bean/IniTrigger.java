/*
 * Holds one record made up only of int fields, each with a plain getter and setter. Since no field
 * is a reference, there is no null handling, and every getter returns 0 until its setter is
 * called. No setter checks a range or relates one field to another.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniTrigger {
    private int coolTime;
    private int dayNum;
    private int friendLevel;
    private int iD;
    /**
     * Four generic int parameters whose meaning is not fixed here; they are stored as given.
     */
    private int param1;
    private int param2;
    private int param3;
    private int param4;
    /**
     * Kept as a raw int; this class does not limit it to 0–100.
     */
    private int percent;
    private int playNum;
    private int sceneNum;
    /**
     * The counts are independent ints; nothing makes totalNum at least playNum or dayNum.
     */
    private int totalNum;
    private int type;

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

    public void setCoolTime(int coolTimeTemp) {
        this.coolTime = coolTimeTemp;
    }

    public void setDayNum(int dayNumTemp) {
        this.dayNum = dayNumTemp;
    }

    public void setFriendLevel(int friendLevelTemp) {
        this.friendLevel = friendLevelTemp;
    }

    public void setID(int iDTemp) {
        this.iD = iDTemp;
    }

    public void setParam1(int param1Temp) {
        this.param1 = param1Temp;
    }

    public void setParam2(int param2Temp) {
        this.param2 = param2Temp;
    }

    public void setParam3(int param3Temp) {
        this.param3 = param3Temp;
    }

    public void setParam4(int param4Temp) {
        this.param4 = param4Temp;
    }

    public void setPercent(int percentTemp) {
        this.percent = percentTemp;
    }

    public void setPlayNum(int playNumTemp) {
        this.playNum = playNumTemp;
    }

    public void setSceneNum(int sceneNumTemp) {
        this.sceneNum = sceneNumTemp;
    }

    public void setTotalNum(int totalNumTemp) {
        this.totalNum = totalNumTemp;
    }

    /**
     * Any int is accepted; how each type value changes the use of the params is decided outside
     * this class.
     */
    public void setType(int typeTemp) {
        this.type = typeTemp;
    }
}
