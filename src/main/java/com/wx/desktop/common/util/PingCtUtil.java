/*
 * Decides whether a ping report may run now, using timestamps persisted through SpUtils.
 * checkPingCt routes type 2 to a fixed 10-second cooldown and every other type to a randomized 15
 * to 17 minute cooldown, and setPingCtByType records the start of those cooldowns after a report.
 * Separate checks allow one report per morning and one per afternoon, block pings once 72 hours
 * have passed after the end of the recorded start day, and hold off for two hours after a recorded
 * high CPU load. The random cooldown length is static state that setPingCtByType resets, so the
 * next check draws a new value.
 */
package com.wx.desktop.common.util;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.StringUtils;

import java.util.Calendar;
import java.util.Random;

/**
 * PingCtUtil
 *
 * @des : ping 结果上报使用的工具类，主要用来判断 冷却时间和 上下午上报判断
 */
public class PingCtUtil {

    private static final String TAG = "PingCtUtil";
    // 高负载冷却 时间
    private static final long HIGH_CPU_LOAD_TIME_CT_VALUE = 120 * 60 * 1000L;// 2小时
    // 每次上报时的 随机范围
    private static int randomLength = 0;
    // 每次上报成功时 设置的冷却 时长
    private static long ping1And3CtLength = 0;
    // 第二次上报时 的冷却时长
    private static long ping2CtLength = 10 * 1000L;
    // ping 任务限制 目标用户
    private static long pingLimitCtLength = 72 * 60 * 60 * 1000L;
    public static final String PING_TYPE_ON_SCREEN = "1"; //亮屏触发 type = 1
    public static final String PING_TYPE_ON_OTHER_APP = "3"; //三方触发 type = 3
    public static final String PING_TYPE_ON_BATHMOS = "2"; //小窝返回桌面触发 type = 2

    /**
     * checkPingCt 检查当前是否需要 进行 ping
     */
    public static boolean checkPingCt(String pingType) {
        if (TextUtils.equals(PING_TYPE_ON_BATHMOS, pingType)) {
            return checkPing2Ct();// type = 2
        } else {
            return checkPing1And3Ct(); // type = 1 & other
        }
    }


    /**
     * checkPing1And3Ct
     */
    public static boolean checkPing1And3Ct() {

        // nextInt(3) + 15 gives 15, 16 or 17 minutes; for example, 16 becomes 960000 ms.
        if (ping1And3CtLength <= 0) {
            Random r = new Random();
            int low = 15;
            int high = 18;
            randomLength = r.nextInt(high - low) + low;
            ping1And3CtLength = randomLength * 60 * 1000L;//15分钟 - 17分钟
        }

        long currentTime = System.currentTimeMillis();
        long spPing1And3CtRecordTime = SpUtils.getPingCtTime1And3();
        // Absolute difference, so a recorded time in the future (clock moved back) also counts as
        // cooling down. Example: recorded at 10:00 with a 16-minute length and now 10:10 gives 10
        // minutes, inside the window, so false.
        long ctValue = Math.abs(currentTime - spPing1And3CtRecordTime);
        if (ctValue <= ping1And3CtLength) {
            Alog.w(TAG, "checkPing1And3Ct 亮屏或三方 " + randomLength + "分钟冷却中 仅过: " + (ctValue / 1000) / 60 + " 分钟 ");
            return false;
        }
        return true;
    }


    /**
     * 第二次的 冷却时间设置
     */
    private static boolean checkPing2Ct() {//第二次 冷却时间 10秒

        long currentTime = System.currentTimeMillis();
        long spPing2CtValue = SpUtils.getPintCtTime2();

        // Same absolute-difference rule with the fixed 10000 ms window; exactly 10 seconds still
        // counts as cooling.
        long ctValue = Math.abs(currentTime - spPing2CtValue);
        if (ctValue <= ping2CtLength) {//在 10秒 内不会去Ping
            Alog.w(TAG, "checkPing2Ct 小窝返回桌面 10秒冷却中 : " + ctValue / 1000 + " 秒");
            return false;
        }
        return true;

    }

    /**
     * 按 ping 类型记录冷却开始时间
     */
    public static void setPingCtByType(String pingType) {

        long currentTime = System.currentTimeMillis();
        if (TextUtils.equals(pingType, PING_TYPE_ON_BATHMOS)) {
            SpUtils.setPingCtTime2(currentTime);//记录第二次冷却 时间
        } else {
            // Forces checkPing1And3Ct to draw a fresh 15 to 17 minute length for the new cooldown.
            ping1And3CtLength = 0;//也是随机时长换算 倒计时
            SpUtils.setPingCtTime1And3(currentTime);//记录 时间
        }
    }


