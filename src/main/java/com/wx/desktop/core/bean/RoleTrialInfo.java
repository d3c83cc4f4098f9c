/*
 * Data holder for a role's trial state: role id, type (1 trial, 2 time-limited), expiry timestamp
 * and price. It also holds optional alert time ranges, an optional RoleDetail in lastRole, and
 * flags for expiry and for whether the expiry alert was shown.
 */
package com.wx.desktop.core.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.core.httpapi.model.RoleDetail;

import java.util.List;

public class RoleTrialInfo {

    public int roleId;

    /**
     * 1 体验角色；
     * 2 限时角色
     */
    public int type;

    public int expireTs;

    public int price;

    @Nullable
    public List<RoleTrialAlertTimeRange> times;

    @Nullable
    public RoleDetail lastRole;

    public boolean expired;

    public boolean roleExpiredAlerted;

    /**
     * Matches the values documented on type; RoleTrialAlertTimeRange also compares its own type
     * against TYPE_TRIAL.
     */
    public static final int TYPE_TRIAL = 1;

    public static final int TYPE_TIMELIMIT = 2;

    @NonNull
    @Override
    public String toString() {
        return "RoleTrialInfo{" + "roleId=" + roleId + ", type=" + type + ", expireTs=" + expireTs + ", price=" + price
                + ", times=" + times + ", lastRole=" + lastRole + ", expired=" + expired + ", roleExpiredAlerted="
                + roleExpiredAlerted + '}';
    }
}
