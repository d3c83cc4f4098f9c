/*
 * Two-int holder set and read through plain accessors; both values are stored unchecked and read 0
 * until set.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneChangeColor {
    private int isWhite;

    private int roleID;

    public int getIsWhite() {
        return this.isWhite;
    }

    public int getRoleID() {
        return this.roleID;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }
}
