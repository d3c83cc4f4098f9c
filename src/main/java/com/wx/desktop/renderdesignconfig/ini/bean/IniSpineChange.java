/*
 * Holds one record of six check-parameter strings, a trigger reference kept as text, and three int
 * fields. Each String setter maps null to "", so a String getter returns null only for a field
 * that was never set. No field is parsed or checked against another, and int fields take any value
 * with a default of 0.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniSpineChange {
    /**
     * All six check parameters are independent, unparsed strings; an empty or unset one is not
     * skipped or filled in here.
     */
    private String checkParam1;
    private String checkParam2;
    private String checkParam3;
    private String checkParam4;
    private String checkParam5;
    private String checkParam6;
    private int iD;
    private int order;
    private int playEnd;
    /**
     * The trigger reference is held as a String even though the record's own id is an int, so any
     * text is accepted and converting it is the reader's job.
     */
    private String triggerID;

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

    public String getCheckParam5() {
        return checkParam5;
    }

    public String getCheckParam6() {
        return checkParam6;
    }

    public int getID() {
        return iD;
    }

    public int getOrder() {
        return order;
    }

    public int getPlayEnd() {
        return playEnd;
    }

    public String getTriggerID() {
        return triggerID;
    }

    /**
     * Null becomes ""; every checkParam setter follows the same rule.
     */
    public void setCheckParam1(String checkParam1Temp) {
        if (checkParam1Temp == null) {
            this.checkParam1 = "";
        } else {
            this.checkParam1 = checkParam1Temp;
        }
    }

    public void setCheckParam2(String checkParam2Temp) {
        if (checkParam2Temp == null) {
            this.checkParam2 = "";
        } else {
            this.checkParam2 = checkParam2Temp;
        }
    }

    public void setCheckParam3(String checkParam3Temp) {
        if (checkParam3Temp == null) {
            this.checkParam3 = "";
        } else {
            this.checkParam3 = checkParam3Temp;
        }
    }

    public void setCheckParam4(String checkParam4Temp) {
        if (checkParam4Temp == null) {
            this.checkParam4 = "";
        } else {
            this.checkParam4 = checkParam4Temp;
        }
    }

    public void setCheckParam5(String checkParam5Temp) {
        if (checkParam5Temp == null) {
            this.checkParam5 = "";
        } else {
            this.checkParam5 = checkParam5Temp;
        }
    }

    public void setCheckParam6(String checkParam6Temp) {
        if (checkParam6Temp == null) {
            this.checkParam6 = "";
        } else {
            this.checkParam6 = checkParam6Temp;
        }
    }

    /**
     * Stored as given; nothing here keeps ids unique across records.
     */
    public void setID(int iDTemp) {
        this.iD = iDTemp;
    }

    public void setOrder(int orderTemp) {
        this.order = orderTemp;
    }

    public void setPlayEnd(int playEndTemp) {
        this.playEnd = playEndTemp;
    }

    /**
     * A null argument is stored as "", so the getter never returns null after this call.
     */
    public void setTriggerID(String triggerIDTemp) {
        if (triggerIDTemp == null) {
            this.triggerID = "";
        } else {
            this.triggerID = triggerIDTemp;
        }
    }
}
