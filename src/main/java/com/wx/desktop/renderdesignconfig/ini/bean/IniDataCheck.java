/*
 * Holds one row of the data check table as plain mutable state: eight int fields and four string
 * parameters, each reached through its own getter and setter. The string setters replace null with
 * an empty string, so once a setter has run its getter never returns null. A string field that was
 * never set still reads as null. Int fields start at 0 and accept any value unchanged.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Data check table
 */
public final class IniDataCheck {

    /**
     * The row key read back by getID; it stays 0 until setID runs.
     */
    private int iD;
    private int dayNum;
    private int totalNum;
    private int playNum;
    private int percent;
    private int relationType;
    /**
     * The four check parameters are kept as raw strings; no parsing or splitting happens in this
     * class.
     */
    private String checkParam1;
    private String checkParam2;
    private String checkParam3;
    private String checkParam4;
    private int sceneNum;
    private int coolTime;

    public String getCheckParam1() {
        return checkParam1;
    }

    public String getCheckParam2() {
        return checkParam2;
    }

    public String getCheckParam3() {
        return checkParam3;
    }

    public String getCheckParam4() {
        return checkParam4;
    }

    public int getCoolTime() {
        return coolTime;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getID() {
        return iD;
    }

    public int getPercent() {
        return percent;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Mapping null to an empty string lets callers use string methods on the result without a null
     * check; for example, setCheckParam1(null) followed by getCheckParam1().length() yields 0.
     */
    public void setCheckParam1(String checkParam1) {
        if (checkParam1 == null) {
            this.checkParam1 = "";
        } else {
            this.checkParam1 = checkParam1;
        }
    }

    public void setCheckParam2(String checkParam2) {
        if (checkParam2 == null) {
            this.checkParam2 = "";
        } else {
            this.checkParam2 = checkParam2;
        }
    }

    public void setCheckParam3(String checkParam3) {
        if (checkParam3 == null) {
            this.checkParam3 = "";
        } else {
            this.checkParam3 = checkParam3;
        }
    }

    public void setCheckParam4(String checkParam4) {
        if (checkParam4 == null) {
            this.checkParam4 = "";
        } else {
            this.checkParam4 = checkParam4;
        }
    }

    public void setCoolTime(int coolTime) {
        this.coolTime = coolTime;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
