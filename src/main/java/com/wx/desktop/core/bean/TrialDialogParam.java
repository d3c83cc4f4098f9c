/*
 * Parameters for a trial dialog: role id, time left and window type; expired() is true when
 * wndType is 2 or 3.
 */
package com.wx.desktop.core.bean;

public class TrialDialogParam {
    public int roleID;

    public int leftTime;

    public int wndType;

    public static final int TYPE_EXPIRED = 2;
    public static final int TYPE_TIME_LIMIT_TRIAL_EXPIRED = 3;

    public boolean expired() {
        return wndType == TYPE_EXPIRED || wndType == TYPE_TIME_LIMIT_TRIAL_EXPIRED;
    }
}