    /**
     * setLimitedStartTime 记录 提交 时间 存在 sp 中
     */
    public static void setLimitedStartTime(String from) {
        Alog.i(TAG, "setLimitedStartTime 设置限制Ping判断开始计时：" + from);
        SpUtils.setPingLimitedStartTime(System.currentTimeMillis());
    }

    /**
     * isLimitedUser  判断当前时间是否 超过 开始当天结束后 72 小时
     */
    public static boolean checkLimitedUser() {
        // The limit runs from the last millisecond of the start day, not from the start time
        // itself. Example: a start on Monday at 08:00 puts the limit at Thursday 23:59:59.999
        // local time, and only later times return true.
        long startTime = SpUtils.getPingLimitedStartTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // 设置为当天最晚的时刻（年月日+23:59:59）
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        long calTime = calendar.getTimeInMillis() + pingLimitCtLength;// 设置 3天 后的时间点
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime > calTime;
        if (result) {
            Alog.w(TAG, "isLimitedUser 开始时间：" + StringUtils.getFormateDateYMDHMS(currentTime) + " , 达到限制时间的日期 " + StringUtils.getFormateDateYMDHMS(calTime) + ", 达到限制条件");
        }
        return result;
    }

    /**
     * isLimitedTimes 函数调用限制 目前 使用区间范围 区分上下午
     * 即：同一天内 上午和下午 各可 ping 一次
     */
    public static boolean checkLimitedTimes() {

        long currentTime = System.currentTimeMillis();
        long timeRecord = SpUtils.getPingOkTime();//获取 上次ping 成功的时间
        boolean flag = true;
        // No recorded success (zero or below) allows the ping.
        if (timeRecord > 0) {
            String recordTimeStamp = StringUtils.getFormatDateYMD(timeRecord);
            String currentTimeStamp = StringUtils.getFormatDateYMD(currentTime);
            Alog.i(TAG, "checkLimitedTimes 上次ping ? " + recordTimeStamp + " ，当前时间： " + currentTimeStamp);
            // Dates are compared as formatted year-month-day strings, so a success on a different
            // day allows the ping.
            if (TextUtils.equals(recordTimeStamp, currentTimeStamp)) {//年月日 相等

                Calendar calendarRecord = Calendar.getInstance();
                calendarRecord.setTimeInMillis(timeRecord);
                int hour = calendarRecord.get(Calendar.HOUR_OF_DAY);//获取的是24 小时 的  小时数

                Calendar calendarNow = Calendar.getInstance();
                calendarNow.setTimeInMillis(System.currentTimeMillis());
                int hourRecordNow = calendarNow.get(Calendar.HOUR_OF_DAY);//获取的是24 小时 的  小时数
                Alog.i(TAG, "checkLimitedTimes 上次ping 的小时数： " + hour + " ，当前时间 的小时数： " + hourRecordNow);
                // Hours 0 to 12 count as morning, so 12:30 is still morning, and 13 to 23 count as
                // afternoon. Example: a last ping at 12:30 and now 13:05 allows; 09:00 then 11:00
                // on the same day blocks.
                if (hour >= 0 && hour <= 12
                        && 12 < hourRecordNow) {//上次在上午 ping，当前为下午
                    flag = true;
                } else if (12 < hour
                        && hourRecordNow >= 0
                        && hourRecordNow <= 12) {//上次在下午 ping，当前为上午
                    flag = true;
                } else {
                    flag = false; //第二次以上 就 不在ping 了
                }
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        Alog.i(TAG, "checkLimitedTimes 上下午是否可以ping ? " + flag);
        return flag;
    }

    /**
     * isHighLoadCpu
     */
    public static boolean checkHighLoad() {
        long lastCpuHighLoadTime = SpUtils.getHighLoadCpuTime();
        long currentTime = System.currentTimeMillis();

        long value = currentTime - lastCpuHighLoadTime;

        // Within two hours of a recorded high-load time this returns false; a negative difference
        // from a clock change also falls inside the window.
        if (lastCpuHighLoadTime > 0 && value <= HIGH_CPU_LOAD_TIME_CT_VALUE) {// 确保 高负载标记 起到 作用 时长

            Alog.w(TAG, "checkHighLoad  2小时高负载冷却中 仅过了 : " + (value / 1000) / 60 + " 分钟");//高负载缓存二小时
            return false;
        }
        // Once expired, the stored time is cleared to 0, so later calls go straight to true until
        // a new high load is recorded.
        if (lastCpuHighLoadTime > 0) {
            SpUtils.setHighLoadCpuTime(0);
        }
        return true;
    }
}
