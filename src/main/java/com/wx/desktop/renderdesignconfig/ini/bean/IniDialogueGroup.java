/*
 * Holds one dialogue group row as seven int fields with matching getters and setters and no other
 * logic. Every field starts at 0 and each setter stores its argument unchanged, so this class does
 * no null handling and no range checks.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Dialogue group table
 */
public final class IniDialogueGroup {

    private int groupID;
    private int dialogueID;
    /**
     * cDGroupID and checkID are plain ints here; this class does not resolve any reference to
     * other rows.
     */
    private int cDGroupID;
    private int cD;
    private int checkID;
    private int priority;
    private int weight;

    public int getCD() {
        return cD;
    }

    public int getCDGroupID() {
        return cDGroupID;
    }

    public int getCheckID() {
        return checkID;
    }

    public int getDialogueID() {
        return dialogueID;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setCD(int cD) {
        this.cD = cD;
    }

    public void setCDGroupID(int cDGroupID) {
        this.cDGroupID = cDGroupID;
    }

    public void setCheckID(int checkID) {
        this.checkID = checkID;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
