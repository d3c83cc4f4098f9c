/*
 * Holds one dialogue rule row: four int fields and one string, offsetPos, each with a getter and
 * setter. Only setOffsetPos has logic, mapping null to an empty string.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Dialogue rule table
 */
public final class IniDialogueRule {

    private int iD;
    private int dialogueType;
    private int appearType;
    /**
     * Kept as a single unparsed string. A value never set through setOffsetPos reads as null,
     * unlike one set to null, which reads as empty.
     */
    private String offsetPos;
    private int delayTime;

    public int getAppearType() {
        return appearType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDialogueType() {
        return dialogueType;
    }

    public int getID() {
        return iD;
    }

    public String getOffsetPos() {
        return offsetPos;
    }

    public void setAppearType(int appearType) {
        this.appearType = appearType;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDialogueType(int dialogueType) {
        this.dialogueType = dialogueType;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setOffsetPos(String offsetPos) {
        if (offsetPos == null) {
            this.offsetPos = "";
        } else {
            this.offsetPos = offsetPos;
        }
    }
}
