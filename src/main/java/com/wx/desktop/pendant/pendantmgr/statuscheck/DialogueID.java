/*
 * Integer IDs for dialogue events such as work or travel finishing, activities, card or push
 * expiry, version updates and role changes, kept as plain public constants.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

/**
 * Values run 1 to 13 with no gaps, but VERSION_NEW (13) is declared before the role-change IDs 10
 * to 12.
 */
public class DialogueID {
    //工作完成
    public static final int ART_WOKR_FINISH = 1;
    //游历期望值到达
    public static final int ART_TRAVEL_EXPECT = 2;
    //游历完成
    public static final int ART_TRAVEL_FINISH = 3;
    //激励引导结束打开
    public static final int ART_INDUCT_GUIDE_FINISH = 4;
    //角色折扣活动
    public static final int ART_ACTIVITY_ROLE_LIMIT = 5;
    //月卡活动
    public static final int ART_ACTIVITY_MONTH_LIMIT = 6;
    //月卡过期
    public static final int ART_MONTH_OVERDUE = 7;
    //push过期
    public static final int ART_PUSH_OVERDUE = 8;
    //push到新的角色
    public static final int ART_PUSH_NEW_ROLE = 9;
    //版本有更新
    public static final int ART_VERSION_NEW = 13;
    //按天更换角色
    public static final int ART_ROLE_CHANGE_DAY = 10;
    //月卡过期后更换角色
    public static final int ART_ROLE_CHANGE_MONTH = 11;
    //push过期后更换角色
    public static final int ART_ROLE_CHANGE_PUSH = 12;
}
