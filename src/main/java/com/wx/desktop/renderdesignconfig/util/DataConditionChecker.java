/*
 * Decides whether a configured condition, given as a numeric type code plus a text value, holds
 * right now, checking the clock, the battery or the cached weather and temperature in UserData.
 * matchCondition turns the code into a DataType and sends the value to one matcher. Most matchers
 * split the value on "|" into alternatives, where any match wins, and split each alternative on
 * ","; "H:M" entries become minutes since midnight. Battery state lives in the shared static
 * batteryInfo, which matchBattery and refreshBattery both overwrite, and refreshBattery needs the
 * context that setup stores.
 */
package com.wx.desktop.renderdesignconfig.util;

import android.content.Context;

import app.util.LogUtils;
import com.misadex.androidutils.StringUtils;

import com.wx.desktop.pendantwallpapercommon.battery.BatteryChargeInfo2;
import com.wx.desktop.pendantwallpapercommon.battery.BatteryHelper;
import com.wx.desktop.pendantwallpapercommon.battery.ChargeSpeedAction;
import com.wx.desktop.renderdesignconfig.ini.constant.DataType;
import com.wx.desktop.renderdesignconfig.model.UserData;

import java.util.ArrayList;
import java.util.Calendar;

public class DataConditionChecker{

    public static ArrayList<ConditionItem> conditionItems = new ArrayList<>();

    // 监听到的电池信息
    static BatteryChargeInfo2 batteryInfo;
    /**
     * Set only by setup, and only when a non-null parser is passed, so a later setup with null
     * keeps the earlier parser.
     */
    static IniParser iniParser;
    /**
     * Context that refreshBattery passes to BatteryHelper.readChargeInfo; it stays null until
     * setup runs.
     */
    static Context appContext;

    /**
     * One type code and raw value pair, in the same shape that matchCondition takes.
     */
    public static class ConditionItem {
        public int type;
        public String value;

        public ConditionItem(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }


    /**
     * Reads batteryInfo without a null check, so callers must have loaded it; matchBattery
     * null-checks it before it gets here.
     */
    private static boolean isChargeSpeed(ChargeSpeedAction action) {
        return batteryInfo.speedAction == action;
    }


    /**
     * 匹配条件
     */
    public static boolean matchCondition(int mType, String mValue) {
        // Each case hands over the raw value string, and types with no case fall through to the
        // log and return false.
        DataType type = DataType.parse(mType);
        switch (type){
            case STEP:
                return matchStep(mValue);
            case TIME:
                return matchTimeOfDay(mValue);
            case ABS_TIME_LOOP:
                return matchAbsoluteTime(mValue);
            case WEEK_TIME_LOOP:
                return matchWeekTime(mValue);
            case MONTH_TIME_LOOP:
                return matchMonthTime(mValue);
            case YEAR_TIME_LOOP:
                return matchYearTime(mValue);
            // Both battery types share one matcher, which switches on the type again to pick the
            // level check or the charge-state check.
            case POWER:
            case CHARGETYPE:
                return matchBattery(type,mValue);
            case WEATHER:
                return matchWeather(mValue);
            case TEMPERATURES:
                return matchTemperature(mValue);
            default:
                LogUtils.log("DataListenerUtil","未知数据类型："+mType);
        }
        return false;
    }

    /**
     * @param param 2022-1-5,18:40,19:01|2022-01-06,11:24,12:20
     */
    private static boolean matchAbsoluteTime(String param) {
        // An empty value never matches; the first "|" segment that matches ends the loop with
        // true.
        if (StringUtils.isEmpty(param)) return false;
        String[] list = param.split("\\|");
        for (int i = 0; i < list.length; i++) {
            if (matchAbsoluteTimeSegment(list[i])) return true;
        }

        return false;
    }

