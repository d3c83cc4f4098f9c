/*
 * Tests configured trigger conditions against the device's current state: clock time, weekday, day
 * of month, month-day, full calendar date, battery level and charging mode, and recent weather and
 * temperature. check turns a numeric type into a DataType and hands the param string to one
 * private checker. Most checkers read '|' as the separator between alternatives and ',' as the
 * separator between fields, and return true once any alternative matches. Battery state lives in
 * the static mBatteryChangeInfo; refreshData fills it, and each battery check overwrites it.
 * Weather and temperature come from UserData.userInfo and count only when that data is at most 60
 * minutes old. init must run first, because it stores the Context that refreshData uses.
 */
package com.wx.desktop.renderdesignconfig.ini;

import android.content.Context;

import com.misadex.androidutils.StringUtils;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.battery.BatteryChargeInfo;
import com.wx.desktop.common.battery.BatteryHeper;
import com.wx.desktop.common.battery.ChargeSpeedAction;
import com.wx.desktop.renderdesignconfig.ini.constant.DataType;
import com.wx.desktop.renderdesignconfig.model.UserData;

import java.util.ArrayList;
import java.util.Calendar;

public class DataListenerUtil {
    private final static String TAG = "DataListenerUtil";

    /**
     * Set by init and passed by refreshData to the battery helper; it stays null until init runs.
     */
    static Context mContext;

    /**
     * Latest battery snapshot. refreshData replaces it, and so does every POWER or CHARGETYPE
     * check; isCharge, chargeType, getBatteryChangeType and getPower read it.
     */
    static BatteryChargeInfo mBatteryChangeInfo;

    static IniUtil mInitUtil;

    /**
     * The context is always replaced, but a null iniUtil keeps the one stored earlier.
     */
    public static void init(Context context, IniUtil iniUtil) {
        mContext = context;
        if (iniUtil != null) {
            mInitUtil = iniUtil;
        }
    }

    /**
     * Needs init to have run, because it hands mContext to the battery helper.
     */
    public static void refreshData() {
        mBatteryChangeInfo = BatteryHeper.getInstance().batteryListener(mContext);
    }

    /**
     * Picks a checker by the DataType that parse returns for type. MONTH_TIME_LOOP matches a day
     * of the month, YEAR_TIME_LOOP a month-day pair and ABS_TIME_LOOP a full year-month-day.
     * Unknown types are logged and give false.
     */
    public static boolean check(int type, String param) {

        DataType dataType = DataType.parse(type);
        boolean ret = false;
        switch (dataType) {
            case WEEK_TIME_LOOP:
                ret = checkWeekLoopTime(param);
                break;
            case MONTH_TIME_LOOP:
                ret = checkDayLoopTime(param);
                break;
            case YEAR_TIME_LOOP:
                ret = checkMonthLoopTime(param);
                break;
            case ABS_TIME_LOOP:
                ret = checkAbsLoopTime(param);
                break;
            case TIME:
                ret = checkTime(param);
                break;
            case POWER:
            case CHARGETYPE:
                ret = checkBattery(dataType, param);
                break;
            case STEP:
                ret = checkStep(param);
                break;
            case WEATHER:        // 天气
                ret = checkWeather(param);
                break;
            case TEMPERATURES:        // 当天气温
                ret = checkTemperature(param);
                break;
            default:
                ModuleSharedComponents.logger.i(TAG, "未知数据类型：" + type);
                break;
        }

        return ret;
    }

