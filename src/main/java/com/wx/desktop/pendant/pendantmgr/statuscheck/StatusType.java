/*
 * Integer codes for pendant states, grouped by range: 0 to 2 for basic states, 10 to 17 for
 * recovery and task progress, the 20s for activities, the 30s for expiry and push, the 40s for
 * role changes, and 50 for a version update.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

public class StatusType {
    public static final int IDLE = 0;
    public static final int SLEEP = 1;
    public static final int CHARGE = 2;
    /**
     * Numbering jumps from 2 to 10, leaving gaps between groups; every constant in the class has a
     * distinct value.
     */
    public static final int RECOVER_PHYSCAL = 10;
    public static final int RECOVER_MOOD = 11;
    public static final int RECOVER_HEALTH = 12;
    //工作完成
    public static final int WORK_FINISH = 13;
    //游历期望值到达
    public static final int TRAVEL_EXPECT = 14;
    //游历完成
    public static final int TRAVEL_FINISH = 15;
    //激励引导等待
    public static final int INDUCT_WAIT = 16;
    //激励引导结束打开
    public static final int INDUCT_GUIDE_FINISH = 17;
    //角色折扣活动
    public static final int ACTIVITY_ROLE_LIMIT = 20;
    //月卡活动
    public static final int ACTIVITY_MONTH_LIMIT = 21;
    //月卡过期
    public static final int MONTH_OVERDUE = 30;
    //push过期
    public static final int PUSH_OVERDUE = 31;
    //push到新的角色
    public static final int PUSH_NEW_ROLE = 32;
    //版本有更新
    public static final int VERSION_NEW = 50;

    //按天更换角色
    public static final int ROLE_CHANGE_DAY = 40;
    //月卡过期后更换角色
    public static final int ROLE_CHANGE_MONTH = 41;
    //push过期后更换角色
    public static final int ROLE_CHANGE_PUSH = 42;

}