    /**
     * @param param 2022-1-5,18:40,19:01
     */
    private static boolean matchAbsoluteTimeSegment(String param) {
        LogUtils.log("DataListenerUtil","checkAbsTimeEnough param : " + param);

        // temp[0] stays a date string compared as text, while time[1] and time[2] are start and
        // end minutes, e.g. "18:40" → 18*60+40 = 1120 and "19:01" → 1141.
        String[] temp = param.split(",");
        int[] time = new int[temp.length];
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].contains(":")) {
                String[] tmp = temp[i].split(":");
                time[i] = StringUtils.parseInt(tmp[0]) * 60 + StringUtils.parseInt(tmp[1]);
            } else {
                time[i] = StringUtils.parseInt(temp[i]);
            }
        }
        // Calendar.MONTH is zero-based, which is why 1 is added below.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int sum = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        //todo 凌晨跨天处理
        month = month + 1;

        // The date is tried first unpadded ("2022-1-5") and then zero-padded ("2022-01-05"), so
        // either config form matches, but a mixed form such as "2022-1-05" does not.
        String ymd = year + "-" + month + "-" + day;
        boolean isSameDay = ymd.equals(temp[0]);
        if (!isSameDay) {
            // 再按补零格式比较一次
            ymd = year + "-" + (month < 10 ? ("0" + month) : String.valueOf(month)) + "-" + (day < 10 ? ("0" + day) : String.valueOf(day));
            isSameDay = ymd.equals(temp[0]);
        }
        LogUtils.log("DataListenerUtil","checkAbsTimeEnough ymd : " + ymd + " ," + "s[0]: " + temp[0] + " , ymd.equals(s[0]) : " + ymd.equals(temp[0]));
        LogUtils.log("DataListenerUtil","checkAbsTimeEnough sum " + sum + " , time[1] : " + time[1] + " ," + "time[2] : " + time[2]);
        LogUtils.log("DataListenerUtil","checkAbsTimeEnough sum >= time[1] && sum <= time[2] : " + (sum >= time[1] && sum <= time[2]));

        // Both bounds are inclusive: with 18:40,19:01 the current minute 1141 (19:01) still
        // matches.
        return isSameDay && sum >= time[1] && sum <= time[2];
    }

    /**
     * @param param
     * @param type  POWER电量  CHARGETYPE  类型，1=慢充，2=快充，3=插电，4=未插电
     */
    private static boolean matchBattery(DataType type,String param) {
        // Fetches fresh charge info on every call and stores it in the shared field, replacing
        // whatever refreshBattery read; with no info the condition is false.
        batteryInfo = BatteryHelper.getInstance().getChargeInfo();
        if (batteryInfo == null) {
            return false;
        }

        boolean flag = false;
        LogUtils.log("checkBattery", param + " ----------------  : " + type + " mBatteryChangeInfo.isCharge : "+ batteryInfo.isCharging);
        // 0.检查plugType
        // 1.检查chargeSpeed
        // 2.检查电量电量
        switch (type) {
            case POWER:// 电池电量
                // The value holds "min,max" level ranges separated by "|".
                flag = matchPowerRange(batteryInfo.batteryLevel, param);
                break;
            case CHARGETYPE://充电状态（1=慢充，2=快充，3=插电，4=未插电）
                // The value must be a plain integer; Integer.parseInt throws on anything else, and
                // nothing here catches it.
                int st = Integer.parseInt(param);
                switch (st) {
                    case 1://慢充电中
                        // Slow and fast charging each need the device to be charging and
                        // batteryInfo.speedAction to equal the matching speed.
                        if (matchChargeState(true)) {
                            flag = isChargeSpeed(ChargeSpeedAction.CHARGE_SLOW);
                        }
                        break;
                    case 2://快充电中
                        if (matchChargeState(true)) {
                            flag = isChargeSpeed(ChargeSpeedAction.CHARGE_QUICK);;
                        }
                        break;
                    case 3://插电
                    case 4://未插电
                        // 未插电即无充电状态
                        if (matchChargeState(st == 3)) {
                            flag = true;
                        }
                        break;
                    default:
                        LogUtils.log("checkBattery", "未知充电类型错误:" + param);
                        break;
                }
                break;
            default:
                LogUtils.log("checkBattery ", "default type unknown " + param);
                break;
        }

        return flag;
    }

    /**
     * 匹配条件
     * 例如：检查day=1,当前时间是否在19:49-23:59 内 1,19:49,23:59
     */
    private static boolean matchMonthTime(String param) {

        // An empty value never matches; "|" segments are alternatives.
        if (StringUtils.isEmpty(param)) return false;

        // 支持或
        String[] list = param.split("\\|");
        for (int i = 0; i < list.length; i++) {
            if (matchMonthSegment(list[i])) return true;
        }

        return false;

    }

    private static boolean matchMonthSegment(String param) {
        // For "1,19:49,23:59": time[0] = 1 (day of month), time[1] = 1189, time[2] = 1439.
        String[] temp = param.split(",");
        int[] time = new int[temp.length];
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].contains(":")) {
                String[] tmp = temp[i].split(":");
                time[i] = StringUtils.parseInt(tmp[0]) * 60 + StringUtils.parseInt(tmp[1]);
            } else {
                time[i] = StringUtils.parseInt(temp[i]);
            }
        }
        // DAY_OF_MONTH starts at 1, so it is compared straight with the configured day.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);//DAY_OF_MONTH   月中某一天
        int sum = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);

        return day == time[0] && sum >= time[1] && sum <= time[2];
    }

    /**
     * 匹配条件
     * 例如：检查日期 6-20,当前时间是否在12:10-18:40 内 6-20,12:10,18:40
     */
    private static boolean matchYearTime(String param) {
        if (StringUtils.isEmpty(param)) return false;
        // 支持或
        String[] list = param.split("\\|");
        for (int i = 0; i < list.length; i++) {
            if (matchYearSegment(list[i])) return true;
        }
        return false;

    }

    /**
     * temp[0] ("6-20") is compared as text, and time[1] and time[2] are the minute window.
     */
    private static boolean matchYearSegment(String param) {
        String[] temp = param.split(",");
        int[] time = new int[temp.length];
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].contains(":")) {
                String[] tmp = temp[i].split(":");
                time[i] = StringUtils.parseInt(tmp[0]) * 60 + StringUtils.parseInt(tmp[1]);
            } else {
                time[i] = StringUtils.parseInt(temp[i]);
            }
        }
        // Add 1 because Calendar months start at 0.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;        //Month
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);       //Day
        int sum = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);


        // Built without zero padding, so only "6-20" matches on June 20; "06-20" never does.
        String ymd = month+"-" + day ;
        boolean isSameMonth = ymd.equals(temp[0]);
        return isSameMonth && sum >= time[1] && sum <= time[2];
    }

    /**
     * Each "|" segment must be "min,max"; bounds are parsed as floats and are inclusive, so 50
     * matches "50,80".
     */
    private static boolean matchPowerRange(float power, String range) {
        if (StringUtils.isEmpty(range)) return false;
        String[] list = range.split("\\|");
        for (int i = 0; i < list.length; i++) {
            String[] sp = list[i].split(",");
            if (power >= Float.parseFloat(sp[0]) && power <= Float.parseFloat(sp[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 匹配条件范围
     */
    private static boolean matchValueRange(long value, String condition) {

        if (StringUtils.isEmpty(condition)) {
            return false;
        }
        String[] list = condition.split("\\|");

        for (int i = 0; i < list.length; i++) {
            String[] sp = list[i].split(",");
            if (value >= Integer.parseInt(sp[0]) && value <= Integer.parseInt(sp[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * step is always 0 here, so a range matches only if it includes 0: "0,100" matches, "1,100"
     * does not.
     */
    private static boolean matchStep(String condition) {
        //todo get today step
        int step = 0;
        return matchValueRange(step, condition);
    }

    /**
     * 天气数据超过一小时视为无效
     */
    private static boolean matchTemperature(String param) {
        boolean flag = false;
        try {
            // Data age uses the absolute gap, so an update time in the future counts the same way,
            // and the whole-minute truncation lets ages up to 60 min 59 s pass.
            long know = System.currentTimeMillis();
            long last = UserData.userInfo.dataUpdateTime;
            long val = Math.abs(know - last);
            long second = val / 1000;
            long minutes = second / 60;

            if (minutes <= 60) {
                String temperature = UserData.userInfo.temperature;
                if (!StringUtils.isEmpty(temperature)) {
                    // Long.parseLong throws on a non-numeric temperature; the catch below logs it
                    // and the result stays false.
                    flag = matchValueRange(Long.parseLong(temperature), param);
                }
                LogUtils.log("checkWeather ", "匹配: " + flag + " ," + "当天气温 temperature : " + temperature + " ," + "气温范围: " + param);
            } else {
                LogUtils.error("checkWeather ", " 无效的实时温度 已超过 1小时 ： " + minutes);
            }
        } catch (Exception e) {
            LogUtils.error("DataListenerUtil", param + " ," + "checkTemperature :" + e);
        }

        return flag;
    }

    /**
     * @param param "7:56,7:57|9:56,9:57"
     */
    private static boolean matchTimeOfDay(String param) {
        if (StringUtils.isEmpty(param)) return false;
        String[] list = param.split("\\|");
        for (int i = 0; i < list.length; i++) {
            if (matchTimeSegment(list[i])) return true;
        }

        return false;

    }

    /**
     * @param param 7:56,7:57
     */
    private static boolean matchTimeSegment(String param) {
        // Only entries holding ":" are converted; any other entry stays 0 in time[].
        String[] temp = param.split(",");
        int[] time = new int[temp.length];

        for (int i = 0; i < temp.length; i++) {
            if (temp[i].contains(":")) {
                String[] tmp = temp[i].split(":");
                time[i] = StringUtils.parseInt(tmp[0]) * 60 + StringUtils.parseInt(tmp[1]);
            }

        }

        // For "7:56,7:57" the window is 476 to 477 minutes, both inclusive.
        int sum = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        return sum >= time[0] && sum <= time[1];
    }

    /**
     * 天气数据超过一小时视为无效
     */
    private static boolean matchWeather(String param) {
        boolean ret = false;
        try {
            long now = System.currentTimeMillis();
            long last = UserData.userInfo.dataUpdateTime;
            long val = Math.abs(now - last);
            long second = val / 1000;
            long minutes = second / 60;
            // Uses the same one-hour freshness rule as matchTemperature.
            if (minutes <= 60) {
                int weather = UserData.userInfo.weather;;
                // The whole value is compared as text with the decimal weather id, so "|"
                // alternatives are not split here.
                ret = String.valueOf(weather).equals(param);
                LogUtils.log("checkWeather ", " 实时天气 weatherId : " + weather + " ,匹配天气: " + param);
            } else {
                LogUtils.error("checkWeather ", " 无效的实时天气 已超过 1小时 ： " + minutes);
            }
        } catch (Exception e) {
            LogUtils.error("DataListenerUtil", "天气未知类:" + param);
        }

        return ret;

    }

    /**
     * @param param 2,10,20|4,11,30
     * @return 检查条件是否符合（param是分段时间）
     * 例如：检查week=1,当前时间是否在19:49-23:59 内 1,19:49,23:59
     */
    private static boolean matchWeekTime(String param) {
        if (StringUtils.isEmpty(param)) return false;

        // 支持或
        String[] list = param.split("\\|");
        for (int i = 0; i < list.length; i++) {
            if (matchWeekSegment(list[i])) return true;
        }

        return false;

    }

    /**
     * @param param 2,10,20
     */
    private static boolean matchWeekSegment(String param) {
        // For "1,19:49,23:59": time[0] = 1 (Monday), time[1] = 1189, time[2] = 1439.
        String[] temp = param.split(",");
        int[] time = new int[temp.length];
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].contains(":")) {
                String[] tmp = temp[i].split(":");
                time[i] = StringUtils.parseInt(tmp[0]) * 60 + StringUtils.parseInt(tmp[1]);
            } else {
                time[i] = StringUtils.parseInt(temp[i]);
            }
        }
        // Calendar counts weekdays from Sunday, so the value is first converted to Monday = 1 …
        // Sunday = 7 to line up with the config.
        int week = toWeekDayIndex(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)); //DAY_OF_WEEK  周中某一天
        int sum = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);

        return (week == time[0]) && sum >= time[1] && sum <= time[2];
    }

    // 将 Calendar.DAY_OF_WEEK 转为 周一=1 … 周日=7
    private static int toWeekDayIndex(int index) {
        // Stays 0 for a value that is none of the seven Calendar constants.
        int ret = 0;
        switch (index) {
            case Calendar.MONDAY:
                ret = 1;
                break;
            case Calendar.TUESDAY:
                ret = 2;
                break;
            case Calendar.WEDNESDAY:
                ret = 3;
                break;
            case Calendar.THURSDAY:
                ret = 4;
                break;
            case Calendar.FRIDAY:
                ret = 5;
                break;
            case Calendar.SATURDAY:
                ret = 6;
                break;
            case Calendar.SUNDAY:
                ret = 7;
                break;

        }
        return ret;
    }


    /**
     * Context is always replaced; the parser only when one is given.
     */
    public static void setup(Context context, IniParser iniParser) {
        DataConditionChecker.appContext = context;
        if (iniParser != null) {
            DataConditionChecker.iniParser = iniParser;
        }
    }

    /**
     * True when the charging flag in batteryInfo equals the wanted state.
     */
    private static boolean matchChargeState(boolean isCharging) {
        return batteryInfo.isCharging == isCharging;
    }


    /**
     * Reads through readChargeInfo with the stored context; setup must have run first, and the
     * next battery condition check replaces this value with getChargeInfo.
     */
    public static void refreshBattery() {
        batteryInfo = BatteryHelper.getInstance().readChargeInfo(appContext);
    }
}
