/*
 * Tracks how long and how often the screen is used per day, where a day runs from one clearHour
 * (6:00) reset point to the next, keeping seconds of use today, seconds of the current session,
 * and unlock and screen-on counts in singleton fields. Screen events arrive through
 * setScreenOnInfo, setScreenPresent and setScreenOffInfo, and saveTimeIntoPage folds elapsed time
 * in on demand; each of these compares the clock with reFlushTime and, once it is reached, calls
 * saveDataForNextDay before restarting its counters. saveDataForNextDay turns the last persisted
 * snapshot into one PhoneDataBeat per elapsed date, merges them into the stored per-date map,
 * stores it and calls PhoneDataHelper.uploadPhoneData. State changes are persisted through
 * saveAsync, which serializes the fields to JSON and writes it on a single background scheduler.
 * initScreenInfo should run first: until it does, reFlushTime is 0, so every event takes the
 * rollover path.
 */
package com.wx.desktop.common.util2;

import android.text.TextUtils;
import android.text.format.DateUtils;

import common.core.log.util.LogUtil2;

import com.wx.desktop.common.bean.PhoneDataBeat;
import com.wx.desktop.common.bean.ScreenDateBean;
import com.wx.desktop.common.helper.PhoneDataHelper;
import com.wx.desktop.core.utils.GsonUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenTimeTracker {
    private static ScreenTimeTracker instance;
    private boolean screenOff;                 //息屏后尚未解屏的标志
    private int todayUserPresent;              //当日解锁次数
    /**
     * Hour of day (0 to 23) at which a new counting day starts; read by computeNextReflushTime and
     * calcSecondsUntilClear.
     */
    private int clearHour = 6;


    private long lastPresentTime;             //上次屏幕解锁的时间
    private long lastScreenOffTime;            //上次屏幕息屏的时间
    /**
     * Held in seconds; it is divided by 60 only for logging and for the minute values in the
     * per-day map.
     */
    private int todayUseTime;         //今日使用总时长
    private int nowUseTime;       //当前使用总时长
    private int todayScreenTimes;              //当前亮屏次数
    /**
     * Start of the span not yet added to the totals; calcTodayUseSeconds, calcCurrentUseSeconds
     * and setScreenOffInfo add the whole seconds from here to now.
     */
    private long recordDataTime;               //每天统计时间刷新以及记录时间改变后重设
    private long continueUseRecordTime;               //解屏时记录的持续使用起始时间

    /**
     * Epoch milliseconds of the next clearHour reset; each event method treats the clock reaching
     * it as the start of a new day.
     */
    private long reFlushTime;                  //重置时间时间作为标记

    private long nextScreenOnTime;             //上次亮屏的时间
    private ScreenDateBean lastScreenData; //上次保存的屏幕数据
    String datePattern = "yyyy-MM-dd";
    /**
     * Formats and parses yyyy-MM-dd in the default time zone; these strings key the per-day map
     * and are compared to find day boundaries.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);

    /**
     * Lazily creates the single tracker; synchronized so concurrent first calls get the same
     * instance.
     */
    public static synchronized ScreenTimeTracker getInstance() {
        return instance == null ? instance = new ScreenTimeTracker() : instance;
    }

    //计算当日使用时长计算
    private int calcTodayUseSeconds(long reFlushTime, long recordTimeMs, int basicSeconds) {
        // Before the reset point the result is basicSeconds plus the whole seconds since
        // recordTimeMs (a negative span counts as 0), e.g. 3600 stored plus 10 minutes elapsed
        // gives 4200. After it the stored total is dropped and the seconds since reFlushTime are
        // taken modulo one day, e.g. 25 hours past gives 3600; with no positive reFlushTime the
        // result is 0. The value is capped at DAY_SECONDS.
        long currentTime = System.currentTimeMillis();
        int userSeconds = 0;
        LogUtil2.debug("ScreenData", "todayUseCount 获取今日总时长 currentTime < reFlushTime : "
                + (currentTime < reFlushTime) + " ,reFlushTime : " + reFlushTime);
        if (currentTime < reFlushTime) {//跨天了就不再累计
            long duration = currentTime - recordTimeMs;
            userSeconds = (duration < 0 ? 0 : (int) (duration / 1000)) + basicSeconds;
            LogUtil2.debug("ScreenData","todayUseCount 获取今日总时长 / 60  (分钟) : " + userSeconds / 60);
        } else {//在下一天的情况下
            if (reFlushTime > 0) {
                long diffTime = currentTime - reFlushTime;
                int total_time = (diffTime < 0 ? 0 : (int) (diffTime / 1000));
                userSeconds = total_time % DAY_SECONDS;
                LogUtil2.debug("ScreenData","todayUseCount 获取今日总时长 / 60 (分钟) ：" + userSeconds / 60 + ", 已跨天数 ");
            }
        }

        if (Math.abs(userSeconds) >= DAY_SECONDS) {
            LogUtil2.debug("ScreenData","todayUseCount 计算跨天之前 userTime / 60 (分钟) 大于24小时 限制时长为 : " + 1440);
            userSeconds = DAY_SECONDS;
        }

        return Math.abs(userSeconds);
    }

    //计算当次使用时长
    private int calcCurrentUseSeconds(final long reFlushTime, final long recordTimeMs, final int now_use_time, int preseconds) {
        // Before the reset point the session is now_use_time plus the whole seconds since
        // recordTimeMs. Once the reset point has passed it returns preseconds unchanged, which
        // both callers pass as today's total, so after a rollover the session equals the time
        // since the reset.
        int seconds = preseconds;
        long currentTime = System.currentTimeMillis();
        if (currentTime < reFlushTime) {
            long diffTime = currentTime - recordTimeMs;
            LogUtil2.debug("ScreenData", "currentTimeCount currentTime - currentTime：" + currentTime + " ,record_data_time : " + recordTimeMs);
            LogUtil2.debug("ScreenData", "currentTimeCount currentTime - record_data_time：" + diffTime + " ,now_use_time : " + now_use_time);
            //跨天了就不再累计
            int currPassTime = Math.abs(diffTime < 0 ? 0 : (int) (diffTime / 1000));
            seconds = currPassTime + now_use_time;
            LogUtil2.debug("ScreenData","currentTimeCount 本次使用时长/ 60 (分钟) 1  ：" + seconds / 60);
        } else {//在下一天的情况下
            LogUtil2.debug("ScreenData","currentTimeCount 本次使用时长/ 60 (分钟) 2 ：" + seconds / 60);
        }
        return seconds;
    }
    /**
     * Builds a display snapshot from a persisted bean without touching the fields: times are
     * extended to now, counts fall back to 1 once the stored reset point has passed, and the
     * since-last values are seconds capped at a day. Only these six values are set on the result;
     * null input gives null.
     */
    private ScreenDateBean buildCurrentScreenData(ScreenDateBean screenDateBean) {
        if (screenDateBean == null) {
            LogUtil2.warn("ScreenData", "getCurScreenDataIn  screenDateBean1 = null return");
            return null;
        }
        int today_use_time = calcTodayUseSeconds(screenDateBean.reFlush_data_time, screenDateBean.record_data_time, screenDateBean.today_use_time);

        int now_use_time = calcCurrentUseSeconds(screenDateBean.reFlush_data_time, screenDateBean.record_data_time,
                screenDateBean.now_use_time, today_use_time);
        int today_user_present = countPresentTimes(screenDateBean.reFlush_data_time, screenDateBean.today_user_present);
        int today_screen_times = countScreenOnTimes(screenDateBean.reFlush_data_time, screenDateBean.today_screen_times);
        int since_last_screen_use_time = calcSinceLastScreenTime(screenDateBean.next_screen_on);
        int since_last_present_use_time = calcSinceLastPresentSeconds(screenDateBean.last_time_present);

        ScreenDateBean screenDateBeanRel = new ScreenDateBean();
        screenDateBeanRel.today_user_present = today_user_present;
        screenDateBeanRel.today_use_time = today_use_time;
        screenDateBeanRel.now_use_time = now_use_time;
        screenDateBeanRel.today_screen_times = today_screen_times;
        screenDateBeanRel.since_last_screen_use_time = since_last_screen_use_time;
        screenDateBeanRel.since_last_present_use_time = since_last_present_use_time;
        return screenDateBeanRel;
    }

    /**
     * Reads the stored JSON rather than the fields, so the result is the last stored snapshot
     * projected to the current time.
     */
    public ScreenDateBean getCurScreenData() {
        String screenDataStr = SpUtils.getScreenData();
        LogUtil2.debug("ScreenData", "getCurScreenData ----------screenDataStr: " + screenDataStr);
        ScreenDateBean screenDateBean = GsonUtil2.fromJson(screenDataStr, ScreenDateBean.class);
        return buildCurrentScreenData(screenDateBean);
    }


    //计算当次使用时长
    public int calcCurrentUseTime() {
        // Session seconds from the fields; after the reset point this returns todayUseTime as it
        // stands.
        return calcCurrentUseSeconds(reFlushTime, recordDataTime, nowUseTime, todayUseTime);
    }

    //根据上次亮屏时间计算距离上次亮屏时长
    public int calcSinceLastScreenTime(long last_next_screen_on) {
        // Seconds since the last screen-on, e.g. a timestamp 90 s ago gives 90; it is 0 when no
        // time was recorded (0) or the timestamp lies in the future, and at most DAY_SECONDS.
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - last_next_screen_on;
        LogUtil2.debug("ScreenData", "getLastScreenTimeCount currentTime - currentTime：" + diffTime);


        int seconds = Math.abs(diffTime < 0 || last_next_screen_on == 0 ? 0 : (int) (diffTime / 1000));

        if (seconds >= DAY_SECONDS) {
            LogUtil2.debug("ScreenData", "getLastScreenTimeCount 大于24小时 限制时长为 / 60 (分钟) : " + 1440);
            seconds = DAY_SECONDS;
        }
        LogUtil2.debug("ScreenData","getLastScreenTimeCount 距离上次亮屏时长 / 60 (分钟)  ：" + seconds / 60);
        return seconds;
    }

    /**
     * Set by getDateRange when the stored continue_use_record_time equals last_time_present, which
     * setScreenPresent makes true and setScreenOffInfo makes false by moving only the former.
     * loadLastScreenData reads it later in the same saveDataForNextDay run, which clears it first.
     */
    boolean isRunOn = false;

    /**
     * Same rule as calcSinceLastScreenTime, measured from the last unlock instead.
     */
    private int calcSinceLastPresentSeconds(long last_present_time) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - last_present_time;
        LogUtil2.debug("ScreenData", "getSinceLastPresentTimeCount currentTime - currentTime：" + diffTime);
        int seconds = Math.abs(diffTime < 0 || last_present_time == 0 ? 0 : (int) (diffTime / 1000));
        if (seconds >= DAY_SECONDS) {
            LogUtil2.debug("ScreenData", "getSinceLastPresentTimeCount 大于24小时 / 60 限制时长为 : " + 1440);
            seconds = DAY_SECONDS;
        }
        LogUtil2.debug("ScreenData","getSinceLastPresentTimeCount 距离上次解屏时长 / 60 (分钟)  ：" + seconds / 60);
        return seconds;
    }

    public int getTodayPresentCount() {
        return countPresentTimes(reFlushTime, todayUserPresent);
    }

    /**
     * The passed-in count is only replaced, never incremented: the stored count before the reset
     * point, 1 from it on.
     */
    private int countPresentTimes(long reFlushTime, int today_user_present) {
        long currentTime = System.currentTimeMillis();
        if (currentTime >= reFlushTime) {
            today_user_present = 1;
        }
        LogUtil2.debug("ScreenData","presentTimesCount 当日解锁次数 ：" + today_user_present);
        return today_user_present;
    }

    /**
     * Same rule as countPresentTimes, applied to screen-on counts.
     */
    public int countScreenOnTimes(long reFlushTime, int today_screen_times) {
        long currentTime = System.currentTimeMillis();
        if (currentTime >= reFlushTime) {
            today_screen_times = 1;
        }
        LogUtil2.debug("ScreenData","getScreenOnTimesCount 当日亮屏次数 ：" + today_screen_times);
        return today_screen_times;
    }



    /**
     * 以下为数据存储逻辑
     */

    private int calcSecondsUntilClear(long recodeLong, int firstTime) {
        // Returns firstTime plus the seconds from the recorded instant to the next clearHour,
        // built from hour, minute and second. For 22:30:15 the hour is not below 6, so diffHour =
        // 24 - 22 + 6 = 8, minus 1 for the partial hour gives 7; diffMin = 29; diffSec = 44; total
        // = firstTime + (7*60 + 29)*60 + 44 = firstTime + 26984. Milliseconds are only logged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(recodeLong);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        LogUtil2.debug("ScreenData", "getToClearTimeCount hour : " + hour + " ,min : " + minute + " ,sec : " + second + " mill : " + millisecond);
        // 计算记录时间到下一个清理时间点的时长
        int diffHour;
        if (hour < clearHour) {
            diffHour = clearHour - hour;
        } else {
            diffHour = (24 - hour + clearHour);
        }

        diffHour--;
        int diffMin = 60 - minute - 1;
        int diffSec = 60 - second - 1;
        LogUtil2.debug("ScreenData", "getToClearTimeCount diffHour : " + diffHour + " ,diffMin : " + diffMin + " ,diffSec : " + diffSec + " diffMill : " + (1000 - millisecond));
        long diffAllMin = diffHour * 60 + diffMin;
        int total_seconds = (int) (firstTime + diffAllMin * 60 + diffSec);
        LogUtil2.debug("ScreenData", "getToClearTimeCount diffAllMin : " + diffAllMin + " ,use_time: " + firstTime / 60 + ",diffAll: " + total_seconds);
        return total_seconds;
    }

    /**
     * 读取上次保存的数据，持续使用跨过清理时间点时补足到清理时间点的时长
     */
    private ScreenDateBean loadLastScreenData() {
        // Reads the stored snapshot again and relies on saveDataForNextDay having found it
        // non-null. When isRunOn was set just before by getDateRange, both totals are extended to
        // the reset point with calcSecondsUntilClear; otherwise the stored seconds are used as
        // they are. Only the two totals and the unlock count are copied to the result.
        String screenDataStr = SpUtils.getScreenData();
        LogUtil2.debug("ScreenData", "getLastScreenData ----------screenDataStr: " + screenDataStr
                + " ,isRunOn : " + isRunOn);
        ScreenDateBean screenDateBean = GsonUtil2.fromJson(screenDataStr, ScreenDateBean.class);
        int todayUseTime;
        int nowUseTime;
        if (isRunOn) {
            todayUseTime = calcSecondsUntilClear(screenDateBean.record_data_time, screenDateBean.today_use_time);
            nowUseTime = calcSecondsUntilClear(screenDateBean.record_data_time, screenDateBean.now_use_time);
        } else {
            todayUseTime = screenDateBean.today_use_time;
            nowUseTime = screenDateBean.now_use_time;
        }

        int todayUserPresent = screenDateBean.today_user_present;
        LogUtil2.debug("ScreenData", "getLastScreenData ---------- 昨日总使用时长/ 60 : " + todayUseTime / 60
                + " ,昨日单次使用时长/ 60 : " + nowUseTime / 60);
        ScreenDateBean result = new ScreenDateBean();
        result.today_use_time = todayUseTime;
        result.now_use_time = nowUseTime;
        result.today_user_present = todayUserPresent;
        return result;
    }

    /**
     * Lists the dates to report for the span from startTime to endTime. In the isRunOn case it
     * steps one day at a time from startTime, adding each date until it reaches endTime's date,
     * which is left out: a start on day D at 22:00 and an end on D+2 at 08:00 give D and D+1. If
     * both fall on D, e.g. 02:00 and 07:00, the list holds only D-1. In the other case only
     * startDate, the recorded date, is returned.
     */
    private List<String> getDateRange(ScreenDateBean screenDateBean1, String startDate, long startTime, long endTime) {
        List<String> list = new ArrayList<>();
        long oneDayMilli = 86400000;
        String startDay = dateFormat.format(startTime);
        String endDate = dateFormat.format(endTime);
        LogUtil2.debug("ScreenData", "getTimeRange ---------- ,recodeStr : " + startDate + " ,startDate : " + startDay + " ,endDate : " + endDate);
        LogUtil2.debug("ScreenData", "getTimeRange ---------- ,continue_use_record_time : " + screenDateBean1.continue_use_record_time
                + " , screenDateBean1.last_time_present : " + screenDateBean1.last_time_present);
        if (screenDateBean1.continue_use_record_time == screenDateBean1.last_time_present) {
            // Setting the flag here is what makes loadLastScreenData extend the totals later in
            // the same run.
            isRunOn = true;
            int i = 0;
            long dayMs = oneDayMilli * i;
            do {
                long time = startTime + dayMs;
                String dataStr = dateFormat.format(time);
                if (TextUtils.equals(endDate, dataStr)) {
                    if (i == 0) {
                        String startDateStr = dateFormat.format(startTime - oneDayMilli);
                        list.add(startDateStr);
                        LogUtil2.warn("ScreenData", "getTimeRange ---------- 同天跨6点时，取前一天日期 :" + startDateStr + " ,i : " + i);
                    }
                    LogUtil2.warn("ScreenData", "getTimeRange ---------- 丢弃最后一个日期 :" + dataStr + " ,i : " + i);
                    break;
                }
                list.add(dataStr);
                LogUtil2.debug("ScreenData", "getTimeRange ---------- dataStr :" + dataStr + " ,i : " + i);
                i++;
                // Stops after the step that reaches endTime or after 31 dates, bounding the loop
                // when the record is far in the past.
                if (time >= endTime || i >= 31) {
                    break;
                }
                dayMs = oneDayMilli * i;
            } while (true);
        } else {
            LogUtil2.warn("ScreenData", "getTimeRange ---------- 应用异常退出多天后，上报异常退出时的日期 :" + startDate);
            list.add(startDate);
        }
        return list;
    }

    /**
     * Maps each date to a PhoneDataBeat. The recorded date, or the sole date of a one-entry list,
     * gets the last stored values from loadLastScreenData, in minutes with totals above
     * DAY_SECONDS shown as 1439, stamped with startTime. Each other date is a gap day: midnight of
     * that date, 0 unlocks and 1439 minutes for both totals. A date that fails to parse is left
     * out; a null or empty list gives null.
     */
    private Map<String, PhoneDataBeat> buildPhoneDataMap(long startTime, String recodeStr, List<String> dateArr) {
        if (dateArr == null || dateArr.size() == 0) {
            LogUtil2.warn("ScreenData", "pushDaysInMap dateArr == null || dateArr.length == 0 ");
            return null;
        }
        LogUtil2.debug("ScreenData", "pushDaysInMap ---------- dateArr.size :" + dateArr.size() + " ,recodeStr : " + recodeStr);
        Map<String, PhoneDataBeat> map = new HashMap<>();
        for (String dataStr : dateArr) {
            LogUtil2.debug("ScreenData", "pushDaysInMap ---------- dataStr :" + dataStr);
            boolean equals = TextUtils.equals(recodeStr, dataStr);
            PhoneDataBeat phoneDataBeat;
            // In the same-day case getDateRange returns only the previous date, which differs from
            // recodeStr, so the size check is what routes it to the stored values.
            if (equals || dateArr.size() == 1) {
                ScreenDateBean screenDateBean = loadLastScreenData();
                int today_use_time = screenDateBean.today_use_time > DAY_SECONDS ? 1439 : (screenDateBean.today_use_time / 60);
                int now_use_time = screenDateBean.now_use_time > DAY_SECONDS ? 1439 : (screenDateBean.now_use_time / 60);
                LogUtil2.debug("ScreenData", "pushDaysInMap ---------- today_use_time :" + today_use_time + " , now_use_time :  " + now_use_time);
                phoneDataBeat = new PhoneDataBeat(startTime, String.valueOf(screenDateBean.today_user_present),
                        String.valueOf(today_use_time), String.valueOf(now_use_time),
                        "0","0", "0");
            } else {
                try {
                    Date date = null;
                    date = dateFormat.parse(dataStr);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    long timeInMillis = cal.getTimeInMillis();
                    phoneDataBeat = new PhoneDataBeat(timeInMillis, String.valueOf(0), String.valueOf(1439),
                            String.valueOf(1439), "0", "0", "0");

                } catch (Exception e) {
                    e.printStackTrace();
                    phoneDataBeat = null;
                }

            }
            if (phoneDataBeat != null) {
                map.put(dataStr, phoneDataBeat);
            }
        }
        return map;
    }


    private void saveDataForNextDay() {
        // Archives the finished day or days. It reads the stored JSON rather than the fields, so
        // the archived values are those of the last stored snapshot, and callers run it before
        // resetting their counters.
        if (phoneDataMap == null) {
            phoneDataMap = new HashMap<>();
        }
        // Cleared before getDateRange can set it, so a previous run's value does not reach
        // loadLastScreenData.
        isRunOn = false;
        String usePhoneDataStr = SpUtils.getUsePhoneData();
        // The stored map is loaded only when a string exists; new dates then overwrite entries
        // with the same key in putAll below.
        if (!TextUtils.isEmpty(usePhoneDataStr)) {
            phoneDataMap = GsonUtil2.fromJson(usePhoneDataStr, Map.class);
            LogUtil2.warn("ScreenData", "nextDaySaveData 跨天保存数据 ---------- 缓存的数据 size : " + phoneDataMap.size() + " , usePhoneDataStr: " + usePhoneDataStr);
        }
        String screenDataStr = SpUtils.getScreenData();
        LogUtil2.debug("ScreenData", "nextDaySaveData ----------screenDataStr: " + screenDataStr);
        ScreenDateBean screenDateBean1 = GsonUtil2.fromJson(screenDataStr, ScreenDateBean.class);
        if (screenDateBean1 == null) {
            LogUtil2.warn("ScreenData", "nextDaySaveData 无数据保存 return ");
            return;
        }
        Date date = new Date(screenDateBean1.record_data_time);
        String recodeStr = dateFormat.format(date);
        List<String> list = getDateRange(screenDateBean1, recodeStr, screenDateBean1.record_data_time, System.currentTimeMillis());
        // The result is merged into the stored map loaded above; nothing is stored or uploaded when
        // it is null.
        Map<String, PhoneDataBeat> dayMap = buildPhoneDataMap(screenDateBean1.record_data_time, recodeStr, list);
        if (dayMap != null && !TextUtils.isEmpty(usePhoneDataStr)) {
            phoneDataMap.putAll(dayMap);
            dayMap = phoneDataMap;
        }
        phoneDataMap = dayMap;
        if (phoneDataMap != null) {
            String mapStr = GsonUtil2.toJson(phoneDataMap);
            LogUtil2.warn("ScreenData", "nextDaySaveData 跨天保存数据 ----------mapStr: " + mapStr);
            SpUtils.setUsePhoneData(mapStr);
            // The upload is started only after the merged map has been stored.
            new PhoneDataHelper().uploadPhoneData();
        }
    }


    /**
     * Restores or starts the tracker state and persists it. With no stored string, or one that
     * does not parse, counting starts fresh from now with counts of 1. If the stored reset point
     * has passed, the old days are archived and today's time becomes the seconds since that reset,
     * e.g. reset at 06:00 and start at 08:30 gives 9000. Otherwise the stored counts and totals
     * are resumed.
     */
    public void initScreenInfo() {
        String screenDataStr = SpUtils.getScreenData();
        LogUtil2.debug("ScreenData", "initScreenInfo screenDataStr : " + screenDataStr);
        long currentTime = System.currentTimeMillis();
        // screenOff is not part of the stored snapshot, so it always restarts as false.
        screenOff = false;
        if (TextUtils.isEmpty(screenDataStr)) {
            todayUserPresent = 1;
            todayUseTime = 0;
            todayScreenTimes = 1;
            reFlushTime = computeNextReflushTime(currentTime);
            nowUseTime = 0;
            continueUseRecordTime = currentTime;
            recordDataTime = currentTime;
            lastPresentTime = currentTime;
            nextScreenOnTime = currentTime;
        } else {
            lastScreenData = GsonUtil2.fromJson(screenDataStr, ScreenDateBean.class);
            LogUtil2.debug("ScreenData", "initScreenInfo currentTime > screenDateBean.reFlushTime : "
                    + (lastScreenData != null && currentTime >= lastScreenData.reFlush_data_time));
            if (lastScreenData != null) {
                long lastReFlushTime = lastScreenData.reFlush_data_time;
                if (currentTime >= lastReFlushTime) {
                    // Archived before buildCurrentScreenData and the resets below;
                    // saveDataForNextDay reads the same stored snapshot.
                    saveDataForNextDay();
                    ScreenDateBean curScreenDataBean = buildCurrentScreenData(lastScreenData);
                    todayUseTime = curScreenDataBean == null ? 0 : curScreenDataBean.today_use_time;
                    nowUseTime = curScreenDataBean == null ? 0 : curScreenDataBean.now_use_time;
                    todayUserPresent = 1;
                    todayScreenTimes = 1;
                    // lastPresentTime, nextScreenOnTime and continueUseRecordTime are not assigned
                    // in this branch and keep their current field values.
                    recordDataTime = currentTime;
                    reFlushTime = computeNextReflushTime(currentTime);
                } else {
                    todayScreenTimes = lastScreenData.today_screen_times;
                    todayUserPresent = lastScreenData.today_user_present;
                    todayUseTime = lastScreenData.today_use_time;
                    // The session restarts and recordDataTime is now, so time while the tracker
                    // was not running is not added to todayUseTime.
                    nowUseTime = 0;
                    reFlushTime = lastReFlushTime;
                    recordDataTime = currentTime;
                    lastPresentTime = lastScreenData.last_time_present;
                    nextScreenOnTime = lastScreenData.next_screen_on;
                    continueUseRecordTime = lastScreenData.continue_use_record_time;
                }
                LogUtil2.debug("ScreenData", "initScreenInfo today_use_time / 60 (分钟) : " + lastScreenData.today_use_time / 60
                        + " , today_user_present : " + todayUserPresent + " , today_screen_times : " + todayScreenTimes);
            } else {
                LogUtil2.warn("ScreenData", "initScreenInfoscreenDateBean == null 重赋值 ");
                todayUseTime = 0;
                nowUseTime = 0;
                todayScreenTimes = 1;
                todayUserPresent = 1;
                reFlushTime = computeNextReflushTime(currentTime);
                continueUseRecordTime = currentTime;
                recordDataTime = currentTime;
                lastPresentTime = currentTime;
                nextScreenOnTime = currentTime;
            }

        }
        saveAsync();
    }

    private static final int DAY_SECONDS = 24 * 60 * 60;
    /**
     * Empties both the in-memory per-day map and its stored string; the screen snapshot is left as
     * it is.
     */
    public void clearPhoneData() {
        if(phoneDataMap!=null){
            phoneDataMap.clear();
        }
        SpUtils.setUsePhoneData("");
    }

    /**
     * Takes today's clearHour:00:00.000 from Calendar.getInstance() (current clock, default zone)
     * if that is still ahead, else the same time one day later: at 05:59 it gives today 06:00, at
     * 06:00 or later it gives tomorrow 06:00.
     */
    private long computeNextReflushTime(long currentTime) {
        long timeInMillis;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, clearHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        timeInMillis = calendar.getTimeInMillis();
        if (System.currentTimeMillis() >= timeInMillis) {
            String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY);
            LogUtil2.warn("ScreenData", "getNextReFlushTime 到达清理时间 点 ---------- date: " + date + "重新设置下次清理时间");
            calendar.setTimeInMillis(timeInMillis + DateUtils.DAY_IN_MILLIS);
            timeInMillis = calendar.getTimeInMillis();
        }
        Date date = new Date(timeInMillis);
        LogUtil2.info("ScreenData", "getNextReFlushTime: " + date);
        return timeInMillis;
    }

    /**
     * Per-date archive keyed by yyyy-MM-dd, kept between saveDataForNextDay runs and written to
     * the use-phone-data string there.
     */
    Map<String, PhoneDataBeat> phoneDataMap;
    /**
     * Folds the elapsed time into the fields without waiting for a screen event, then saves.
     */
    public void saveTimeIntoPage() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.debug("ScreenData", "saveTimeIntoPage 进入小窗时判断是否跨天 currentTime < reFlushTime : " + (currentTime - reFlushTime));
        if (currentTime < reFlushTime) {
            int today_use_time_new = calcTodayUseTime();
            LogUtil2.debug("ScreenData", "saveTimeIntoPage 进入小窗时判断是否跨天 today_use_time_new > today_use_time : " + (today_use_time_new > todayUseTime));
            // Computed before recordDataTime moves, so the session and the daily total measure the
            // same elapsed span.
            nowUseTime = calcCurrentUseTime();
            // recordDataTime advances only when whole seconds were added: with 0.8 s elapsed
            // nothing is added and the start stays, so that fraction is counted by a later call
            // instead of being dropped.
            if (today_use_time_new > todayUseTime) {
                recordDataTime = currentTime;
            }
            todayUseTime = today_use_time_new;
            LogUtil2.debug("ScreenData", "saveTimeIntoPage 进入小窗时保存一下使用时间 今日使用总时间 / 60 (分钟): " + (todayUseTime / 60));
        } else {
            LogUtil2.debug("ScreenData", "saveTimeIntoPage 进入小窗时保存一下使用时间 已跨天 ");
            // Archive first, then compute the new values while reFlushTime still holds the passed
            // reset point; calcTodayUseTime and the count helpers take their after-reset branch
            // only while the clock is at or past it, so advancing reFlushTime earlier would change
            // all three.
            saveDataForNextDay();
            todayUseTime = calcTodayUseTime();
            nowUseTime = todayUseTime;
            todayUserPresent = getTodayPresentCount();
            todayScreenTimes = countScreenOnTimes(reFlushTime, todayScreenTimes);
            recordDataTime = currentTime;
            reFlushTime = computeNextReflushTime(currentTime);
        }
        saveAsync();
    }

    /**
     * Handles screen-off. A repeated off event before the next unlock returns without saving.
     * Setting continueUseRecordTime to now makes it differ from lastPresentTime, which
     * getDateRange later reads as the not-isRunOn case.
     */
    public void setScreenOffInfo() {
        LogUtil2.debug("ScreenData", "setScreenOffInfo 息屏保存数据开始 ");
        if (screenOff) {
            LogUtil2.debug("ScreenData", "setScreenOffInfo 息屏了未解屏 不处理保存数据 ");
            return;
        }

        long currentTime = System.currentTimeMillis();
        lastScreenOffTime = currentTime;
        continueUseRecordTime = currentTime;
        LogUtil2.debug("ScreenData", "setScreenOffInfo 息屏 screen_off_time < reFlushTime :  " + (lastScreenOffTime < reFlushTime));
        if (lastScreenOffTime < reFlushTime) {
            if (lastScreenData != null) {
                LogUtil2.debug("ScreenData", "setScreenOffInfo 息屏 上次今日使用总时长 / 60 (分钟)：" + (lastScreenData.today_use_time / 60));
            }
            // The seconds since recordDataTime are added here, but recordDataTime itself is not
            // moved; setScreenPresent sets it again on the next unlock.
            long diffTime = currentTime - recordDataTime;

            int plus = diffTime < 0 ? 0 : (int) (diffTime / 1000);
            todayUseTime += plus;
            nowUseTime = calcCurrentUseTime();
            LogUtil2.debug("ScreenData", "setScreenOffInfo 息屏 今日使用新增时长 / 60 (分钟)：" + plus / 60
                    + " ,今日使用总时长 / 60 (分钟): " + (todayUseTime / 60));
        } else {
            // Past the reset point: archive, then count today from the reset point modulo one day
            // and zero both counters until the next screen-on and unlock events.
            saveDataForNextDay();
            LogUtil2.debug("ScreenData", "setScreenOffInfo 息屏 上次今日使用总时长 / 60 (分钟)　：" + todayUseTime / 60);
            long diffTime = currentTime - reFlushTime;

            int timeSeconds;
            int total_time;
            timeSeconds = diffTime < 0 ? 0 : (int) (diffTime / 1000);
            total_time = timeSeconds;
            todayUseTime = total_time % DAY_SECONDS;
            nowUseTime = todayUseTime;

            //解锁次数清零
            this.todayUserPresent = 0;
            //亮屏次数清零
            this.todayScreenTimes = 0;
            LogUtil2.debug("ScreenData", "setScreenOffInfo 跨天 息屏 今日使用总时长 / 60 (分钟)　：" + todayUseTime / 60 + " ,新增时长 / 60 (分钟): " + (timeSeconds / 60));
            reFlushTime = computeNextReflushTime(currentTime);
        }
        saveAsync();
        // Set only after the save; screenOff is not part of the stored snapshot.
        screenOff = true;
    }

    /**
     * Counts a screen-on and records its time. If the reset point has passed, the old day is
     * archived, today's time and unlock count are zeroed, and this screen-on stays as the day's
     * first. The session always restarts at 0; recordDataTime is not changed here.
     */
    public void setScreenOnInfo() {
        LogUtil2.debug("ScreenData", "setScreenOnInfo 亮屏设置数据开始 ");
        long sysCurrentTime = System.currentTimeMillis();
        todayScreenTimes++;
        nextScreenOnTime = sysCurrentTime;
        LogUtil2.debug("ScreenData", "setScreenOnInfo 今日亮屏次数： " + todayScreenTimes);
        LogUtil2.debug("ScreenData", "setScreenOnInfo 亮屏 next_screen_on > reFlushTime ： " + (nextScreenOnTime > reFlushTime));
        if (nextScreenOnTime >= reFlushTime) {
            saveDataForNextDay();
            todayUseTime = 0;
            todayUserPresent = 0;
            todayScreenTimes = 1;
            reFlushTime = computeNextReflushTime(sysCurrentTime);
        }
        nowUseTime = 0;
        LogUtil2.debug("ScreenData", "setScreenOnInfo 今日使用时长 / 60(分钟) ： " + (todayUseTime / 60) + " ，今日亮屏次数 ： " + todayScreenTimes);
        saveAsync();
    }

    public void setScreenPresent() {
        LogUtil2.debug("ScreenData", "setScreenPresent 解屏设置数据开始 ");
        long sysCurrentTime = System.currentTimeMillis();
        // All three times are set to this unlock first; saveDataForNextDay reads the stored
        // snapshot, not these fields, so the archived day is unaffected. Equal
        // continueUseRecordTime and lastPresentTime mark the span as continuous use for
        // getDateRange.
        continueUseRecordTime = sysCurrentTime;
        lastPresentTime = sysCurrentTime;
        recordDataTime = sysCurrentTime;
        todayUserPresent++;
        screenOff = false;
        LogUtil2.debug("ScreenData", "setScreenPresent 今日解屏次数： " + todayUserPresent);
        LogUtil2.debug("ScreenData", "setScreenPresent 解屏 present_time > reFlushTime ： " + (lastPresentTime > reFlushTime));
        // On the first unlock after the reset point the increment above is replaced by 1, counting
        // this unlock, and today's time restarts at 0.
        if (lastPresentTime >= reFlushTime) {
            saveDataForNextDay();
            todayUseTime = 0;
            todayUserPresent = 1;
            todayScreenTimes = 1;
            reFlushTime = computeNextReflushTime(sysCurrentTime);
        }
        nowUseTime = 0;
        LogUtil2.debug("ScreenData", "setScreenPresent 今日使用时长/ 60(分钟) ： " + (todayUseTime / 60) + " ，今日解锁次数 ： " + todayUserPresent);
        saveAsync();
    }

    /**
     * Today's seconds from the fields, using the rules of calcTodayUseSeconds.
     */
    public  int calcTodayUseTime() {
        return calcTodayUseSeconds(reFlushTime, recordDataTime, todayUseTime);
    }

    /**
     * Snapshots the fields into JSON on the calling thread; only the SpUtils write runs on
     * RxJava's single scheduler. synchronized keeps concurrent calls from interleaving their
     * snapshots, and the single scheduler runs writes in submission order, so the last snapshot
     * queued is the one left stored.
     */
    private synchronized void saveScreenData() {
        ScreenDateBean screenDateBean = new ScreenDateBean();

        screenDateBean.continue_use_record_time = continueUseRecordTime;
        screenDateBean.reFlush_data_time = reFlushTime;
        screenDateBean.record_data_time = recordDataTime;
        screenDateBean.last_time_screen_off = lastScreenOffTime;
        screenDateBean.last_time_present = lastPresentTime;
        screenDateBean.today_user_present = todayUserPresent;
        screenDateBean.today_use_time = todayUseTime;
        screenDateBean.now_use_time = nowUseTime;
        screenDateBean.today_screen_times = todayScreenTimes;
        screenDateBean.next_screen_on = nextScreenOnTime;
        String beanStr = GsonUtil2.toJson(screenDateBean);

        LogUtil2.debug("ScreenData", "SaveData beanStr 以秒保存 以分钟打印，今日使用时长 : " + todayUseTime / 60
                + " ,当前使用时长 : " + nowUseTime / 60);

        LogUtil2.debug("ScreenData", "SaveData beanStr : " + beanStr);
        io.reactivex.schedulers.Schedulers.single().scheduleDirect(() -> SpUtils.setScreenData(beanStr));
    }
    private void saveAsync() {
        // The fields are read on the calling thread; the stores then run one at a time in order.
        saveScreenData();
    }

}
