/*
 * Pairs a dialogue event id with its cooldown; both are ints stored and returned without any
 * check.
 */
package com.wx.desktop.common.ini.bean;

public final class IniTextLib {

    // 对话事件ID
    private int iD;

    // 冷却时间, 多少时间后触发该事件
    private int coolTime;

    public int getCoolTime() {
        return coolTime;
    }

    public int getID() {
        return iD;
    }

    public void setCoolTime(int coolTime) {
        this.coolTime = coolTime;
    }

    public void setID(int iD) {
        this.iD = iD;
    }
}
