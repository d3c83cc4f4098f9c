/*
 * Reads device and account state (screen usage, battery, weather, temperature and pendant data)
 * and either renders it as display text or tests it against string-encoded conditions taken from
 * INI listen records. init must supply the context and INI reader before weather text or
 * listen-by-id lookups run. loadData, called directly or posted through refreshDataAsync, caches
 * the screen, battery and pendant snapshots in static fields that the screen, role, account and
 * guide checks read. checkAllConditions gathers up to nine type/param pairs into the shared
 * conditionList and combines their checkDataValue results according to the record's relation type.
 * Condition params use '|' between alternatives and ',' within each alternative.
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import com.wx.desktop.common.bean.BatteryChargeInfo;
import com.wx.desktop.common.bean.ChargeSpeedAction;
import com.wx.desktop.common.bean.ScreenDateBean;
import com.wx.desktop.common.ini.bean.IniDataListen;
import com.wx.desktop.common.ini.bean.IniWeatherContent;
import com.wx.desktop.common.ini.constant.DataType;
import com.wx.desktop.common.util2.BatteryHelper;
import com.wx.desktop.common.util2.ScreenTimeTracker;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 数据监听条件的取值与检查工具
 */
public class DataListenerUtil {
    /**
     * Set by init and passed to BatteryHelper in loadData when charge info is refreshed.
     */
    static Context context;
    /**
     * Written by loadData and overwritten by each checkBatteryCondition call; isCharging and
     * isChargeSpeed dereference it directly, so their callers test it for null first.
     */
    static BatteryChargeInfo batteryChargeInfo;
    /**
     * Replaced only by a non-null reader passed to init; getWeatherText and checkDataListenById
     * use it without a null check.
     */
    static IniLoader iniReader;
    /**
     * Stays null until loadData succeeds; checkGuideCold, checkRoleProperty and
     * checkAccountProperty return false while it is null.
     */
    static PendantData pendantData;
    /**
     * Snapshot read only by checkScreenCondition; the text getters ask ScreenTimeTracker for fresh
     * data instead, so text and checks can disagree until loadData runs again.
     */
    static ScreenDateBean screenDateBean;
    /**
     * Cleared and refilled on every checkAllConditions call, so it holds the pairs of the most
     * recently checked record.
     */
    public static ArrayList<ConditionItem> conditionList = new ArrayList<>();

    /**
     * Returns true when tmpId is positive and the param is exactly its decimal string; otherwise
     * returns candidateValue unchanged. With param "12", id 12 gives true, while id 0 or a param
     * of "012" returns the candidate.
     */
    private static boolean selectIfIdMatches(String conditionParam, boolean candidateValue, int tmpId) {
        if (tmpId > 0 && !TextUtils.isEmpty(conditionParam)
                && conditionParam.equals(String.valueOf(tmpId))) {
            candidateValue = true;
        }
        return candidateValue;
    }

    /**
     * Splits whole minutes into hours and remaining minutes: 90 gives "1小时30分钟", 120 gives "2小时",
     * 45 gives "45分钟" and 0 gives "0分钟".
     */
    private static String formatDuration(int totalMinutes) {
        String result;
        long totalHours = totalMinutes / 60;
        long remainingMinutes = totalMinutes % 60;
        if (totalHours > 0) {
            if (remainingMinutes > 0) {
                result = totalHours + "小时" + remainingMinutes + "分钟";
            } else {
                result = totalHours  + "小时";
            }
        } else {
            result = totalMinutes + "分钟";
        }
        return result;
    }

    /**
     * Slow and quick speeds are tested before plain charging, so a charging device with any other
     * speed falls through to "任意充电". Without battery info the text is empty.
     */
    private static String getChargeStatusText() {
        String chargeStatus;
        if (batteryChargeInfo == null) {
            chargeStatus = "";
        } else if (isCharging(true)
                && isChargeSpeed(ChargeSpeedAction.CHARGE_SLOW)) {
            chargeStatus = "普通充电";
        } else if (isCharging(true)
                && isChargeSpeed(ChargeSpeedAction.CHARGE_QUICK)) {
            chargeStatus = "快充";
        } else if (isCharging(true)) {
            chargeStatus = "任意充电";
        } else if (isCharging(false)) {
            chargeStatus = "未充电";
        } else {
            chargeStatus = "未知充电类型";
        }
        return chargeStatus;
    }

