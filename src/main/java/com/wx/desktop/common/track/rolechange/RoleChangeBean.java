/*
 * Holds the values of one role-change tracking record as public, mutable string fields, all set at
 * once by a single constructor. Apart from roleId, each field lines up by name with a key string
 * in RoleChangeConstant, though nothing in this class reads those keys.
 */
package com.wx.desktop.common.track.rolechange;

/**
 * 角色切换埋点
 */
public class RoleChangeBean {

    public String roleId;
    public String page;
    public String changeType;
    public String changeTo;
    public String role1;
    public String role2;
    public String wallpaper0;
    public String wallpaper1;
    public String wallpaper2;

    public String pandent1;
    public String pandent2;
    public String phonecall1;
    public String phonecall2;
    public String home1;
    public String home2;


    /**
     * Takes fifteen strings in the same order as the fields are declared and stores each reference
     * as given, so null or empty arguments stay as they are.
     */
    public RoleChangeBean(String roleId, String page, String changeType,
                          String changeTo, String role1, String role2,
                          String wallpaper0, String wallpaper1, String wallpaper2,
                          String pandent1, String pandent2,
                          String phonecall1, String phonecall2, String home1, String home2) {
        this.roleId = roleId;
        this.page = page;
        this.changeType = changeType;
        this.changeTo = changeTo;
        this.role1 = role1;
        this.role2 = role2;
        this.wallpaper0 = wallpaper0;
        this.wallpaper1 = wallpaper1;
        this.wallpaper2 = wallpaper2;
        this.pandent1 = pandent1;
        this.pandent2 = pandent2;
        this.phonecall1 = phonecall1;
        this.phonecall2 = phonecall2;
        this.home1 = home1;
        this.home2 = home2;
    }
}
