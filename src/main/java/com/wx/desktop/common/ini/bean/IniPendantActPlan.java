/*
 * Pairs an int ID with a content id string. setContentID stores null as an empty string, while a
 * contentID that was never set reads null.
 */
package com.wx.desktop.common.ini.bean;

public final class IniPendantActPlan {
    /**
     * ID.
     */
    private int iD;

    private String contentID;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        if (contentID == null) {
            this.contentID = "";
        } else {
            this.contentID = contentID;
        }
    }

    public int getID() {
        return iD;
    }

    public void setID(int ID) {
        this.iD = ID;
    }
}
