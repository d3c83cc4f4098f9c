/*
 * One role slot in the daily switch rotation, with its remaining time, order and two resource
 * versions. It implements the shared role contract, and as a Parcelable it writes and reads its
 * five fields in one fixed order so it can be passed through an Android Parcel.
 */
package com.wx.desktop.core.httpapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc : 每日切换角色信息
 */
public class DailyRoleDetail extends AbstractRoleDetail implements Parcelable {

    /**
     * Named leftTime markers; isNotValid treats 0 as invalid, while -1 passes that check.
     */
    public static final int LEFT_TIME_NEVER = -1;
    public static final int LEFT_TIME_EXPIRED = 0;

    public int roleID;
    public long leftTime;
    public int order;
    public int res1Version;
    public int res2Version;

    @Override
    public int getRes1Version() {
        return res1Version;
    }

    @Override
    public int getRoleID() {
        return roleID;
    }

    public boolean isNotValid() {
        // A zero roleID or a leftTime of exactly 0 makes the entry invalid; a negative leftTime
        // such as -1 still counts as valid.
        return roleID == 0 || leftTime == 0;
    }

    @Override
    public String toString() {
        return "DailyRoleDetail{"
                + "roleID=" + roleID
                + ", leftTime=" + leftTime
                + ", order=" + order
                + ", res1Ver=" + res1Version
                + '}';
    }


    public DailyRoleDetail() {

    }

    public DailyRoleDetail(int roleID, int res1Version, long leftTime, int order) {
        this.roleID = roleID;
        this.res1Version = res1Version;
        this.leftTime = leftTime;
        this.order = order;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, since Parcel values are read
        // back by position; res2Version is written even though toString leaves it out.
        dest.writeInt(this.roleID);
        dest.writeLong(this.leftTime);
        dest.writeInt(this.order);
        dest.writeInt(this.res1Version);
        dest.writeInt(this.res2Version);
    }

    protected DailyRoleDetail(Parcel in) {
        this.roleID = in.readInt();
        this.leftTime = in.readLong();
        this.order = in.readInt();
        this.res1Version = in.readInt();
        this.res2Version = in.readInt();
    }

    public static final Creator<DailyRoleDetail> CREATOR = new Creator<DailyRoleDetail>() {
        @Override
        public DailyRoleDetail createFromParcel(Parcel source) {
            return new DailyRoleDetail(source);
        }

        @Override
        public DailyRoleDetail[] newArray(int size) {
            return new DailyRoleDetail[size];
        }
    };
}
