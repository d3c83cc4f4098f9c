/*
 * Mutable record for one spine change entry: six numbered checkParam strings, a String triggerID
 * and three ints, all with plain getters and setters. No method combines fields, so callers decide
 * how the numbered parameters relate. String setters replace null with ""; untouched Strings stay
 * null and untouched ints stay 0.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSpineChange {
    /**
     * Slots 1 to 6 are distinct fields, so reading all of them takes six explicit getter calls,
     * and a seventh slot would need a new field and accessors.
     */
    private String checkParam1;

    private String checkParam2;

    private String checkParam3;

    private String checkParam4;

    private String checkParam5;

    private String checkParam6;

    private int iD;

    private int order;

    /**
     * playEnd is stored unchecked, so any int is kept, not only 0 or 1.
     */
    private int playEnd;

    private String triggerID;

    public String getCheckParam1() {
        return this.checkParam1;
    }

    public String getCheckParam2() {
        return this.checkParam2;
    }

    public String getCheckParam3() {
        return this.checkParam3;
    }

    public String getCheckParam4() {
        return this.checkParam4;
    }

    public String getCheckParam5() {
        return this.checkParam5;
    }

    public String getCheckParam6() {
        return this.checkParam6;
    }

    public int getID() {
        return this.iD;
    }

    public int getOrder() {
        return this.order;
    }

    public int getPlayEnd() {
        return this.playEnd;
    }

    public String getTriggerID() {
        return this.triggerID;
    }

    public void setCheckParam1(String checkParam1) {
        this.checkParam1 = checkParam1 == null ? "" : checkParam1;
    }

    public void setCheckParam2(String checkParam2) {
        this.checkParam2 = checkParam2 == null ? "" : checkParam2;
    }

    public void setCheckParam3(String checkParam3) {
        this.checkParam3 = checkParam3 == null ? "" : checkParam3;
    }

    public void setCheckParam4(String checkParam4) {
        this.checkParam4 = checkParam4 == null ? "" : checkParam4;
    }

    public void setCheckParam5(String checkParam5) {
        this.checkParam5 = checkParam5 == null ? "" : checkParam5;
    }

    public void setCheckParam6(String checkParam6) {
        this.checkParam6 = checkParam6 == null ? "" : checkParam6;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlayEnd(int playEnd) {
        this.playEnd = playEnd;
    }

    public void setTriggerID(String triggerID) {
        this.triggerID = triggerID == null ? "" : triggerID;
    }
}
