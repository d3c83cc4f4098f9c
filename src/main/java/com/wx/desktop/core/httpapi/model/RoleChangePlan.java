/*
 * Describes one pending role switch and works out when it fires. The static factories build a
 * daily rotation, month card expiry or trial plan, each filling only the fields its type uses.
 * Daily plans keep the switch time as an HHmm int, from which the time methods derive seconds
 * left, today's switch timestamp or a per-day key, all against the device clock.
 */
package com.wx.desktop.core.httpapi.model;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.bean.RoleTrialInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * desc   : 角色切换计划
 */
public class RoleChangePlan {

    private static final String TAG = "RoleChange:Plan";

    public static final int TYPE_MONTH_CARD_EXPIRED = 1;
    public static final int TYPE_DAILY_ROTATION = 2;
    public static final int TYPE_ROLE_PUSH_EXPIRED = 3;
    public static final int TYPE_ROLE_TRIAL = 4;

    /**
     * Fallback HHmm time: 300 splits into hour 300/100 = 3 and minute 300%100 = 0.
     */
    private static final int DEFAULT_DAILYCHANGE_TIME = 300;

    public static final long ONE_DAY_IN_MS = 1000 * 60 * 60 * 24;

    /*
     * 切换类型
     */
    public int changeType;

    /*
     * 剩余时间，单位 秒。
     */
    public long timeLeft;

    /*
     * 需要切换的角色列表
     */
    private List<RoleDetail> changeRoles;
    private List<DailyRoleDetail> dailyRoles;

    /**
     * Daily slot order; daily plans start at NEXT_IDX (2), and getNextOrder cycles it through 1 to
     * 3.
     */
    public int currentOrder;

    public boolean dailyEnabled;
    public long roleBeginTime;
    public RoleTrialInfo roleTrailInfo;
    public int dailyChangeTime = DEFAULT_DAILYCHANGE_TIME;
    public static final int CURRENT_IDX = 1;
    public static final int NEXT_IDX = 2;
    public long stateChangedTs;

    /**
     * Accepts "HH:mm" or plain HHmm digits: "21:30" gives 21*100+30 = 2130, and "930" gives 930. A
     * null or non-numeric string, or one with nothing after the colon, throws inside the try and
     * falls back to 300.
     */
    public static RoleChangePlan createFromDailyInfo(boolean dailyEnabled, String dailyRoleChangeTime, long roleBeginTime, List<DailyRoleDetail> roleList, List<RoleDetail> changedRolelist) {
        RoleChangePlan plan = new RoleChangePlan();
        plan.changeType = TYPE_DAILY_ROTATION;
        plan.dailyEnabled = dailyEnabled;
        try {
            // 支持 "HH:mm" 或 HHmm 数值两种格式
            if (dailyRoleChangeTime.contains(":")) {
                String[] ary = dailyRoleChangeTime.split(":");
                // Parts are not range-checked here: "10:75" gives 1075, which the time methods
                // later clamp to 10:59.
                plan.dailyChangeTime = Integer.parseInt(ary[0]) * 100 + Integer.parseInt(ary[1]);
            } else {
                plan.dailyChangeTime = Integer.parseInt(dailyRoleChangeTime);
            }
        } catch (Exception e) {
            LogUtil2.warn(TAG, "createFromDailyInfo: invalid RoleChangeTime format, use default , dailyRoleChangeTime=" + dailyRoleChangeTime);
            plan.dailyChangeTime = DEFAULT_DAILYCHANGE_TIME;
        }
        LogUtil2.info(TAG, "createFromDailyInfo: dailyChangeTime=" + plan.dailyChangeTime);
        plan.currentOrder = NEXT_IDX;
        plan.dailyRoles = roleList;
        // Both lists are stored by reference, so later changes made by the caller show through.
        plan.changeRoles = changedRolelist;
        plan.roleBeginTime = roleBeginTime;
        return plan;
    }

    public static RoleChangePlan createFromMonthCardExpire(int leftTime, List<RoleDetail> roles) {
        RoleChangePlan plan = new RoleChangePlan();
        plan.changeType = TYPE_MONTH_CARD_EXPIRED;
        plan.timeLeft = leftTime;
        plan.changeRoles = roles;
        return plan;
    }

