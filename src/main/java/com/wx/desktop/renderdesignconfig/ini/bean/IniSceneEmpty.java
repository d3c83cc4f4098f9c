/*
 * Holds a single int field, iD, with a getter and setter; it starts at 0.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Empty scene table
 */
public final class IniSceneEmpty {

    private int iD;

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }
}
