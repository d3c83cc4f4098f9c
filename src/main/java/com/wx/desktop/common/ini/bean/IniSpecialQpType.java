/*
 * Pairs an int index with the String qpStr; setQpStr maps null to "", and both fields keep their
 * defaults until set.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSpecialQpType {

    private int index;

    private String qpStr;

    public int getIndex() {
        return this.index;
    }

    public String getQpStr() {
        return this.qpStr;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setQpStr(String qpStr) {
        this.qpStr = qpStr == null ? "" : qpStr;
    }
}