    public static RoleChangePlan createFromRoleTrial(RoleTrialInfo roleTrailInfo) {
        RoleChangePlan plan = new RoleChangePlan();
        plan.changeType = TYPE_ROLE_TRIAL;
        // expireTs is treated as epoch seconds, since it is compared with current millis divided
        // by 1000; a past expiry is logged and clamped to 0.
        plan.timeLeft = roleTrailInfo.expireTs - System.currentTimeMillis() / 1000;
        if (plan.timeLeft < 0) {
            LogUtil2.error(TAG, "试用角色信息，剩余时长小于0。" + plan.timeLeft);
            plan.timeLeft = 0;
        }
        plan.roleTrailInfo = roleTrailInfo;
        return plan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RoleChangePlan plan = (RoleChangePlan) o;
        // dailyEnabled, roleBeginTime, roleTrailInfo, dailyChangeTime and stateChangedTs are left
        // out, so plans differing only in those fields compare equal; hashCode uses the same five
        // fields.
        return changeType == plan.changeType && timeLeft == plan.timeLeft && currentOrder == plan.currentOrder && Objects.equals(changeRoles, plan.changeRoles) && Objects.equals(dailyRoles, plan.dailyRoles);
    }

    public List<RoleDetail> getChangeRoles() {
        return changeRoles == null ? Collections.emptyList() : changeRoles;
    }

    /**
     * Compares a saved key with today's key from getDailyChangeTs; a new day or a new switch time
     * changes the key, so a saved key matches only on the same day with the same switch time.
     */
    public static boolean todayChangedAlready(String todayTs, RoleChangePlan plan) {
        String dailyChangeTs = plan.getDailyChangeTs();
        LogUtil2.debug(TAG, "todayChangedAlready: todayTs=" + dailyChangeTs + ",savedTs=" + todayTs);
        return TextUtils.equals(todayTs, dailyChangeTs);
    }

    /**
     * 计算距离切换时间的剩余秒数，today 为 true 时今天的切换时间已过则返回 true。
     */
    public boolean computeTimeLeft(boolean today) {
        // Clamps out-of-range parts: 2575 gives hour 25 → 23 and minute 75 → 59; 0 (midnight)
        // becomes 23:59 so the switch stays within today.
        int hh = dailyChangeTime / 100;
        int mm = dailyChangeTime % 100;

        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;
        if (hh == 0 && mm == 0) {
            // 如果0时0分， 则按 23:59 执行
            mm = 59;
            hh = 23;
        }
        LogUtil2.debug(TAG, "computeTimeLeft: hh=" + hh + "mm=" + mm);

        // 现在时间
        Calendar now = Calendar.getInstance();
        // 服务器给出的定时时间
        Calendar set = Calendar.getInstance();
        set.set(Calendar.HOUR_OF_DAY, hh);
        set.set(Calendar.MINUTE, mm);
        set.set(Calendar.SECOND, 0);
        set.set(Calendar.MILLISECOND, 0);

        if (today) {
            // 今天的切换时间
            long secondDiff = (set.getTimeInMillis() - now.getTimeInMillis()) / 1000;
            // A difference of exactly 0 counts as passed; with time 0930 at 10:00 the diff is
            // -1800, so timeLeft becomes 0 and true is returned.
            if (secondDiff > 0) {
                timeLeft = secondDiff;
                return false;
            } else {
                LogUtil2.info(TAG, "computeTimeLeft: today expired.. " + secondDiff);
                timeLeft = 0;
                return true;
            }

        } else {
            Calendar nextDay = Calendar.getInstance();
            // Adds a fixed 24 hours of millis rather than advancing the calendar date; this branch
            // always returns false.
            nextDay.setTimeInMillis(set.getTimeInMillis() + ONE_DAY_IN_MS);
            timeLeft = (nextDay.getTimeInMillis() - now.getTimeInMillis()) / 1000;
            LogUtil2.debug(TAG, "daily role timeLeft seconds=" + timeLeft);
            return false;
        }

    }

    public List<DailyRoleDetail> getDailyRoles() {
        return dailyRoles == null ? Collections.emptyList() : dailyRoles;
    }

    /**
     * Returns the first slot with a matching order, or null. It reads dailyRoles directly, so it
     * needs a plan built with a daily role list.
     */
    public final DailyRoleDetail getDailyRoleDetail(int order) {
        LogUtil2.debug(TAG, "getDailyRoleDetail: order=" + order);
        for (DailyRoleDetail role : dailyRoles) {
            if (role.order == order) {
                return role;
            }
        }
        return null;
    }

