/*
 * Holds a role ID and a `from` string, both set by the constructor and publicly mutable afterward.
 */
package com.wx.desktop.common.bean;

public class ChangeRoleCmd {
    public int roleID;
    public String from;

    public ChangeRoleCmd(int roleID, String from) {
        this.roleID = roleID;
        this.from = from;
    }

}
