/*
 * Holds one open content row: seven int fields, among them dialogueID, weight, order and cD, and
 * one string, res, each with a getter and setter. Only setRes has logic, storing an empty string
 * in place of null.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Open content table
 */
public final class IniOpenContent {

    private int dialogueID;
    private int changeType;
    private int priorityGroup;
    /**
     * weight and order are stored as given, with no normalisation or sorting here, so negative or
     * zero values pass through.
     */
    private int weight;
    private int order;
    private String res;
    private int cD;
    private int iD;

    public int getCD() {
        return cD;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getDialogueID() {
        return dialogueID;
    }

    public int getID() {
        return iD;
    }

    public int getOrder() {
        return order;
    }

    public int getPriorityGroup() {
        return priorityGroup;
    }

    public String getRes() {
        return res;
    }

    public int getWeight() {
        return weight;
    }

    public void setCD(int cD) {
        this.cD = cD;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPriorityGroup(int priorityGroup) {
        this.priorityGroup = priorityGroup;
    }

    /**
     * getRes returns null only when setRes was never called.
     */
    public void setRes(String res) {
        if (res == null) {
            this.res = "";
        } else {
            this.res = res;
        }
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