    /*
     * 获取下一个顺序号，超过 3 时回到 1。
     */
    public int getNextOrder() {
        // Wraps after 3: currentOrder 2 gives 3, and 3 or higher gives 1.
        int tmpId = currentOrder + 1;
        if (tmpId <= 3) {
            return tmpId;
        } else {
            return 1;
        }
    }

    /*
     * 获取需要切换的角色列表
     */
    public List<RoleDetail> getRoleIdList() {
        // Returns the stored list itself when it is set; otherwise logs the change type and
        // returns an immutable empty list.
        if (changeRoles != null) {
            return changeRoles;
        }
        LogUtil2.warn(TAG, "getRoleIdList: unknown change type=" + changeType);
        return Collections.emptyList();
    }

    public boolean isDailyRotation() {
        return changeType == TYPE_DAILY_ROTATION;
    }

    /**
     * Compares change types only; a null argument throws.
     */
    public boolean sameType(RoleChangePlan pendingChangePlan) {
        return changeType == pendingChangePlan.changeType;
    }

    public void setChangeRoles(List<RoleDetail> roles) {
        changeRoles = roles;
    }

    @Override
    public String toString() {
        return "RoleChangePlan{" + "changeType=" + changeType + ", timeLeft=" + timeLeft + ", changeRoles=" + changeRoles + ", dailyRoles=" + dailyRoles + ", currentOrder=" + currentOrder + ", dailyEnabled=" + dailyEnabled + ", dailyChangeTime=" + dailyChangeTime + '}';
    }

    /**
     * Key made of month-day, "_" and the raw HHmm value, such as one ending in "_2130"; it has no
     * year, so it repeats yearly, and Locale.ENGLISH keeps the digits ASCII.
     */
    public String getDailyChangeTs() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
        Date date = new Date(now.getTimeInMillis());
        return formatter.format(date) + "_" + dailyChangeTime;
    }

    /**
     * Epoch millis of today's switch time with the same clamping, except that 0 maps to the start
     * of tomorrow rather than 23:59.
     */
    public long todayTimeChangeTs() {
        Calendar now = Calendar.getInstance();
        int hh = dailyChangeTime / 100;
        int mm = dailyChangeTime % 100;
        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;

        now.set(Calendar.HOUR_OF_DAY, hh);
        now.set(Calendar.MINUTE, mm);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        if (hh == 0 && mm == 0) {
            return now.getTimeInMillis() + ONE_DAY_IN_MS;
        } else {
            return now.getTimeInMillis();
        }


    }


    /**
     * Signed seconds to today's switch time, negative once it has passed; it neither remaps 0 nor
     * updates timeLeft.
     */
    public long todayTimeLeft() {
        int hh = dailyChangeTime / 100;
        int mm = dailyChangeTime % 100;
        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;

        // 现在时间
        Calendar now = Calendar.getInstance();
        // 服务器给出的定时时间
        Calendar set = Calendar.getInstance();
        set.set(Calendar.HOUR_OF_DAY, hh);
        set.set(Calendar.MINUTE, mm);
        set.set(Calendar.SECOND, 0);
        set.set(Calendar.MILLISECOND, 0);

        LogUtil2.debug(TAG, "dailyChangeExpired: hh=" + hh + "mm=" + mm);
        long secondDiff = (set.getTimeInMillis() - now.getTimeInMillis()) / 1000;
        return secondDiff;
    }


    /**
     * Seconds to the switch time one fixed day ahead; timeLeft is left unchanged and 0 is not
     * remapped.
     */
    public long tomorrowTimeLeft() {
        int hh = dailyChangeTime / 100;
        int mm = dailyChangeTime % 100;

        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;

        LogUtil2.debug(TAG, "computeTimeLeft: hh=" + hh + "mm=" + mm);

        // 现在时间
        Calendar now = Calendar.getInstance();
        // 服务器给出的定时时间
        Calendar set = Calendar.getInstance();
        Calendar nextDay = Calendar.getInstance();
        set.set(Calendar.HOUR_OF_DAY, hh);
        set.set(Calendar.MINUTE, mm);
        set.set(Calendar.SECOND, 0);
        set.set(Calendar.MILLISECOND, 0);

        nextDay.setTimeInMillis(set.getTimeInMillis() + ONE_DAY_IN_MS);
        return (nextDay.getTimeInMillis() - now.getTimeInMillis()) / 1000;

    }

    @Override
    public int hashCode() {
        return Objects.hash(changeType, timeLeft, changeRoles, dailyRoles, currentOrder);
    }
}
