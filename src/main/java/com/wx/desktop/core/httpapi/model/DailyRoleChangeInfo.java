/*
 * Holds daily role switching settings: enabled flag, current index, begin time, switch time and
 * the role list.
 */
package com.wx.desktop.core.httpapi.model;

import java.util.Collections;
import java.util.List;

/**
 * @desc : 每日切换信息
 */
public class DailyRoleChangeInfo {

    public boolean dailyRoleEnabled;
    public int currentIndex;
    private List<DailyRoleDetail> roles;
    public long roleBeginTime;
    public String time;

    public List<DailyRoleDetail> getRoles() {
        // Null-safe: an unset list reads as an immutable empty list, so callers cannot add to it.
        return roles == null ? Collections.emptyList() : roles;
    }

    public void setRoles(List<DailyRoleDetail> roles) {
        this.roles = roles;
    }
}
