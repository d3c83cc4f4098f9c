/*
 * Holds a single int iD, read and written unchecked; it reads 0 until set.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneEmpty {
    private int iD;

    public int getID() {
        return this.iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }
}
