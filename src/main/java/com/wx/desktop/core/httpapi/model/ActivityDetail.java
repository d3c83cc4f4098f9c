/*
 * Mutable holder for one activity entry: group, activity and role IDs, an activity type and an end
 * time, all set by the constructor and each readable and replaceable through its own getter and
 * setter.
 */
package com.wx.desktop.core.httpapi.model;

public class ActivityDetail {

    /**
     * Known values for activityType; nothing in this class checks activityType against them, so
     * any int can be stored.
     */
    public static final int ROLE_TYPE = 1;

    public static final int MONTHLY_CARD_TYPE = 2;

    private int groupID;
    private int activityID;
    private int activityType;
    private int roleID;
    /**
     * Stored as a long; this class attaches no unit or time zone to it.
     */
    private long endTime;

    public ActivityDetail(int groupID, int activityID, int activityType, int roleID, long endTime) {
        this.groupID = groupID;
        this.activityID = activityID;
        this.activityType = activityType;
        this.roleID = roleID;
        this.endTime = endTime;
    }

    public int getActivityID() {
        return activityID;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }
}