    /**
     * param holds windows separated by '|', such as "8:00,9:00|20:00,21:00". The result is true as
     * soon as one window contains the current time, and false when StringUtils.isEmpty reports
     * param empty.
     */
    private static boolean checkTime(String param) {
        boolean ret;

        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            String[] times = param.split("\\|");
            ret = false;
            for (int i = 0; i < times.length; i++) {
                if (checkTimeEnough(times[i])) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private static boolean checkBattery(DataType type, String param) {

        boolean ret = false;

        // Reads a fresh snapshot and discards whatever refreshData stored. When the snapshot is
        // null, every battery condition is false.
        mBatteryChangeInfo = BatteryHeper.getInstance().getBatteryChargeInfo();

        if (mBatteryChangeInfo == null) {
            return ret;
        }
        ModuleSharedComponents.logger.i("checkBattery", param+" ----------------  : " + type+" mBatteryChangeInfo.isCharge : "+mBatteryChangeInfo.isCharge);

        switch (type) {
            case POWER:
                ret = checkNumInRect( mBatteryChangeInfo.batteryPct, param);
                break;
            case CHARGETYPE:
                // Here param is a single code from 1 to 4, not a '|' list. A non-numeric value
                // makes parseInt throw NumberFormatException out of check, because nothing here
                // catches it.
                int charge = Integer.parseInt(param);
                switch (charge) {

                    case 1:    // 普通充电
                        if (isCharge(true) && chargeType(ChargeSpeedAction.CHARGE_SLOW)) {
                            ret = true;
                        }

                        break;
                    case 2:            // 快充
                        if (isCharge(true) && chargeType(ChargeSpeedAction.CHARGE_QUICK)) {
                            ret = true;
                        }
                        break;
                    // Code 3 accepts charging at any speed; code 4 requires that the device is not
                    // charging.
                    case 3:            // 通用充电
                        if (isCharge(true)) {
                            ret = true;
                        }
                        break;

                    case 4:        //未充电
                        if (isCharge(false)) {
                            ret = true;
                        }
                        break;
                    default:
                        ModuleSharedComponents.logger.i("checkBattery","未知充电类型错误:" + param);
                        break;
                }
                break;

            default:
                ModuleSharedComponents.logger.i("checkBattery ", "default type unknown " + param);
                break;
        }

        return ret;
    }

    /**
     * Compares the snapshot's charging flag with the expected value; callers must already have
     * checked the snapshot for null.
     */
    private static boolean isCharge(boolean isCharge) {
        return mBatteryChangeInfo.isCharge == isCharge;
    }

    private static boolean chargeType(ChargeSpeedAction speed) {
        return mBatteryChangeInfo.chargeSpeedAction == speed;
    }

    private static boolean checkWeather(String param) {
        boolean ret = false;
        try {
            // Age of the cached weather in minutes; the code treats dataUpdateTime as
            // milliseconds, like currentTimeMillis, and abs makes a timestamp in the future count
            // as well. Example: data 90 minutes old gives 90, which is over the 60-minute limit,
            // so the result is false.
            long interval = Math.abs(System.currentTimeMillis() - UserData.userInfo.dataUpdateTime) / 1000 / 60;

            if (interval <= 60) {
                int weatherId = UserData.userInfo.weather;
                // Matches only when param is exactly the decimal form of the weather id: id 3
                // matches "3" but not "03".
                ret = String.valueOf(weatherId).equals(param);
                ModuleSharedComponents.logger.i("checkWeather "," 实时天气 weatherId : "+weatherId+" ,匹配天气: "+param);
            } else {
                ModuleSharedComponents.logger.e("checkWeather "," 无效的实时天气 已超过 1小时 ： " +interval);
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DataListenerUtil", "天气未知类:" + param);
        }

        return ret;
    }

    private static boolean checkTemperature(String param) {
        boolean ret = false;
        try {

            long interval = Math.abs(System.currentTimeMillis() - UserData.userInfo.dataUpdateTime) / 1000 / 60;

            if (interval <= 60) {
                String temperature = UserData.userInfo.temperature;
                if (!StringUtils.isEmpty(temperature)) {
                    // The temperature must be a whole number: a value like "23.5" makes parseLong
                    // throw, and the catch below turns that into false. The resulting long is
                    // checked against ranges such as "-5,10|25,40".
                    ret = DataListenerUtil.checkNumInRect(Long.parseLong(temperature), param);
                }
                ModuleSharedComponents.logger.i("checkWeather ", "匹配: "+ret+" ,当天气温 temperature : " + temperature + " ,气温范围: " + param);
            } else {
                ModuleSharedComponents.logger.e("checkWeather "," 无效的实时温度 已超过 1小时 ： " +interval);
            }


        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DataListenerUtil", param + " ,checkTemperature :" + e);
        }

        return ret;
    }

    private static boolean checkStep(String param) {

        boolean ret;
        ret = checkNumInRect(0L, param);

        return ret;
    }

    private static String getTime() {
        // Neither field is zero-padded, so 9:05 formats as "9:5".
        String time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE);

        return time;
    }

    private static boolean checkTimeEnough(String param) {

        // param is "start,end" in H:mm form. Each field becomes minutes since midnight, so "8:30"
        // becomes 510; a field without ':' stays 0.
        String[] times = param.split(",");
        int[] ints = new int[times.length];
        for (int j = 0; j < times.length; j++) {
            if (times[j].contains(":")) {
                String[] hourMinute = times[j].split(":");
                ints[j] = StringUtils.getIntValue(hourMinute[0]) * 60 + StringUtils.getIntValue(hourMinute[1]);
            }
        }
        // 时分(分钟)
        int hours = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = hours * 60 + min;
        // The window is inclusive and never wraps past midnight. For "8:30,9:00" the span 510..540
        // contains 8:45 (525), but "22:00,2:00" (1320..120) can never match. With fewer than two
        // fields, ints[1] throws ArrayIndexOutOfBoundsException.
        if (sum >= ints[0] && sum <= ints[1]) {
            return true;
        }

        return false;
    }

    /**
     * Ranges are "low,high" pairs joined by '|', with inclusive bounds parsed as int; the method
     * returns on the first range that contains num. Example: 25 against "0,10|20,30" fails the
     * first range and passes the second. A non-numeric bound throws NumberFormatException, and a
     * pair without ',' throws ArrayIndexOutOfBoundsException.
     */
    private static boolean checkNumInRect(long num, String param) {

        boolean ret = false;
        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            String[] ranges = param.split("\\|");
            for (int i = 0; i < ranges.length; i++) {
                String[] bounds = ranges[i].split(",");

                if (num >= Integer.parseInt(bounds[0]) && num <= Integer.parseInt(bounds[1])) {
                    ret = true;
                    return ret;
                }
            }
        }
        return ret;
    }

    /**
     * Follows the same rules as the long version, but parses the bounds as floats, so "0.5,1" is
     * accepted and 0.75 lies inside it.
     */
    private static boolean checkNumInRect(float num, String param) {
        boolean ret = false;
        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            String[] ranges = param.split("\\|");
            for (int i = 0; i < ranges.length; i++) {
                String[] bounds = ranges[i].split(",");

                if (num >= Float.parseFloat(bounds[0]) && num <= Float.parseFloat(bounds[1])) {
                    ret = true;
                    return ret;
                }
            }
        }
        return ret;
    }

