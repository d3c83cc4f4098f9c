/*
 * Holds two int values with plain getters and setters; both start at 0 and accept any int
 * unchanged.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniTextLib {
    private int coolTime;
    private int iD;

    public int getCoolTime() {
        return coolTime;
    }

    public int getID() {
        return iD;
    }

    public void setCoolTime(int coolTimeTemp) {
        this.coolTime = coolTimeTemp;
    }

    public void setID(int iDTemp) {
        this.iD = iDTemp;
    }
}
