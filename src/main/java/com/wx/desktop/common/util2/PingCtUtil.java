/*
 * Decides whether a repeated ping may run, using timing rules kept partly in SpUtils and partly in
 * static fields. The rules are a two-hour block after high CPU load, at most one ping per
 * half-day, a three-day window after a start time, and per-source cooldowns. canPing chooses the
 * cooldown by source, and recordPingTime must be called after a ping with the same source so the
 * next check measures from it. The random cooldown lives only in memory, so it is drawn again
 * after a process restart.
 */
package com.wx.desktop.common.util2;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import java.util.Calendar;
import java.util.Random;

public class PingCtUtil {
    /**
     * Cooldown for source "2": 10,000 ms.
     */
    private static long ping2CooldownMillis = 10 * 1000L;
    /**
     * 0 means no cooldown is drawn yet; checkPing1And3Ct fills it in and recordPingTime resets it.
     */
    private static long cooldownMillis = 0;
    private static int randomMinutes = 0;
    /**
     * 3 days, which is 259,200,000 ms.
     */
    private static long limitedUserPeriodMillis = Long.valueOf(3 * 24 * 60 * 60 * 1000L);

    /**
     * 检测高负载 2小时高负载冷却中 返回false
     */
    public static boolean checkHighLoad() {
        long highMillis = SpUtils.getHighLoadCpuTime();
        long sub = System.currentTimeMillis() - highMillis;
        // Example: a high-load time stored 90 minutes ago gives sub = 5,400,000 ms, which is
        // within 7,200,000, so the result is false. Once more than two hours have passed, the
        // stored time is reset to 0 and later calls go straight to true.
        if (highMillis > 0L && sub <= (2 * 60 * 60 * 1000L)) {
            LogUtil2.verbose("PingCtUtil", "checkHighLoad  2小时高负载冷却中 仅过了 : " + (sub / 1000 / 60) + " 分钟");
            return false;
        }else if (highMillis>0L){
            SpUtils.setHighLoadCpuTime(0L);
        }
        return true;
    }