    /**
     * Resolves the raw type through DataType.parse and returns display text. Time-loop, role,
     * account and any other type without a branch returns null. STEP is fixed at "0".
     */
    public static String getDataText(int type) {
        DataType dataType = DataType.parse(type);
        String result = null;
        switch (dataType) {
            case TIME: {
                result = getCurrentTimeText();
                break;
            }
            case POWER: {
                result = getBatteryPercentText();
                break;
            }
            case CHARGETYPE: {
                result = getChargeStatusText();
                break;
            }
            case STEP: {
                result = "0";
                break;
            }
            case WEATHER: {
                result = getWeatherText();
                break;
            }
            case TEMPERATURES: {
                result = getTemperatureText();
                break;
            }
            case SCREENON: {
                result = getScreenOnTimesText();
                break;
            }
            case SCREENONTIME: {
                result = getSinceLastScreenTimeText();
                break;
            }
            case SCREENUNLOCK: {
                result = getPresentTimesText();
                break;
            }
            case SCREENUNLOCKTIME: {
                result = getSinceLastPresentTimeText();
                break;
            }
            case PHONEUSETIMEDAY: {
                result = getTodayUseTimeText();
                break;
            }
            case PHONEUSETIMEONCE: {
                result = getNowUseTimeText();
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    /**
     * today_use_time is in seconds, e.g. 5400 s → 90 min → "1小时30分钟". No screen data counts as 0.
     */
    private static String getTodayUseTimeText() {
        String useTime;
        ScreenDateBean bean = ScreenTimeTracker.getInstance().getCurScreenData();
        int todayUseTimeSeconds = bean != null ? bean.today_use_time : 0;

        int totalMinutes = todayUseTimeSeconds / 60;
        useTime = formatDuration(totalMinutes);
        LogUtil2.info("DataListenerUtil", todayUseTimeSeconds + " , getDataUseTime ------------ :" + useTime);
        return useTime;
    }

    /**
     * Converts seconds to whole minutes by truncation, so 119 s gives "1". Without screen data the
     * text is "0".
     */
    private static String getSinceLastPresentTimeText() {
        String lastPresentUseTimeText = "0";
        ScreenDateBean screenDateBean =
                ScreenTimeTracker.getInstance().getCurScreenData();
        if (screenDateBean != null) {
            int lastPresentUseTimeSeconds = screenDateBean.since_last_present_use_time;
            lastPresentUseTimeText = String.valueOf(lastPresentUseTimeSeconds / 60);
        }
        return lastPresentUseTimeText;
    }

    /**
     * Works like getTodayUseTimeText but on now_use_time, so 3600 s becomes 60 minutes and "1小时".
     */
    private static String getNowUseTimeText() {
        String useTime;
        ScreenDateBean bean = ScreenTimeTracker.getInstance().getCurScreenData();
        int nowUseTimeSeconds = bean != null ? bean.now_use_time : 0;
        int totalMinutes = nowUseTimeSeconds / 60;
        useTime = formatDuration(totalMinutes);
        LogUtil2.info("DataListenerUtil", "getNowUseTime ------------ :" + useTime);
        return useTime;
    }

    /**
     * Treats batteryPct as a fraction, scales it by 100 and truncates: 0.876 gives 87 and "87%".
     * Empty when loadData has not set battery info.
     */
    private static String getBatteryPercentText() {
        String powerText = "";
        if (batteryChargeInfo != null) {
            int percentValue = (int) (batteryChargeInfo.batteryPct * 100);
            powerText = percentValue + "%";
        }
        return powerText;
    }

    /**
     * Returns today's unlock count as text, or "0" without screen data.
     */
    private static String getPresentTimesText() {
        ScreenDateBean bean = ScreenTimeTracker.getInstance().getCurScreenData();
        int presentCount = bean != null ? bean.today_user_present : 0;
        LogUtil2.info("DataListenerUtil", "getPresentTimes times " + presentCount);
        return String.valueOf(presentCount);
    }

    /**
     * Seconds since the last screen-on, truncated to whole minutes; "0" without screen data.
     */
    private static String getSinceLastScreenTimeText() {
        String timeSinceLastScreenOn = "0";
        ScreenDateBean bean = ScreenTimeTracker.getInstance().getCurScreenData();
        if (bean != null) {
            int seconds = bean.since_last_screen_use_time;
            timeSinceLastScreenOn = String.valueOf(seconds / 60);
        }
        return timeSinceLastScreenOn;
    }

    /**
     * Today's screen-on count as text, or "0" without screen data.
     */
    private static String getScreenOnTimesText() {
        String screenTimesText = "0";
        ScreenDateBean bean = ScreenTimeTracker.getInstance().getCurScreenData();
        if (bean != null) {
            int screenTimes = bean.today_screen_times;
            screenTimesText = String.valueOf(screenTimes);
        }
        return screenTimesText;
    }

    /**
     * Returns the stored temperature string exactly as saved.
     */
    private static String getTemperatureText() {
        String temperature = SpUtils.getTemperature();
        return temperature;
    }

    /**
     * Neither hour nor minute is zero-padded, so 9:05 renders as "9:5".
     */
    private static String getCurrentTimeText() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        return "" + hour + ":" + minute;
    }

    /**
     * Looks up the stored weather id in the INI weather table and returns that row's text. The
     * result is empty when no row exists or its text is empty.
     */
    private static String getWeatherText() {
        int weatherId = SpUtils.getWeather();
        IniWeatherContent iniWeatherContent = iniReader.getById(weatherId, IniWeatherContent.class);
        String weatherText = "";
        if (iniWeatherContent != null) {
            String whTxt = iniWeatherContent.getWhTxt();
            if (!TextUtils.isEmpty(whTxt)) {
                weatherText = whTxt;
            }
        }
        return weatherText;
    }

    /**
     * The context is always replaced, but a null reader keeps whichever reader was set earlier.
     */
    public static void init(Context context, IniLoader iniReader) {
        DataListenerUtil.context = context;
        if (iniReader != null) {
            DataListenerUtil.iniReader = iniReader;
        }
    }

    /**
     * True when the cached charging flag equals the requested state; batteryChargeInfo must be
     * non-null.
     */
    private static boolean isCharging(boolean isCharging) {
        boolean result;
        result = batteryChargeInfo.isCharge == isCharging ? true : false;
        return result;
    }

    /**
     * The three fields are assigned in order, so an exception at one step leaves that field and
     * the ones after it at their previous values. The exception is printed and not rethrown.
     */
    public static void loadData() {
        try {
            screenDateBean = ScreenTimeTracker.getInstance().getCurScreenData();
            batteryChargeInfo = BatteryHelper.getInstance().refreshChargeInfo(context);
            pendantData = PendantData.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts loadData to the main-thread executor, so the cached fields change later; a check made
     * right after this call still sees the old snapshot.
     */
    public static void refreshDataAsync() {
        ThreadPools.getMainThreadExecutor().execute(DataListenerUtil::loadData);
    }

    /**
     * True when the cached charge speed is exactly the given action; batteryChargeInfo must be
     * non-null.
     */
    private static boolean isChargeSpeed(ChargeSpeedAction chargeSpeedAction) {
        boolean result;
        result = batteryChargeInfo.chargeSpeedAction == chargeSpeedAction ? true : false;
        return result;
    }

    /**
     * A missing record reaches checkAllConditions as null, which counts as passed.
     */
    public static boolean checkDataListenById(int listenId) {
        IniDataListen iniDataListen = iniReader.getById(listenId, IniDataListen.class);
        return checkAllConditions(iniDataListen);
    }

    /**
     * Dispatches one condition to its checker by parsed type. Unknown types are logged and yield
     * false.
     */
    public static boolean checkDataValue(int type, String param) {
        boolean result = false;
        DataType dataType = DataType.parse(type);
        switch (dataType) {
            case TIME: {
                result = checkTimeRanges(param);
                break;
            }
            case POWER:
            case CHARGETYPE: {
                result = checkBatteryCondition(dataType, param);
                break;
            }
            case STEP: {
                result = checkStepCount(param);
                break;
            }
            case WEATHER: {
                result = checkWeatherId(param);
                break;
            }
            case TEMPERATURES: {
                result = checkTemperature(param);
                break;
            }
            case SCREENON:
            case SCREENONTIME:
            case SCREENUNLOCK:
            case SCREENUNLOCKTIME:
            case PHONEUSETIMEDAY:
            case PHONEUSETIMEONCE: {
                result = checkScreenCondition(dataType, param);
                break;
            }
            case WEEK_TIME_LOOP: {
                result = checkWeekTimeRanges(param);
                break;
            }
            case MONTH_TIME_LOOP: {
                result = checkMonthTimeRanges(param);
                break;
            }
            case YEAR_TIME_LOOP: {
                result = checkYearTimeRanges(param);
                break;
            }
            case ABS_TIME_LOOP: {
                result = checkAbsTimeRanges(param);
                break;
            }
            // Ignores param and reports only the stored day-change flag.
            case ROLEDAYCHANGE:
                result = SpUtils.isRoleDayChanged();
                break;
            case ROLEPROPER1:
            case ROLEPROPER2:
            case ROLEPROPER3:
            case ROLEPROPER4:
                result = checkRoleProperty(dataType, param);
                break;
            case ROLEPROPER0:
                result = checkGuideCold(dataType, param);
                break;
            case ACCOUNTPROPERTY1:
            case ACCOUNTPROPERTY2:
            case ACCOUNTPROPERTY3:
            case ACCOUNTPROPERTY4:
            case ACCOUNTPROPERTY5:
            case ACCOUNTPROPERTY6:
            case ACCOUNTPROPERTY7:
            case ACCOUNTPROPERTY8:
            case ACCOUNTPROPERTY9:
                result = checkAccountProperty(dataType, param);
                break;
            default: {
                LogUtil2.info("DataListenerUtil", "未知数据类型：" + type);
                break;
            }
        }
        return result;
    }

    /**
     * Same combination rule as checkDataListenById, for a record the caller already holds.
     */
    public static boolean checkListen(IniDataListen iniDataListen) {
        return checkAllConditions(iniDataListen);
    }

    /**
     * Blank params fail. Each '|' alternative is tested in turn, and the first matching segment
     * ends the loop with true.
     */
    private static boolean checkAbsTimeRanges(String param) {
        boolean result;
        if ((DateTimeUtils.isBlank(param))) {
            result = false;
        } else {
            String[] dateSegments = param.split("\\|"); // 第一次切割
            boolean isMatch = false; // 准备一个变量，表示是否有值匹配.
            int count = 0;
            while (count < dateSegments.length) {
                if (checkAbsTimeSegment(dateSegments[count])) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                count++;
            }
            result = isMatch;
        }
        return result;
    }

    /**
     * Expects "year-month-day,HH:mm,HH:mm" with at least three comma parts, because indices 1 and
     * 2 are read. Parts containing ':' become minutes of the day; others go through
     * parseIntOrZero, though the date part is compared only as a string. Both time bounds are
     * inclusive: "…,08:00,09:30" matches from minute 480 through 570.
     */
    public static boolean checkAbsTimeSegment(String param) {
        String[] timeOfDate = param.split(","); // 格式: 日期,开始时间,结束时间
        int[] minuteOfDate = new int[timeOfDate.length];
        int i = 0;
        while (i < timeOfDate.length) {
            if (timeOfDate[i].contains(":")) {// 如果包含这个符号
                String[] timeofMonth = timeOfDate[i].split(":");// 需要再次切割成时和分，换算成分钟
                minuteOfDate[i] =
                        DateTimeUtils.parseIntOrZero(timeofMonth[0]) * 60 + DateTimeUtils.parseIntOrZero(timeofMonth[1]);
            } else {
                minuteOfDate[i] = DateTimeUtils.parseIntOrZero(timeOfDate[i]);
            }
            i++;
        }
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        int curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int date = Calendar.getInstance().get(Calendar.DATE);
        int curMinuteData =
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        boolean isDateEnough;
        // The unpadded date form is tried first and the zero-padded form second, so a date written
        // either way is accepted.
        String ymd = curYear + "-" + curMonth + "-" + date;
        if (ymd.equals(timeOfDate[0])) {
            isDateEnough = true;
        } else {
            String monthSegment = curMonth < 10 ? "0" + curMonth : String.valueOf(curMonth);
            String dateSegment = date < 10 ? "0" + date : String.valueOf(date);
            ymd = curYear + "-" + monthSegment + "-" + dateSegment;
            isDateEnough = ymd.equals(timeOfDate[0]);
        }
        boolean result;
        LogUtil2.info("DataListenerUtil", "checkAbsTimeEnough ymd : " + ymd + " ,s[0]: " + timeOfDate[0] + " , ymd.equals(s[0]) : " + ymd.equals(timeOfDate[0]) + " sum " + curMinuteData + " , time[1] : " + minuteOfDate[1] + " ,time[2] : " + minuteOfDate[2] + " ");
        if (!isDateEnough) {
            result = false;
        } else if ((curMinuteData < minuteOfDate[1]) || (curMinuteData > minuteOfDate[2])) {
            result = false;
        } else {
            LogUtil2.info("DataListenerUtil", "checkAbsTimeEnough true");
            result = true;
        }
        return result;
    }

    /**
     * The property index is the type's value minus 401, so a type valued 401 reads index 0.
     * Fails while loadData has not set pendantData, as checkGuideCold does.
     */
    private static boolean checkAccountProperty(DataType dataType, String param) {
        if (pendantData == null) {
            return false;
        }
        long accountProperty = pendantData.getAccountProperty(dataType.getValue() - 401);
        return checkNumberInRange(accountProperty, param);
    }

    /**
     * Replaces the cached battery info with BatteryHelper's current value before testing. POWER
     * compares the raw batteryPct against float ranges, so its bounds use the same scale as
     * batteryPct rather than the percent text. CHARGETYPE reads a code from 1 to 4. A non-numeric
     * code throws NumberFormatException, which is not caught here.
     */
    private static boolean checkBatteryCondition(DataType dataType, String param) {
        boolean isEnough = false;
        batteryChargeInfo = BatteryHelper.getInstance().getBatteryChargeInfo();
        if (batteryChargeInfo == null) {
            return isEnough;
        }
        LogUtil2.info("checkBattery", param + " ----------------  : " + dataType + " mBatteryChangeInfo.isCharge : " + batteryChargeInfo.isCharge);
        switch (dataType) {
            case POWER:
                float batteryValue = batteryChargeInfo.batteryPct;
                isEnough = checkBatteryRange(batteryValue, param);
                break;
            case CHARGETYPE:
                int chargeTypeCode = Integer.parseInt(param);
                switch (chargeTypeCode) {
                    case 1: // 普通充电
                        isEnough = isCharging(true)
                                && isChargeSpeed(ChargeSpeedAction.CHARGE_SLOW);
                        break;
                    case 2: // 快充
                        isEnough = isCharging(true)
                                && isChargeSpeed(ChargeSpeedAction.CHARGE_QUICK);
                        break;
                    case 3: // 任意充电
                        isEnough = isCharging(true);
                        break;
                    case 4: // 未充电
                        isEnough = isCharging(false);
                        break;
                    default: {
                        LogUtil2.info("checkBattery", "未知充电类型错误:" + param);
                        break;
                    }
                }
                break;
            default:
                LogUtil2.info("checkBattery ", "default type unknown " + param);
                break;
        }
        return isEnough;
    }

    /**
     * Blank params fail; true as soon as any '|' alternative matches as a day-of-month segment.
     */
    private static boolean checkMonthTimeRanges(String param) {
        boolean result;
        if ((DateTimeUtils.isBlank(param))) {
            result = false;
        } else {
            String[] timeRangeSegments = param.split("\\|"); // 第一次切割
            boolean isMatch = false; // 准备一个变量，表示是否有值匹配.
            int count = 0;
            while (count < timeRangeSegments.length) {
                if (checkMonthTimeSegment(timeRangeSegments[count])) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                count++;
            }
            result = isMatch;
        }
        return result;
    }

    /**
     * Expects "day,HH:mm,HH:mm" with the day of the month first; "15,08:00,10:00" matches on the
     * 15th from minute 480 through 600, both inclusive.
     */
    private static boolean checkMonthTimeSegment(String param) {
        String[] paramList = param.split(",");
        int paramIntLength = paramList.length;
        int[] paramIntArray = new int[paramIntLength];
        int index = 0;
        while (index < paramList.length) {
            if (paramList[index].contains(":")) {// 如果包含这个符号
                String[] copyTime = paramList[index].split(":");// 需要再次切割成时和分，换算成分钟
                paramIntArray[index] =
                        DateTimeUtils.parseIntOrZero(copyTime[0]) * 60 + DateTimeUtils.parseIntOrZero(copyTime[1]);
            } else {
                paramIntArray[index] = DateTimeUtils.parseIntOrZero(paramList[index]);
            }
            index++;
        }
        int day = Calendar.getInstance().get(Calendar.DATE);
        int minuteSinceMidnight =
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        if ((day == paramIntArray[0])
                && (minuteSinceMidnight >= paramIntArray[1])
                && (minuteSinceMidnight <= paramIntArray[2])) {
            //--------------check success --------------
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the guide cold phase is finished and its positive id equals param as a
     * decimal string.
     */
    private static boolean checkGuideCold(DataType dataType, String param) {
        boolean result;
        if (pendantData == null) {
            LogUtil2.warn("DataListenerUtil", "mAccountData == null return false");
            result = false;
        } else {
            boolean isColdFinish = pendantData.isGuideColdFinish();
            int coldId = pendantData.getGuideColdID();
            result = isColdFinish ? selectIfIdMatches(param, false, coldId) : false;
        }
        return result;
    }

    /**
     * Expects exactly two parts, each in "yyyy-MM-dd HH:mm:ss" form. It is true when the current
     * epoch millis fall between the parsed start and end, both inclusive.
     */
    public static boolean checkInTimeSection(String param) {
        LogUtil2.info("DataListenerUtil", "checkAbsTimeEnough param : " + param);
        String[] rangeSegments = param.split(",");
        boolean result;
        if (rangeSegments == null || rangeSegments.length != 2) {
            LogUtil2.warn("DataListenerUtil", "checkInTimeSection param : " + param + " ， 不在时间段内");
            result = false;
        } else {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = DateTimeUtils.parseMillis(rangeSegments[0], simpleDateFormat);
            long endTime = DateTimeUtils.parseMillis(rangeSegments[1], simpleDateFormat);
            long curTime = System.currentTimeMillis();
            if (startTime <= curTime && curTime <= endTime) {
                LogUtil2.info("DataListenerUtil", "checkInTimeSection 当前时间 在时间时间区间内");
                result = true;
            } else {
                LogUtil2.warn("DataListenerUtil", "checkInTimeSection 当前时间 不在时间时间区间内");
                result = false;
            }
        }
        return result;
    }

    /**
     * Blank params fail; true as soon as any '|' alternative matches as a month-day segment.
     */
    private static boolean checkYearTimeRanges(String param) {
        boolean result;
        if ((DateTimeUtils.isBlank(param))) {
            result = false;
        } else {
            String[] dateRangeSegments = param.split("\\|"); // 第一次切割
            boolean isMatch = false; // 准备一个变量，表示是否有值匹配.
            int count = 0;
            while (count < dateRangeSegments.length) {
                if (checkYearTimeSegment(dateRangeSegments[count])) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                count++;
            }
            result = isMatch;
        }
        return result;
    }

    /**
     * The first part is compared to the unpadded "month-day" string, so "3-8,00:00,23:59" matches
     * the eighth of March, while "03-08" never does. Minute bounds are inclusive.
     */
    private static boolean checkYearTimeSegment(String param) {
        String[] paramSegments = param.split(",");
        int[] timeValues = new int[paramSegments.length];
        int index = 0;
        while (index < paramSegments.length) {
            if (paramSegments[index].contains(":")) {// 如果包含这个符号
                String[] timeOfYear = paramSegments[index].split(":");// 需要再次切割成时和分，换算成分钟
                timeValues[index] =
                        DateTimeUtils.parseIntOrZero(timeOfYear[0]) * 60 + DateTimeUtils.parseIntOrZero(timeOfYear[1]);
            } else {
                timeValues[index] = DateTimeUtils.parseIntOrZero(paramSegments[index]);
            }
            index++;
        }
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DATE);
        int minuteSinceMidnight =
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        String yearDate = month + "-" + day;
        if ((yearDate.equals(paramSegments[0]))
                && (minuteSinceMidnight >= timeValues[1])
                && (minuteSinceMidnight <= timeValues[2])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each '|' alternative is a "min,max" pair of floats with inclusive bounds. "0,0.2|0.8,1" with
     * 0.85 matches on the second pair. A malformed number throws NumberFormatException to the
     * caller.
     */
    private static boolean checkBatteryRange(float n, String sRect) {
        boolean result;
        if ((DateTimeUtils.isBlank(sRect))) {
            result = false;
        } else {
            String[] params = sRect.split("\\|");
            boolean isMatch = false; // 准备一个变量，表示是否匹配.
            int i = 0;
            while (i < params.length) {
                String[] param = params[i].split(",");
                float min = Float.parseFloat(param[0]);
                float max = Float.parseFloat(param[1]);
                if ((n >= min) && (n <= max)) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                i++;
            }
            result = isMatch;
        }
        return result;
    }

    /**
     * Bounds are parsed as ints, and each alternative is inclusive. With "10,20|30,40", n = 35
     * fails the first pair and matches the second. A malformed bound throws NumberFormatException.
     */
    private static boolean checkNumberInRange(long n, String sRect) {
        boolean result;
        LogUtil2.info("DataListenerUtil", "检查数字是否在区间里 n :  " + n + " , sRect : " + sRect);
        if ((DateTimeUtils.isBlank(sRect))) {
            result = false;
        } else {
            String[] rangeSegments = sRect.split("\\|");
            boolean isMatch = false; // 准备一个变量，表示是否匹配.
            int index = 0;
            while (index < rangeSegments.length) {
                String[] boundaries = rangeSegments[index].split(",");
                int lowerBound = Integer.parseInt(boundaries[0]);
                int upperBound = Integer.parseInt(boundaries[1]);
                if ((n >= lowerBound) && (n <= upperBound)) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                index++;
            }
            result = isMatch;
        }
        return result;
    }

    /**
     * A null record counts as passed. Slots 1 to 9 are added in order, and only when their type is
     * positive.
     */
    private static boolean checkAllConditions(IniDataListen iniDataListen) {
        boolean listenResult;
        if (iniDataListen == null) {
            LogUtil2.error("DataListenerUtil", "checkParam ini == null");
            listenResult = true;
        } else {
            conditionList.clear();
            if (iniDataListen.getDataType1() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType1(), iniDataListen.getDataParam1()));
            }

            if (iniDataListen.getDataType2() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType2(), iniDataListen.getDataParam2()));
            }

            if (iniDataListen.getDataType3() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType3(), iniDataListen.getDataParam3()));
            }

            if (iniDataListen.getDataType4() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType4(), iniDataListen.getDataParam4()));
            }

            if (iniDataListen.getDataType5() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType5(), iniDataListen.getDataParam5()));
            }

            if (iniDataListen.getDataType6() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType6(), iniDataListen.getDataParam6()));
            }

            if (iniDataListen.getDataType7() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType7(), iniDataListen.getDataParam7()));
            }

            if (iniDataListen.getDataType8() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType8(), iniDataListen.getDataParam8()));
            }

            if (iniDataListen.getDataType9() > 0) {
                conditionList.add(new ConditionItem(iniDataListen.getDataType9(), iniDataListen.getDataParam9()));
            }

            // relationType 为 1 时所有条件都需满足，否则任一条件满足即可
            int index = 0;
            // Starting at true lets a record with no positive types pass in both modes, because
            // the loop never runs.
            listenResult = true;
            while (index < conditionList.size()) {
                ConditionItem conditionItem = conditionList.get(index);

                if (iniDataListen.getRelationType() == 1) {
                    if (!checkDataValue(conditionItem.dataType, conditionItem.dataParam)) {
                        listenResult = false;
                        break;
                    }
                } else {
                    // In any-mode the result is overwritten at each step, so after a full loop it
                    // holds the last condition's value, which is false.
                    listenResult = checkDataValue(conditionItem.dataType, conditionItem.dataParam);
                    if (listenResult) {
                        break;
                    }
                }
                index++;
            }
        }
        return listenResult;
    }

    /**
     * The property index is the type's value minus 301. Fails while loadData has not set
     * pendantData, as checkGuideCold does.
     */
    private static boolean checkRoleProperty(DataType dataType, String param) {
        if (pendantData == null) {
            return false;
        }
        long rolePropertyValue = pendantData.getRoleProperty(dataType.getValue() - 301);
        return checkNumberInRange(rolePropertyValue, param);
    }

    /**
     * Reads the snapshot cached by loadData rather than live tracker data. Durations in seconds
     * are truncated to whole minutes before the range test, so 150 s tests as 2. Counts are tested
     * as stored. With no snapshot the check fails.
     */
    private static boolean checkScreenCondition(DataType dataType, String param) {
        if (screenDateBean != null) {
            return switch (dataType) {
                case SCREENON ->
                        checkNumberInRange(screenDateBean.today_screen_times, param);
                case SCREENONTIME ->
                        checkNumberInRange(screenDateBean.since_last_screen_use_time / 60, param);
                case SCREENUNLOCK ->
                        checkNumberInRange(screenDateBean.today_user_present, param);
                case SCREENUNLOCKTIME ->
                        checkNumberInRange(screenDateBean.since_last_present_use_time / 60, param);
                case PHONEUSETIMEDAY ->
                        checkNumberInRange(screenDateBean.today_use_time / 60, param);
                case PHONEUSETIMEONCE ->
                        checkNumberInRange(screenDateBean.now_use_time / 60, param);
                default -> {
                    LogUtil2.info("DataListenerUtil", "checkScreen defalut type unknown");
                    yield false;
                }
            };
        } else {
            LogUtil2.error("DataListenerUtil", "checkScreen screenDateBean == null");
            return false;
        }

    }

    /**
     * The step count is fixed at 0, so this holds only when some range in param contains 0.
     */
    private static boolean checkStepCount(String param) {
        long todayStepCount = 0;
        return checkNumberInRange(todayStepCount, param);
    }

    /**
     * The stored temperature must parse as a whole number: "25" is tested, while "25.5" throws, is
     * caught, and leaves the result false. An empty value also gives false.
     */
    private static boolean checkTemperature(String param) {
        boolean isEnough = false;
        try {
            String temperature = SpUtils.getTemperature();
            if (!TextUtils.isEmpty(temperature)) {
                long realTemperature = Long.parseLong(temperature);
                isEnough = checkNumberInRange(realTemperature, param);
            }
            LogUtil2.info("checkWeather ", "匹配: " + isEnough + " ,当天气温 temperature : " + temperature + " ,气温范围: " + param);
        } catch (Exception e) {
            LogUtil2.error("DataListenerUtil", param + " ,checkTemperature :" + e);
        }

        return isEnough;
    }

    /**
     * Blank params fail; true as soon as any '|' alternative matches as a time-of-day segment.
     */
    private static boolean checkTimeRanges(String param) {
        boolean isInRange;
        if ((DateTimeUtils.isBlank(param))) {
            isInRange = false;
        } else {
            String[] timeRangeSegments = param.split("\\|"); // 第一次切割
            boolean isMatch = false; // 准备一个变量，表示是否匹配.
            int index = 0;
            while (index < timeRangeSegments.length) {
                if (checkTimeSegment(timeRangeSegments[index])) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                index++;
            }
            isInRange = isMatch;
        }
        return isInRange;
    }

    /**
     * Expects "HH:mm,HH:mm". Parts without ':' stay 0. "22:00,23:30" gives 1320 to 1410 inclusive,
     * and a range whose start is after its end matches no time.
     */
    private static boolean checkTimeSegment(String timeRange) {
        String[] timeComponents = timeRange.split(",");
        int[] minuteComponents = new int[timeComponents.length];
        int i = 0;
        while (i < timeComponents.length) {
            if (timeComponents[i].contains(":")) {// 如果包含这个符号
                String[] parts = timeComponents[i].split(":");// 需要再次切割成时和分，换算成分钟
                int hour = DateTimeUtils.parseIntOrZero(parts[0]);
                int minute = DateTimeUtils.parseIntOrZero(parts[1]);
                minuteComponents[i] = hour * 60 + minute;
            }
            i++;
        }
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int curMinute = Calendar.getInstance().get(Calendar.MINUTE);

        int curTime = curHour * 60 + curMinute;
        if ((curTime >= minuteComponents[0])
                && (curTime <= minuteComponents[1])) //--------------check success --------------
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Weather counts only when the last pendant ping is within 60 minutes, measured as an absolute
     * difference. The id is compared as a decimal string, so "05" does not match id 5.
     */
    private static boolean checkWeatherId(String param) {
        boolean isEnough = false;
        try {
            long timeDiff = System.currentTimeMillis() - SpUtils.getPendantPingTime();
            long minutesSinceLastPing = Math.abs(timeDiff) / 1000 / 60;
            if (minutesSinceLastPing <= 60) {
                int weatherId = SpUtils.getWeather();
                isEnough = String.valueOf(weatherId).equals(param);
                LogUtil2.info("checkWeather ", " 实时天气 weatherId : " + weatherId
                        + " ,匹配天气: " + param);
            } else {
                LogUtil2.error("checkWeather ", " 无效的实时天气 已超过 1小时 ： " + minutesSinceLastPing);
            }
        } catch (Exception e) {
            LogUtil2.error("DataListenerUtil", "天气未知类:" + param);
        }
        return isEnough;
    }

    /**
     * Blank params fail; true as soon as any '|' alternative matches as a weekday segment.
     */
    private static boolean checkWeekTimeRanges(String param) {
        boolean result;
        if ((DateTimeUtils.isBlank(param))) {
            result = false;
        } else {
            String[] timeRangeSegments = param.split("\\|"); // 第一次切割
            boolean isMatch = false; // 准备一个变量，表示是否有值匹配.
            int i = 0;
            while (i < timeRangeSegments.length) {
                if (checkWeekTimeSegment(timeRangeSegments[i])) {
                    isMatch = true; // 表示有值匹配上了.
                    break;
                }
                i++;
            }
            result = isMatch;
        }
        return result;
    }

    /**
     * Expects "weekday,HH:mm,HH:mm" with 1 for Monday through 7 for Sunday, as mapWeekday
     * converts. "1,09:00,18:00" matches Mondays from minute 540 through 1080, both inclusive.
     */
    private static boolean checkWeekTimeSegment(String timeRange) {
        String[] timeComponents = timeRange.split(",");
        int[] minuteComponents = new int[timeComponents.length];
        int i = 0;
        while (i < timeComponents.length) {
            if (timeComponents[i].contains(":")) {
                String[] timeParts = timeComponents[i].split(":");
                int hour = DateTimeUtils.parseIntOrZero(timeParts[0]);
                int minute = DateTimeUtils.parseIntOrZero(timeParts[1]);
                minuteComponents[i] = hour * 60 + minute;
            } else {
                int dayOfWeekValue = DateTimeUtils.parseIntOrZero(timeComponents[i]);
                minuteComponents[i] = dayOfWeekValue;
            }
            i++;
        }
        int calendarDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int convertedDay = mapWeekday(calendarDayOfWeek);
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int curMinute = Calendar.getInstance().get(Calendar.MINUTE);

        int currentMinutes = curHour * 60 + curMinute;
        if ((convertedDay == minuteComponents[0])
                && (currentMinutes >= minuteComponents[1])
                && (currentMinutes <= minuteComponents[2])) {
            return true;
        } else {
            return false;
        }
    }

    // Calendar 的星期值转换为 周一=1 ... 周日=7
    private static int mapWeekday(int s) {
        int n;
        switch (s) {
            case Calendar.SUNDAY:
                n = 7;
                break;
            case Calendar.MONDAY:
                n = 1;
                break;
            case Calendar.TUESDAY:
                n = 2;
                break;
            case Calendar.WEDNESDAY:
                n = 3;
                break;
            case Calendar.THURSDAY:
                n = 4;
                break;
            case Calendar.FRIDAY:
                n = 5;
                break;
            case Calendar.SATURDAY:
                n = 6;
                break; // 星期六的n为6
            default:
                n = 0;
        }

        return n;
    }

    /**
     * One raw type/param pair taken from a listen record slot, held until checkAllConditions
     * evaluates it.
     */
    public static class ConditionItem {
        public int dataType;
        public String dataParam;

        public ConditionItem(int type, String param) {
            dataType = type;
            dataParam = param;
        }
    }
}
