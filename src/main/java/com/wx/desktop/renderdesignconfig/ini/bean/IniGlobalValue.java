/*
 * Holds one integer setting as a key ID and value pair; both fields stay zero after the
 * no-argument constructor until the setters fill them.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniGlobalValue {
    private int keyID;
    private int value;

    public IniGlobalValue() {
    }

    public int getKeyID() {
        return this.keyID;
    }

    public int getValue() {
        return this.value;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
