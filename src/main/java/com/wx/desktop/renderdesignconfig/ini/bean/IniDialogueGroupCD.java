/*
 * Holds two int fields, cD and iD, each with a plain getter and setter; both start at 0.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Conversation group cooldown
 */
public final class IniDialogueGroupCD {

    private int cD;
    private int iD;

    public int getCD() {
        return cD;
    }

    public int getID() {
        return iD;
    }

    public void setCD(int cD) {
        this.cD = cD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }
}
