/*
 * Time window for a role trial alert, with its type and a flag for whether the alert has already
 * been shown.
 */
package com.wx.desktop.core.bean;

import androidx.annotation.NonNull;

import java.util.Objects;

public class RoleTrialAlertTimeRange {

    public int roleId;

    public boolean alerted;

    public int type;

    public int from;

    public int to;

    public boolean canShowAlertOnLauncher() {
        // True for type 1 (TYPE_TRIAL) or type 3.
        return type == RoleTrialInfo.TYPE_TRIAL || type == 3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RoleTrialAlertTimeRange that = (RoleTrialAlertTimeRange) o;
        // Equality and hashCode use only from, to and type, so two ranges that differ only in
        // roleId or alerted count as equal, for example in a set.
        return from == that.from && to == that.to && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, type);
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + from + "," + to + "], t=" + type + ",b=" + alerted;
    }
}
