/*
 * Process-wide holder of named boolean pendant flags and one integer common state, created lazily
 * by a synchronized getInstance. Other code sets and reads flags by string key, such as
 * charge_state from AnimAction. refreshChangeRoleStates reloads three role-change flags from
 * SpUtils.
 */
package com.wx.desktop.pendant.controller;

import android.util.ArrayMap;

import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.constant.PendantPaths;

import common.core.log.util.LogUtil2;

import java.util.Map;

public class PendantStateMgr {

    private final String tag = PendantPaths.buildTag("PendantStateMgr");

    private static PendantStateMgr instance;

    public synchronized static PendantStateMgr getInstance() {
        if (instance == null) {
            instance = new PendantStateMgr();
        }

        return instance;
    }

    /**
     * Stays -1 until setCommonState is called.
     */
    private int commonState = -1;

    private Map<String, Boolean> pendantStates = new ArrayMap<>(0);

    public boolean getPendantState(String state) {
        boolean mBool = false;
        // A missing key or a null value reads as false.
        if (pendantStates != null && pendantStates.get(state) != null) {
            Object mObg = pendantStates.get(state);
            mBool = Boolean.parseBoolean(mObg.toString());
        }

        LogUtil2.i(tag, "getPendantState : " + state + " ,  " + " state : " + mBool);
        return mBool;
    }

    /**
     * Returns the live map, so changes by callers, such as ClickAction's clear(), change the
     * shared state.
     */
    public Map<String, Boolean> getPendantStates() {
        return pendantStates;
    }

    public int getCommonState() {
        return commonState;
    }

    /**
     * 状态为 true 时将其置为 false
     */
    public void removePendantState(String state) {
        // Writes only when the flag is currently true; the key then remains in the map with the
        // value false.
        if (getPendantState(state)) {
            LogUtil2.i(tag, "removeState" + " 小窝中退出且处于" + state + "状态时，移除该状态 ");
            setPendantState(state, false);
        }
    }

    public void setCommonState(int state) {
        LogUtil2.i(tag, "setCommonState--------------  " + "commonState : " + state);
        commonState = state;
    }

    public void setPendantState(String state, boolean value) {
        // Recreates the map if it is null, so setting a flag never fails on a missing map.
        if (pendantStates == null) {
            pendantStates = new ArrayMap<>(0);
        }
        LogUtil2.i(tag, "setPendantState : " + state + " ,  " + " state : " + value);
        pendantStates.put(state, value);
    }

    /**
     * Overwrites the three role-change flags with current SpUtils values; AnimAction calls this at
     * the start of every priority check.
     */
    public void refreshChangeRoleStates() {
        pendantStates.put("change_role_by_day_state", SpUtils.isRoleDayChanged());
        pendantStates.put("change_role_by_push_overdue_state",
            SpUtils.isRolePushExpired());
        pendantStates.put("change_role_by_month_overdue_state",
            SpUtils.isRoleMonthExpired());
    }

}