    /**
     * 每周循环
     *
     * @param param
     * @return
     */
    private static boolean checkWeekLoopTime(String param) {
        boolean ret;

        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            // The alternatives are separated by '|'; the first one that matches the current
            // weekday and time ends the loop.
            String[] times = param.split("\\|");
            ret = false;
            for (int i = 0; i < times.length; i++) {
                if (checkWeekTimeEnough(times[i])) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Each entry is "weekday,start,end", with weekday 1 for Monday through 7 for Sunday. Plain
     * numbers keep their value, and H:mm fields become minutes.
     */
    private static boolean checkWeekTimeEnough(String param) {
        String[] times = param.split(",");
        int[] ints = new int[times.length];
        for (int j = 0; j < times.length; j++) {
            if (times[j].contains(":")) {
                String[] hourMinute = times[j].split(":");
                ints[j] = StringUtils.getIntValue(hourMinute[0]) * 60 + StringUtils.getIntValue(hourMinute[1]);
            } else {
                ints[j] = StringUtils.getIntValue(times[j]);
            }
        }
        // Converts Calendar's Sunday-first numbering to the Monday=1 scheme that param uses.
        int calendarWeek = getWeekWak(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // 时分(分钟)
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = hours * 60 + min;

        // Example: "3,10:00,12:00" gives 3, 600 and 720, so it matches on Wednesday at 11:00
        // (660).
        if (calendarWeek == ints[0] && (sum >= ints[1] && sum <= ints[2])) {
            return true;
        }

        return false;
    }

    /**
     * 每月循环
     *
     * @param param
     * @return
     */
    private static boolean checkDayLoopTime(String param) {
        boolean ret;

        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            String[] times = param.split("\\|");
            ret = false;
            for (int i = 0; i < times.length; i++) {
                if (checkDayTimeEnough(times[i])) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Each entry is "day,start,end", where day is the day of the month: "15,8:00,9:00" matches on
     * the 15th between minute 480 and minute 540.
     */
    private static boolean checkDayTimeEnough(String param) {
        String[] times = param.split(",");
        int[] ints = new int[times.length];
        for (int j = 0; j < times.length; j++) {
            if (times[j].contains(":")) {
                String[] hourMinute = times[j].split(":");
                ints[j] = StringUtils.getIntValue(hourMinute[0]) * 60 + StringUtils.getIntValue(hourMinute[1]);
            } else {
                ints[j] = StringUtils.getIntValue(times[j]);
            }
        }
        // 日
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // 时分(分钟)
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = hours * 60 + min;

        if (day == ints[0] && (sum >= ints[1] && sum <= ints[2])) {
            return true;
        }

        return false;
    }

    /**
     * 每年循环
     *
     * @param param
     * @return
     */
    private static boolean checkMonthLoopTime(String param) {
        boolean ret;

        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            String[] times = param.split("\\|");
            ret = false;
            for (int i = 0; i < times.length; i++) {
                if (checkMonthTimeEnough(times[i])) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private static boolean checkMonthTimeEnough(String param) {
        // Each entry is "M-d,start,end". The first field is compared as text, not through ints[0].
        String[] times = param.split(",");
        int[] ints = new int[times.length];
        for (int j = 0; j < times.length; j++) {
            if (times[j].contains(":")) {
                String[] hourMinute = times[j].split(":");
                ints[j] = StringUtils.getIntValue(hourMinute[0]) * 60 + StringUtils.getIntValue(hourMinute[1]);
            } else {
                ints[j] = StringUtils.getIntValue(times[j]);
            }
        }
        // 月
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // 日
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // 时分(分钟)
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);

        int sum = hours * 60 + min;

        // Calendar.MONTH counts from zero, hence the +1 above. Month and day are not zero-padded,
        // so a key written with padding, such as "03-05", never matches; it must be written as
        // "3-5".
        if ((month + "-" + day).equals(times[0]) && (sum >= ints[1] && sum <= ints[2])) {
            return true;
        }

        return false;
    }


    private static boolean checkAbsLoopTime(String param) {
        boolean ret;

        if (StringUtils.isEmpty(param)) {
            return false;
        } else {
            String[] times = param.split("\\|");
            ret = false;
            for (int i = 0; i < times.length; i++) {
                if (checkAbsTimeEnough(times[i])) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private static boolean checkAbsTimeEnough(String param) {
        ModuleSharedComponents.logger.i(TAG, "checkAbsTimeEnough param : " + param);
        // Each entry is "year-month-day,start,end"; the date is compared as text.
        String[] times = param.split(",");
        int[] ints = new int[times.length];
        for (int j = 0; j < times.length; j++) {
            if (times[j].contains(":")) {
                String[] hourMinute = times[j].split(":");
                ints[j] = StringUtils.getIntValue(hourMinute[0]) * 60 + StringUtils.getIntValue(hourMinute[1]);
            } else {
                ints[j] = StringUtils.getIntValue(times[j]);
            }
        }
        // 年
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 月
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // 日
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // 时分(分钟)
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = hours * 60 + min;
        String ymd = year + "-" + month + "-" + day;

        // The date key matches only when it is fully unpadded or has both month and day padded to
        // two digits. For month 3 and day 12, the unpadded "-3-12" form is tried first, then the
        // "-03-12" form; mixed padding never matches.
        boolean judgeYmd = false;
        if (ymd.equals(times[0])) {
            judgeYmd = true;
        } else {
            String monthStr = String.valueOf(month);
            if (month < 10) {
                monthStr = "0" + month;
            }
            String dayStr = String.valueOf(day);
            if (day < 10) {
                dayStr = "0" + day;
            }

            ymd = year + "-" + monthStr + "-" + dayStr;
            if (ymd.equals(times[0])) {
                judgeYmd = true;
            }
        }
        ModuleSharedComponents.logger.i(TAG, "checkAbsTimeEnough ymd : "
                + ymd + " ,s[0]: " + times[0] + " , ymd.equals(s[0]) : " + ymd.equals(times[0]));
        ModuleSharedComponents.logger.i(TAG, "checkAbsTimeEnough sum " + sum + " , time[1] : " + ints[1]
                + " ,time[2] : " + ints[2]);
        ModuleSharedComponents.logger.i(TAG, "checkAbsTimeEnough sum >= time[1] && sum <= time[2] : " +
                (sum >= ints[1] && sum <= ints[2]));

        if (judgeYmd && (sum >= ints[1] && sum <= ints[2])) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string when no snapshot exists. Otherwise the checks run in priority order:
     * slow charging, quick charging, any other charging, then not charging.
     */
    private static String getBatteryChangeType() {
        if (mBatteryChangeInfo == null) {
            return "";
        }
        String type = "";

        if (isCharge(true) && chargeType(ChargeSpeedAction.CHARGE_SLOW)) {
            type = "普通充电";
        } else if (isCharge(true) && chargeType(ChargeSpeedAction.CHARGE_QUICK)) {
            type = "快充";
        } else if (isCharge(true)) {
            type = "任意充电";
        } else if (isCharge(false)) {
            type = "未充电";
        } else {
            type = "未知充电类型";
        }

        return type;
    }

    private static String getPower() {
        String power = "";
        if (mBatteryChangeInfo != null) {
            power = ((int)mBatteryChangeInfo.batteryPct )*100 + "%";
        }

        return power;
    }

    /**
     * Calendar's constants run from Sunday=1 to Saturday=7. This maps Monday to 1 through Sunday
     * to 7, and any other value to 0, which no weekday entry from 1 to 7 can match.
     */
    private static int getWeekWak(int day) {
        int weekWak = 0;

        switch (day) {
            case Calendar.SATURDAY:
                weekWak = 6;
                break;
            case Calendar.SUNDAY:
                weekWak = 7;
                break;
            case Calendar.MONDAY:
                weekWak = 1;
                break;
            case Calendar.TUESDAY:
                weekWak = 2;
                break;
            case Calendar.WEDNESDAY:
                weekWak = 3;
                break;
            case Calendar.THURSDAY:
                weekWak = 4;
                break;
            case Calendar.FRIDAY:
                weekWak = 5;
                break;
        }
        return weekWak;
    }

    /**
     * One static list of ConditionParam entries, shared by every user of this class.
     */
    public static ArrayList<ConditionParam> listTmp = new ArrayList<>();

    /**
     * Pairs a condition type code with its param string, the same two values that check takes.
     */
    public static class ConditionParam {
        public int type;        //参数类型

        public String param;    //参数内容

        public ConditionParam(int type, String param) {
            this.type = type;
            this.param = param;
        }
    }


}