    /**
     * 判断上下午次数，再决定是否需要ping
     */
    public static boolean checkLimitedTimes() {
        boolean isCanPing = true;
        long prevPingLongTime_Limited = SpUtils.getPingOkTime();
        // No stored ping time (0 or less), or a different calendar day, allows a ping.
        if (prevPingLongTime_Limited > 0) {
            //上次时间
            String prevDate = com.wx.desktop.core.utils.DateTimeUtils.formatDate(prevPingLongTime_Limited);
            //当前时间
            String nowDate = com.wx.desktop.core.utils.DateTimeUtils.formatDate(System.currentTimeMillis());
            LogUtil2.info("PingCtUtil", "checkLimitedTimes 上次ping ? " + prevDate + " ，当前时间： " + nowDate);
            if (TextUtils.equals(prevDate, nowDate)) {//相同日期，是同一天，则比较小时数
                final int IS_AM = 12;
                Calendar prevCalendar = Calendar.getInstance();
                prevCalendar.setTimeInMillis(prevPingLongTime_Limited);
                int prevHour = prevCalendar.get(Calendar.HOUR_OF_DAY);

                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(System.currentTimeMillis());
                int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);

                LogUtil2.info("PingCtUtil", "checkLimitedTimes 上次ping 的小时数： " + prevHour + " ，当前时间 的小时数： " + currentHour);

                // Hour 12 counts as the first half, so the halves are 0–12 and 13–23. Examples:
                // last ping at 9 and now 14 gives true; last at 12 and now 12 gives false; last at
                // 13 and now 23 gives false.
                if ((prevHour >= 0 && prevHour <= IS_AM) && IS_AM < currentHour) {//上次是Am 且当前是Pm 可ping
                    isCanPing = true;
                } else if (IS_AM < prevHour && (currentHour >= 0 && currentHour <= IS_AM)) {//上次是Pm 且当前是Am 可ping
                    isCanPing = true;
                } else {//同一个半天内 不可ping
                    isCanPing = false;
                }
            }
        }
        LogUtil2.info("PingCtUtil", "checkLimitedTimes 上下午是否可以ping ? " + isCanPing);
        return isCanPing;
    }

    public static boolean isLimitedUser() {
        long timeLimitedStart = SpUtils.getPingLimitedStartTime();
        Calendar startLimit = Calendar.getInstance();
        startLimit.setTimeInMillis(timeLimitedStart);
        // Moves the start to 23:59:59.999 local time on its day, so the window ends at the end of
        // the third day after it. Example: a start at 10:00 on day 1 ends the window at
        // 23:59:59.999 on day 4.
        startLimit.set(Calendar.HOUR_OF_DAY, 23);
        startLimit.set(Calendar.MINUTE, 59);
        startLimit.set(Calendar.SECOND, 59);
        startLimit.set(Calendar.MILLISECOND, 999);
        //初次日期 加上设置的 3天 == 达到限制的日期
        long limitEndtime = startLimit.getTimeInMillis() + limitedUserPeriodMillis;
        long currentMillis = System.currentTimeMillis();
        // An unset start time of 0 maps to a day in 1970, so it reads as already past the window
        // and returns true.
        boolean isLimitedHigh = currentMillis > limitEndtime;
        if (isLimitedHigh) {
            LogUtil2.verbose("PingCtUtil", "isLimitedUser 开始时间："
                    + com.wx.desktop.core.utils.DateTimeUtils.formatDateTime(currentMillis)
                    + " , 达到限制时间的日期 " + com.wx.desktop.core.utils.DateTimeUtils.formatDateTime(limitEndtime) + ", 达到限制条件");
        }
        return isLimitedHigh;
    }

    /**
     * 是否 检测 15到18分钟 之间
     */
    public static boolean checkPing1And3Ct() {
        if (cooldownMillis <= 0) {
            // nextInt(3) yields 0–2, so the cooldown is 15, 16 or 17 minutes (900,000 to 1,020,000
            // ms). It is kept until recordPingTime resets it to 0.
            randomMinutes = 15 + new Random().nextInt((18 - 15) * 1) ;
            cooldownMillis = randomMinutes * 60 * 1000;
        }
        // Math.abs makes a stored time that lies in the future, for example after a clock change,
        // count as elapsed as well.
        long sub = Math.abs(System.currentTimeMillis() - SpUtils.getPingCtTime13());
        if (sub > cooldownMillis) {
            return true;
        } else {
            LogUtil2.verbose("PingCtUtil", "checkPing1And3Ct 亮屏或三方 " + randomMinutes+ "分钟冷却中 仅过: " + (sub / 1000 / 60) + " 分钟 ");
            return false;
        }
    }

    private static boolean checkPing2Ct() {
        long sub = Math.abs(System.currentTimeMillis() - SpUtils.getPingCtTime2());
        if (sub > ping2CooldownMillis) {
            return true;
        } else {
            LogUtil2.verbose("PingCtUtil", "checkPing2Ct 小窝返回桌面 10秒冷却中 : " + sub / 1000 + " 秒");
            return false;
        }
    }

    /**
     * 是否可以Ping
     */
    public static boolean canPing(String from) {
        // Only the exact string "2" gets the 10-second cooldown; any other value, including null,
        // uses the random 15–17 minute cooldown.
        if (TextUtils.equals("2", from)) {
            return checkPing2Ct();
        } else {
            return checkPing1And3Ct();
        }
    }

    /**
     * 设置开始计时时间
     */
    public static void setLimitedStartTime(String setFrom) {
        LogUtil2.info("PingCtUtil", "setLimitedStartTime 设置限制Ping判断开始计时：" + setFrom);
        SpUtils.setPingLimitedStartTime(System.currentTimeMillis());
    }

    public static void recordPingTime(String from) {
        long current = System.currentTimeMillis();
        if (TextUtils.equals(from, "2")) {
            SpUtils.setPingCtTime2(current);
        } else {
            // Resetting to 0 makes the next check draw a fresh random cooldown for non-"2"
            // sources.
            cooldownMillis = 0;
            SpUtils.setPingCtTime13(current);
        }
    }
}
