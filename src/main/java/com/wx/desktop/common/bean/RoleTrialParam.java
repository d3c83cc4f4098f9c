/*
 * Holds a role ID and a jump-type string, both public and left at defaults until assigned.
 */
package com.wx.desktop.common.bean;

public class RoleTrialParam {
    public int roleID;
    public String jumpType;
}
