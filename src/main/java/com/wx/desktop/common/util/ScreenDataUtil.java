/*
 * Keeps per-day phone usage statistics: screen-on count, unlock count, the day's total use time
 * and the current session's use time, both in seconds, for a day that rolls over at 06:00 local
 * time. The event methods setScreenOnInfo, setScreenPresent and setScreenOffInfo update the shared
 * singleton fields and persist them through saveData as a JSON ScreenDateBean in SpUtils.
 * initScreenInfo restores that JSON and needs to run first: until it does, reFlushTime is 0 and
 * every event takes the rollover branch. On a rollover, nextDaySaveData reads the last persisted
 * bean, turns the span since its record time into per-date PhoneDataBeat entries, merges them into
 * the stored map, saves it and starts an upload; the caller then resets its counters and computes
 * the next boundary. The getters work out values as of now from the last record time without
 * changing any field, and cap durations at one day.
 */
package com.wx.desktop.common.util;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.GsonUtil;
import com.wx.desktop.common.bean.PhoneDataBeat;
import com.wx.desktop.common.bean.ScreenDateBean;
import com.wx.desktop.common.httpHelper.PhoneDataHelper;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenDataUtil {
    private static final String TAG = "ScreenData";

    /**
     * Epoch millis of the next 06:00 boundary; an event at or past it counts as a new day.
     */
    private long reFlushTime = 0;
    /**
     * Start of the interval not yet added to today_use_time; elapsed seconds are measured from
     * here.
     */
    private long record_data_time = 0;
    private long screen_off_time = 0;
    private long present_time = 0;
    private long next_screen_on = 0;
    /**
     * Seconds used since the last boundary, not counting the interval that is still open since
     * record_data_time.
     */
    private int today_use_time = 0;
    /**
     * Seconds of the current session; set to 0 on each screen-on and unlock.
     */
    private int now_use_time = 0;
    private int today_user_present = 0;
    private int today_screen_times = 0;
    /**
     * Used only by getLastTimeCount; getNextReFlushTime uses its own literal 6, so the two agree
     * while this stays 6.
     */
    private int reFlushPoint = 6;
    /**
     * In memory only and not persisted; true after a screen-off has been recorded, so repeated
     * screen-off events are ignored until the next unlock.
     */
    private boolean isScreenOff;
    /**
     * Equal to present_time after an unlock and equal to the screen-off time after a screen-off;
     * getTimeRange compares the persisted pair to tell these states apart.
     */
    private long continue_use_record_time;
    private static final int ONE_DAY_IN_SECONDS = 24 * 60 * 60; // 一天秒数
    /**
     * Placeholder minutes (1439) reported for a whole day that no event covered.
     */
    private static final int ONE_DAY_MIN = 24 * 60 - 1; // 一天分钟数减一
    private static final long ONE_DAY_IN_MILLIS_SECONDS = 24 * 60 * 60 * 1000L; // 一天毫秒


    private static ScreenDataUtil screenDataUtil;

    /**
     * Assigned only in initScreenInfo from the stored JSON and read here only for logging.
     */
    private ScreenDateBean screenDateBean;

    /**
     * Lazily creates one shared instance under the class lock; the instance methods themselves are
     * not synchronized.
     */
    public synchronized static ScreenDataUtil getInstance() {
        screenDataUtil = screenDataUtil == null ? new ScreenDataUtil() : screenDataUtil;
        return screenDataUtil;
    }

    /**
     * 初始化屏幕信息
     */
    public void initScreenInfo() {
        String screenDataStr = SpUtils.getScreenData();
        Alog.v(TAG, "initScreenInfo screenDataStr : " + screenDataStr);
        //获取当前时间
        long currentTime = System.currentTimeMillis();
        isScreenOff = false;
        if (TextUtils.isEmpty(screenDataStr)) { //首次初始化sp中没有数据，第一次进入应用安装应用 设置首次解锁次数为1
            today_user_present = 1;
            today_screen_times = 1;
            today_use_time = 0;
            now_use_time = 0;
            reFlushTime = getNextReFlushTime(currentTime);
            //初始化的时候无论多久都不计算(比如app停止) 所以值都相等
            continue_use_record_time = currentTime;
            //首次存储数据
            record_data_time = currentTime;
            present_time = currentTime;
            next_screen_on = currentTime;
        } else { //非首次解析数据
            // A null result takes the else branch below, which sets the same defaults as an empty
            // store.
            screenDateBean = GsonUtil.StringToObject(screenDataStr, ScreenDateBean.class);

            Alog.v(TAG, "initScreenInfo currentTime > screenDateBean.reFlushTime : " + (screenDateBean != null
                    && currentTime >= screenDateBean.reFlush_data_time));
            //初始化的时候计算一下
            if (screenDateBean != null) {
                //如果 初始化的时间大于更新时间，，跨天了）---------------数据直接+过期数据
                if (currentTime >= screenDateBean.reFlush_data_time) {
                    //存到另外的地方。。
                    nextDaySaveData();
                    // getCurScreenDataIn works out the stored bean as of now. Because now is past
                    // its reFlush_data_time, todayUseCount returns the seconds since that boundary
                    // modulo a day, and currentTimeCount returns the same figure, so a boundary 2
                    // hours ago gives 7200 for both totals.
                    ScreenDateBean screenDateBean1 = getCurScreenDataIn(screenDateBean);
                    today_use_time = (screenDateBean1 != null) ? screenDateBean1.today_use_time : 0;
                    now_use_time = (screenDateBean1 != null) ? screenDateBean1.now_use_time : 0;
                    today_user_present = 1;
                    today_screen_times = 1;
                    record_data_time = currentTime;
                    reFlushTime = getNextReFlushTime(currentTime);
                } else { //如果没有跨天 包括跨天之前--------------另外逻辑
                    //初始化的时候继续接着使用。
                    today_screen_times = screenDateBean.today_screen_times;
                    today_user_present = screenDateBean.today_user_present;
                    today_use_time = screenDateBean.today_use_time;
                    now_use_time = 0;
                    reFlushTime = screenDateBean.reFlush_data_time;
                    // Restarting the interval at now means the time between the stored record time
                    // and this start is not added to today_use_time.
                    record_data_time = currentTime;
                    continue_use_record_time = screenDateBean.continue_use_record_time;
                    present_time = screenDateBean.last_time_present;
                    next_screen_on = screenDateBean.next_screen_on;
                    screen_off_time = screenDateBean.last_time_screen_off;
                }
                Alog.v(TAG, "initScreenInfo today_use_time / 60 (分钟) : " + screenDateBean.today_use_time / 60 +
                        " , today_user_present : " + today_user_present + " , today_screen_times : " + today_screen_times);
            } else { //sp中数据无法解析。
                Alog.e(TAG, "initScreenInfoscreenDateBean == null 重赋值 ");
                today_use_time = 0;
                now_use_time = 0;
                today_screen_times = 1;
                today_user_present = 1;
                reFlushTime = getNextReFlushTime(currentTime);
                //初始化的时候无论多久都不计算(比如app停止) 所以值都相等
                continue_use_record_time = currentTime;
                //首次存储数据
                record_data_time = currentTime;
                present_time = currentTime;
                next_screen_on = currentTime;
            }
        }
        // Every branch persists at the end. nextDaySaveData reads SpUtils and ran earlier, so it
        // still saw the previous state.
        saveData();
    }

    public void setScreenOnInfo() {
        //亮屏
        Alog.v(TAG, "setScreenOnInfo 亮屏设置数据开始 ");
        long currentTime = System.currentTimeMillis();
        // Incremented before the rollover check; on rollover the count is set to 1, so this
        // screen-on becomes the first of the new day.
        today_screen_times++;
        next_screen_on = currentTime;
        Alog.d(TAG, "setScreenOnInfo 今日亮屏次数： " + today_screen_times);
        Alog.d(TAG, "setScreenOnInfo 亮屏 next_screen_on > reFlushTime ： " + (next_screen_on > reFlushTime));
        if (next_screen_on >= reFlushTime) {
            // nextDaySaveData reads the persisted bean, so it reports the previous day from the
            // last completed save, not from these fields.
            nextDaySaveData();
            today_use_time = 0;
            // Unlocks restart at 0 here but at 1 in setScreenPresent, where the triggering unlock
            // itself is counted.
            today_user_present = 0;
            today_screen_times = 1;
            reFlushTime = getNextReFlushTime(currentTime);
        }
        // The session total restarts at every screen-on; record_data_time is left unchanged here.
        now_use_time = 0;
        Alog.d(TAG, "setScreenOnInfo 今日使用时长 / 60(分钟) ： " + today_use_time / 60 + " ，" +
                "今日亮屏次数 ： " + today_screen_times);
        saveData();
    }

    public void setScreenPresent() {
        //解屏
        Alog.d(TAG, "setScreenPresent 解屏设置数据开始 ");
        long currentTime = System.currentTimeMillis();
        // Setting continue_use_record_time and present_time to the same instant marks the state as
        // in use, which getTimeRange later checks.
        continue_use_record_time = currentTime;
        present_time = currentTime;
        record_data_time = currentTime;
        today_user_present++;
        // Clearing the flag lets the next setScreenOffInfo record its interval.
        isScreenOff = false;
        Alog.d(TAG, "setScreenPresent 今日解屏次数： " + today_user_present);
        Alog.d(TAG, "setScreenPresent 解屏 present_time > reFlushTime ： " + (present_time > reFlushTime));
        // Counts reset to 1 because this unlock is the first of the new day; use time restarts at
        // 0 from record_data_time, which was just set to now.
        if (present_time >= reFlushTime) {
            nextDaySaveData();
            today_use_time = 0;
            today_user_present = 1;
            today_screen_times = 1;
            reFlushTime = getNextReFlushTime(currentTime);
        }
        now_use_time = 0;
        Alog.d(TAG, "setScreenPresent 今日使用时长/ 60(分钟) ： " + today_use_time / 60 + " ，" +
                "今日解锁次数 ： " + today_user_present);
        saveData();
    }

    //黑屏
    public void setScreenOffInfo() {
        Alog.d(TAG, "setScreenOffInfo 息屏保存数据开始 ");
        // A second screen-off without an unlock in between would add the same interval from
        // record_data_time again, so it returns before changing anything.
        if (isScreenOff) {
            Alog.v(TAG, "setScreenOffInfo 息屏了未解屏 不处理保存数据 ");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        screen_off_time = currentTimeMillis;
        // From now on the persisted pair differs, so a rollover found while the screen is off
        // takes getTimeRange's single-date path.
        continue_use_record_time = currentTimeMillis;
        Alog.d(TAG, "setScreenOffInfo 息屏 screen_off_time < reFlushTime :  " + (screen_off_time < reFlushTime));
        //未跨天 ---------------------------
        if (screen_off_time < reFlushTime) {
            //1.计算出记录时间过间总时长 (用可以用上次使用时长逻辑)
            if (screenDateBean != null)
                Alog.v(TAG, "setScreenOffInfo 息屏 上次今日使用总时长 / 60 (分钟)：" + screenDateBean.today_use_time / 60);
            //记录 已使用时长 除跨天之外
            long timeDiff = currentTimeMillis - record_data_time;
            // A negative difference (clock moved back) counts as 0, and millis are truncated: a
            // record time 25 minutes 30.8 seconds ago adds 1530.
            int today_use_time_new = (timeDiff < 0) ? 0 : (int) (timeDiff / 1000);
            //使用更新 逻辑
            today_use_time += today_use_time_new;
            // record_data_time has not moved, so the same interval is added to now_use_time; it is
            // advanced only by the next unlock or by saveTimeIntoHome.
            now_use_time = getCurrentTimeUse();
            Alog.d(TAG, "setScreenOffInfo 息屏 " + "今日使用新增时长 / 60 (分钟)：" + today_use_time_new / 60 + " " +
                    ",今日使用总时长 / 60 (分钟): " + today_use_time / 60);
        } else { //跨天了
            nextDaySaveData();
            Alog.v(TAG, "setScreenOffInfo 息屏 上次今日使用总时长 / 60 (分钟)　：" + today_use_time / 60);
            //重置数据 -------------------
            //记录 已使用时长 在跨天之后才能用到的逻辑
            long timeDiff = currentTimeMillis - reFlushTime;
            int today_use_time_new = (timeDiff < 0) ? 0 : (int) (timeDiff / 1000);
            // Only the part after the boundary is kept, modulo a day: a screen-off 90 minutes
            // after reFlushTime gives 5400, and 25 hours after gives 3600.
            today_use_time = today_use_time_new % ONE_DAY_IN_SECONDS;
            now_use_time = today_use_time;
            // Any screen-on or unlock at or after reFlushTime would already have moved reFlushTime
            // forward, so none happened since the boundary and both counts start at 0.
            today_user_present = 0;
            today_screen_times = 0;
            //接着跨天逻辑
            Alog.d(TAG, "setScreenOffInfo 跨天 息屏 " + "今日使用总时长 / 60 (分钟)　：" + today_use_time / 60 +
                    " ,新增时长 / 60 (分钟): " + today_use_time_new / 60);
            reFlushTime = getNextReFlushTime(currentTimeMillis);
        }
        saveData();
        // Set after saving; the flag is not part of the persisted bean.
        isScreenOff = true;
    }

    /**
     * The fields are copied on the calling thread when the task is scheduled, so it stores the
     * values of that moment, and the saves run one at a time in the order scheduled. Until it
     * runs, SpUtils still returns the earlier values.
     */
    private void saveData() {
        // The local bean shadows the screenDateBean field, which this method leaves unchanged.
        ScreenDateBean screenDateBean = new ScreenDateBean();
        screenDateBean.continue_use_record_time = continue_use_record_time;
        screenDateBean.reFlush_data_time = reFlushTime;
        screenDateBean.record_data_time = record_data_time;
        screenDateBean.last_time_screen_off = screen_off_time;
        screenDateBean.last_time_present = present_time;
        screenDateBean.today_user_present = today_user_present;
        screenDateBean.today_use_time = today_use_time;
        screenDateBean.now_use_time = now_use_time;
        screenDateBean.today_screen_times = today_screen_times;
        screenDateBean.next_screen_on = next_screen_on;
        Schedulers.single().scheduleDirect(() -> {
            String beanStr = GsonUtil.ObjectToString(screenDateBean);
            Alog.v(TAG,  "SaveData beanStr 以秒保存 以分钟打印，今日使用时长 : " + screenDateBean.today_use_time / 60 +
                            " ,当前使用时长 : " + screenDateBean.now_use_time / 60);
            Alog.v(TAG, "SaveData beanStr : " + beanStr);
            SpUtils.setScreenData(beanStr);
        });
    }

    /**
     * 获取今日使用总时长（秒）
     */
    public int getTodayUse() {
        // Computes from the fields without storing anything: today_use_time 3600 with
        // record_data_time 10 minutes ago gives 4200.
        return todayUseCount(reFlushTime, record_data_time, today_use_time);
    }

    /**
     * 计算今日使用总时长（秒），最多一天
     */
    private int todayUseCount(long reFlushTime, long record_data_time, int today_use_time) {
        long currentTime = System.currentTimeMillis();
        int userTime = 0;
        //未跨天 ---------------------------
        Alog.v(TAG, "todayUseCount 获取今日总时长 currentTime < reFlushTime : " + (currentTime < reFlushTime) +
                " ,reFlushTime : " + reFlushTime);
        // Before the boundary the result is the stored total plus whole seconds elapsed since the
        // record time.
        if (currentTime < reFlushTime) {
            //记录 已使用时长 除跨天之外
            long timeDiff = currentTime - record_data_time;
            int today_use_time_new = (timeDiff < 0) ? 0 : (int) (timeDiff / 1000);
            userTime = today_use_time_new + today_use_time;
            Alog.v(TAG, "todayUseCount 获取今日总时长 / 60  (分钟) : " + userTime / 60);
        } else if (reFlushTime > 0) { //跨天了
            //记录 已使用时长 在跨天之后才能用到的逻辑
            long timeDiff = currentTime - reFlushTime;
            //新增计算时长（超过一天）
            int toady_use_time_new = (timeDiff < 0) ? 0 : (int) (timeDiff / 1000);
            //新增时长
            userTime = toady_use_time_new % ONE_DAY_IN_SECONDS;
            Alog.v(TAG, "todayUseCount 获取今日总时长 / 60 (分钟) ：" + userTime / 60 + ", 已跨天数 ");
        }
        //计算跨天之前userTime 如大于24小时 按24小时计算
        userTime = Math.abs(userTime);
        // Any total of a day or more is reported as exactly 86400.
        if (userTime >= ONE_DAY_IN_SECONDS) {
            userTime = ONE_DAY_IN_SECONDS;
            Alog.v(TAG, "todayUseCount 计算跨天之前 userTime / 60 (分钟) 大于24小时 限制时长为 : " + 1440);
        }
        return userTime;
    }

    /**
     * 获取当前使用时长
     */
    public int getCurrentTimeUse() {
        return currentTimeCount(reFlushTime, record_data_time, now_use_time, today_use_time);
    }

    /**
     * 获取当前使用时长
     */
    private int currentTimeCount(long reFlushTime, long record_data_time, int now_use_time, int userTime) {
        long currentTime = System.currentTimeMillis();
        // Before the boundary the session figure is now_use_time plus seconds since the record
        // time.
        if (currentTime < reFlushTime) {
            //记录 已使用时长 除跨天之外
            long timeDiff = currentTime - record_data_time;
            Alog.v(TAG, "currentTimeCount currentTime - currentTime：" + currentTime + " ,record_data_time : " + record_data_time);
            Alog.v(TAG, "currentTimeCount currentTime - record_data_time：" + timeDiff + " ,now_use_time : " + now_use_time);
            int today_use_time_new = (timeDiff < 0) ? 0 : (int) (timeDiff / 1000L);
            userTime = Math.abs(today_use_time_new) + now_use_time;
            Alog.v(TAG, "currentTimeCount 本次使用时长/ 60 (分钟) 1  ：" + userTime / 60);
        } else {
            Alog.v(TAG, "currentTimeCount 本次使用时长/ 60 (分钟) 2 ：" + userTime / 60);
        }
        return userTime;
    }

    /**
     * 到达清理时间下次检测解锁次数
     * reFlushTime 未到清理时间 - -表示是否跨天
     */
    public int getPresentTimes() {
        int userPresentTimes = 0;
        int presentTimes = today_user_present;
        userPresentTimes = presentTimesCount(reFlushTime, presentTimes);
        return userPresentTimes;
    }

    private int presentTimesCount(long reFlushTime, int presentTimes) {
        int presentTimesReal = presentTimes;
        // At or past the boundary this reports 1, the same value setScreenPresent and
        // initScreenInfo store on rollover.
        if (System.currentTimeMillis() >= reFlushTime) {
            presentTimesReal = 1;
        }
        Alog.v(TAG, "presentTimesCount 当日解锁次数 ：" + presentTimesReal);
        return presentTimesReal;
    }

    /**
     * 到达清理时间下次检测亮屏次数
     */
    public int getScreenOnTimes() {
        long currenreFlushtTime = reFlushTime;
        int onTimes = today_screen_times;
        return getScreenOnTimesCount(currenreFlushtTime, onTimes);
    }

    public int getScreenOnTimesCount(long currenreFlushtTime, int onTimes) {
        int onTimesReal = onTimes;
        // Same rule as presentTimesCount: past the boundary the screen-on count is reported as 1.
        if (System.currentTimeMillis() >= currenreFlushtTime) {
            onTimesReal = 1;
        }
        Alog.v(TAG, "getScreenOnTimesCount 当日亮屏次数 ：" + onTimesReal);
        return onTimesReal;
    }

    /**
     * 距离上次亮屏时长 (秒)
     */
    public int getLastScreenTimeCount(long screenTime) {
        long timeDiff = (System.currentTimeMillis() - screenTime);
        Alog.v(TAG, "getLastScreenTimeCount currentTime - currentTime：" + timeDiff);
        // A time of 0 (never set) or in the future gives 0; 90 minutes ago gives 5400, and
        // anything from a day on is capped at 86400.
        int sinceLast = (timeDiff < 0 || screenTime == 0) ? 0 : (int) (timeDiff / 1000L);
        sinceLast = Math.abs(sinceLast);
        if (sinceLast >= ONE_DAY_IN_SECONDS) {
            sinceLast = ONE_DAY_IN_SECONDS;
            Alog.v(TAG, "getLastScreenTimeCount 大于24小时 限制时长为 / 60 (分钟) : " + 1440);
        }
        Alog.v(TAG, "getLastScreenTimeCount 距离上次亮屏时长 / 60 (分钟)  ：" + sinceLast / 60);
        return sinceLast;
    }

    /**
     * 距离上次解屏时长 (秒)
     */
    private int getSinceLastPresentTimeCount(long screenTime) {
        long timeDiff = (System.currentTimeMillis() - screenTime);
        Alog.v(TAG, "getSinceLastPresentTimeCount currentTime - currentTime：" + timeDiff);
        // Same rule as getLastScreenTimeCount, applied to the last unlock time.
        int sinceLast = (timeDiff < 0 || screenTime == 0) ? 0 : (int) (timeDiff / 1000L);
        sinceLast = Math.abs(sinceLast);
        if (sinceLast >= ONE_DAY_IN_SECONDS) {
            sinceLast = ONE_DAY_IN_SECONDS;
            Alog.v(TAG, "getSinceLastPresentTimeCount 大于24小时 / 60 限制时长为 : " + 1440);
        }
        Alog.v(TAG, "getSinceLastPresentTimeCount 距离上次解屏时长 / 60 (分钟)  ：" + sinceLast / 60);
        return sinceLast;
    }

    /**
     * 获取下次清理时间（今天或明天6点）
     */
    private long getNextReFlushTime(long currentTime) {
        // Calendar.getInstance uses the default time zone, so the boundary is 06:00 local time on
        // today's date.
        Calendar toDayCalendar = Calendar.getInstance();//设置时间
        toDayCalendar.set(Calendar.HOUR_OF_DAY, 6); //设置小时为6点
        toDayCalendar.set(Calendar.MINUTE, 0);
        toDayCalendar.set(Calendar.SECOND, 0);
        toDayCalendar.set(Calendar.MILLISECOND, 0);
        // At 05:30 the result is today's 06:00; at 06:00 or 09:00 one day in millis is added,
        // giving tomorrow's 06:00.
        if (System.currentTimeMillis() >= toDayCalendar.getTimeInMillis()) { //当前时间大于六点时
            int dayOfMonth = toDayCalendar.get(Calendar.DAY_OF_MONTH);
            int month = toDayCalendar.get(Calendar.MONTH);
            int year = toDayCalendar.get(Calendar.YEAR);
            int hour = toDayCalendar.get(Calendar.HOUR_OF_DAY);
            // Built only for the log line below.
            String date = year + "-" + (month + 1) + "-" + dayOfMonth + " " + hour;
            toDayCalendar.setTimeInMillis(toDayCalendar.getTimeInMillis() + ONE_DAY_IN_MILLIS_SECONDS);//设置为第二天
            Alog.e(TAG, "getNextReFlushTime 到达清理时间 点 ---------- date: " + date + "重新设置下次清理时间");

        }
        Alog.d(TAG, "getNextReFlushTime: " + toDayCalendar.getTime());
        return toDayCalendar.getTimeInMillis();

    }

    /**
     * In-memory copy of the per-date map; each nextDaySaveData replaces it with the stored or
     * merged map.
     */
    Map<String, PhoneDataBeat> dateBeanMap;
    String pattern = "yyyy-MM-dd";
    /**
     * Set by getTimeRange and read by getLastScreenData during the same nextDaySaveData call,
     * which first clears it.
     */
    boolean isRunOn = false;

    /**
     * 获取昨日使用时长：已用时长加上记录时间到清理时间的剩余秒数
     */
    private int getLastTimeCount(long record_data_time, int use_time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(record_data_time);//设置时间
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int min = instance.get(Calendar.MINUTE);
        int sec = instance.get(Calendar.SECOND);
        int mill = instance.get(Calendar.MILLISECOND);
        Alog.v(TAG, "getToClearTimeCount hour : " + hour + " ,min : " + min + " ," + "sec : " + sec + " mill : " + mill);
        // Whole hours, minutes and seconds left until the next reFlushPoint hour. For a record at
        // 22:30:15: diffHour = (24-22+6)-1 = 7, diffMin = 29, diffSec = 44.
        int diffHour = (hour >= reFlushPoint ? 24 - hour + reFlushPoint : reFlushPoint - hour) - 1;
        int diffMin = 60 - min - 1;
        int diffSec = 60 - sec - 1;
        // Logged only; the milliseconds are not added to the result.
        int diffMill = 1000 - mill;
        Alog.v(TAG, "getToClearTimeCount diffHour : " + diffHour + " ,diffMin : " + diffMin + " ,diffSec : " +
                diffSec + " diffMill : " + diffMill);
        long diffAllMin = diffHour * 60 + diffMin;
        // For the 22:30:15 example: 7*60+29 = 449 minutes, so the result is use_time + 26940 + 44
        // = use_time + 26984 seconds.
        int diffAll = (int) (use_time + (diffAllMin * 60) + diffSec);
        Alog.v(TAG, "getToClearTimeCount diffAllMin : " + diffAllMin + " ,use_time: " + use_time / 60 +
                ",diffAll: " + diffAll);
        return diffAll;
    }


/**
 * 获取昨日总使用时长， 根据日期来区分存到哪个天。(跨天保存，跨天之前就直接传个值就行了)
 */
    private void nextDaySaveData() {
        if (dateBeanMap == null) { //创建临时缓存容器。
            dateBeanMap = new HashMap<>();
        }
        // Cleared so that getLastScreenData sees only the value getTimeRange sets in this call.
        isRunOn = false;
        //获取上次保存的数据
        String usePhoneDataStr = SpUtils.getUsePhoneData();
        //进行保存到日期本地的键值对格式
        if (!TextUtils.isEmpty(usePhoneDataStr)) {
            // The map read here is merged further down with the map built from the date range, so
            // dates stored earlier and not yet uploaded are kept.
            dateBeanMap = GsonUtil.StringToObject(usePhoneDataStr, Map.class);
            Alog.e(TAG, "nextDaySaveData 跨天保存数据 ---------- 缓存的数据 size : " + dateBeanMap.size() + " , usePhoneDataStr: " + usePhoneDataStr);
        }
        String screenDataStr = SpUtils.getScreenData();
        Alog.v(TAG, "nextDaySaveData ----------screenDataStr: " + screenDataStr);
        //获取data中的数据
        ScreenDateBean screenDateBean1 = GsonUtil.StringToObject(screenDataStr, ScreenDateBean.class);
        // Nothing is saved or uploaded then, though dateBeanMap already holds the stored map read
        // above.
        if (screenDateBean1 == null) { //没有数据不进行运算
            Alog.e(TAG, "nextDaySaveData 无数据保存 return ");
            return;
        }
        Date recordDate = new Date(screenDateBean1.record_data_time);
        String recodeStr = format.format(recordDate);
        //获得生命周期中所有的日期
        List<String> dateArr = getTimeRange(screenDateBean1, recodeStr, screenDateBean1.record_data_time, System.currentTimeMillis());
        Map<String, PhoneDataBeat> map = pushDaysInMap(screenDateBean1.record_data_time, recodeStr, dateArr);
        // New entries replace stored ones with the same date key. With nothing stored, only the
        // new map is kept; a null map (empty date list) leaves dateBeanMap null, which skips the
        // save and upload below.
        if (map != null && !TextUtils.isEmpty(usePhoneDataStr)) {
            dateBeanMap.putAll(map);
            map = dateBeanMap;
        }
        dateBeanMap = map;

        //保存上一天的数据 (包括上传)
        if (dateBeanMap != null) {
            //将键值对转化成字符串
            String mapStr = GsonUtil.ObjectToString(dateBeanMap);
            Alog.e(TAG, "nextDaySaveData 跨天保存数据 ----------mapStr: " + mapStr);
            SpUtils.setUsePhoneData(mapStr);
            //跨天保存昨日数据，,,进行上传手机使用数据。
            PhoneDataHelper phoneDataHelper = new PhoneDataHelper();
            // Started on each rollover, after the merged map has been written to SpUtils.
            phoneDataHelper.uploadPhoneData();
        }
    }

    /**
     * 解析当前（跨天为昨天）凌晨之前屏幕数据
     */
    private ScreenDateBean getCurScreenDataIn(ScreenDateBean screenDateBean1) {
        if (screenDateBean1 == null) {
            Alog.e(TAG, "getCurScreenDataIn  screenDateBean1 = null return");
            return null;
        }
        // Each figure is computed as of now against the bean's own boundary, so a bean from a day
        // already passed reports use time since that boundary and counts of 1.
        int today_use_time_real = todayUseCount(screenDateBean1.reFlush_data_time, screenDateBean1.record_data_time, screenDateBean1.today_use_time);
        int now_use_time_real = currentTimeCount(screenDateBean1.reFlush_data_time, screenDateBean1.record_data_time, screenDateBean1.now_use_time, today_use_time_real);
        int onTimes = presentTimesCount(screenDateBean1.reFlush_data_time, screenDateBean1.today_user_present);
        int screenOnTimes = getScreenOnTimesCount(screenDateBean1.reFlush_data_time, screenDateBean1.today_screen_times);
        // next_screen_on holds the time of the last screen-on, so this is the seconds since then.
        int since_last_screen_use_time = getLastScreenTimeCount(screenDateBean1.next_screen_on);
        int since_last_present_use_time = getSinceLastPresentTimeCount(screenDateBean1.last_time_present);
        //把数据存入数据.
        ScreenDateBean screenDateBeanDay = new ScreenDateBean();
        screenDateBeanDay.today_user_present = onTimes;
        screenDateBeanDay.today_use_time = today_use_time_real;
        screenDateBeanDay.now_use_time = now_use_time_real;
        screenDateBeanDay.today_screen_times = screenOnTimes;
        screenDateBeanDay.since_last_screen_use_time = since_last_screen_use_time;
        screenDateBeanDay.since_last_present_use_time = since_last_present_use_time;
        return screenDateBeanDay;
    }

    /**
     * 解析当前（跨天为昨天）凌晨之前屏幕数据
     */
    public ScreenDateBean getCurScreenData() {
        // Reads the persisted copy rather than the fields, then evaluates it as of now.
        String screenDataStr = SpUtils.getScreenData();
        Alog.v(TAG, "getCurScreenData ----------screenDataStr: " + screenDataStr);
        //获取data中的数据
        ScreenDateBean screenDateBean1 = GsonUtil.StringToObject(screenDataStr, ScreenDateBean.class);
        return getCurScreenDataIn(screenDateBean1);
    }

    /**
     * 获取前一天屏幕数据
     */
    private ScreenDateBean getLastScreenData() {
        //上一天的用户使用总时长 和总亮屏时长 获取上一次保存的数据
        String screenDataStr = SpUtils.getScreenData();
        Alog.v(TAG, "getLastScreenData ----------screenDataStr: " + screenDataStr + " ,isRunOn : " + isRunOn);
        ScreenDateBean screenDateBean1 = GsonUtil.StringToObject(screenDataStr, ScreenDateBean.class);
        int use_time_last = screenDateBean1.today_use_time;
        int now_use_time_last = screenDateBean1.now_use_time;
        // In the in-use case the previous day is taken to have run until the boundary, so the
        // seconds from the record time to the next 06:00 are added to both totals; otherwise the
        // stored totals stand.
        if (isRunOn) {
            //调用清理数据跨天时 到点逻辑
            use_time_last = getLastTimeCount(screenDateBean1.record_data_time, screenDateBean1.today_use_time);
            now_use_time_last = getLastTimeCount(screenDateBean1.record_data_time, screenDateBean1.now_use_time);
        }
        // Only the unlock count is carried over; the screen-on count is not part of this result.
        int onTimes = screenDateBean1.today_user_present;
        Alog.v(TAG, "getLastScreenData ---------- 昨日总使用时长/ 60 : " + use_time_last / 60 + " ,昨日单次使用时长/ 60 : " +
                now_use_time_last / 60);
        //把数据存入数据.
        ScreenDateBean screenDateBeanDay = new ScreenDateBean();
        screenDateBeanDay.today_user_present = onTimes;
        screenDateBeanDay.today_use_time = use_time_last;
        screenDateBeanDay.now_use_time = now_use_time_last;
        return screenDateBeanDay;
    }

    /**
     * Field initializers run in textual order, so pattern is already set when this formatter is
     * built; the same instance is reused by every call.
     */
    SimpleDateFormat format = new SimpleDateFormat(pattern);

    /**
     * 获取当前时间到上一次保存时间的所有日期
     */
    private List<String> getTimeRange(ScreenDateBean screenDateBean1, String recodeStr, long record_data_time,
                                      long currentTime) {
        String startDate = format.format(record_data_time);
        String endDate = format.format(currentTime);
        Alog.v(TAG, "getTimeRange ---------- ,recodeStr : " + recodeStr + " ,startDate : " + startDate + " ," +
                "endDate : " + endDate);
        List<String> res = new ArrayList<>();
        //保存今天之前的所有时间
        Alog.v(TAG, "getTimeRange ---------- ,continue_use_record_time : " + screenDateBean1.continue_use_record_time +
                " , screenDateBean1.last_time_present : " + screenDateBean1.last_time_present);
        // 正常设置
        if (screenDateBean1.continue_use_record_time == (screenDateBean1.last_time_present)) { //使用过程中
            isRunOn = true;
            // Record two days ago at 22:00, now 08:00: i=0 adds D-2, i=1 adds D-1, and i=2 matches
            // today and stops, giving [D-2, D-1].
            for (int i = 0; true; i++) {
                long currentTimes = record_data_time + ONE_DAY_IN_MILLIS_SECONDS * i;
                String dataStr = format.format(currentTimes);
                if (TextUtils.equals(endDate, dataStr)) { //当天 今天不算结束返回
                    // Record at 05:00 and now 07:00 on the same date: the hours before 06:00
                    // belong to the previous usage day, so only yesterday's date is returned.
                    if (i == 0) { //同天跨6点时取前一天日期
                        String lastDateStr = format.format(record_data_time - ONE_DAY_IN_MILLIS_SECONDS);
                        res.add(lastDateStr);
                        Alog.e(TAG, "getTimeRange ---------- 同天跨6点时，取前一天日期 :" + lastDateStr + " ,i : " + i);
                    }
                    Alog.e(TAG, "getTimeRange ---------- 丢弃最后一个日期 :" + dataStr + " ,i : " + i);
                    break;
                }
                res.add(dataStr);
                Alog.v(TAG, "getTimeRange ---------- dataStr :" + dataStr + " ,i : " + i);
                //最多三十一天
                if (currentTimes >= currentTime || i >= 30) { //防止越界
                    break;
                }
            }
        } else { //息屏或意外退出(continue_use_record_time != last_time_present)
            //意外退出直接保存最后保存时的日期
            res.add(recodeStr);
            Alog.e(TAG, "getTimeRange ---------- 应用异常退出多天后，上报异常退出时的日期 :" + recodeStr);
        }
        return res;
    }

    /**
     * 在日期中插入数据,构造上报的实体。
     */
    private Map<String, PhoneDataBeat> pushDaysInMap(long last_record_time, String recodeStr, List<String> dataList) {
        if (dataList == null || dataList.size() == 0) {
            Alog.e(TAG, "pushDaysInMap dateArr == null || dateArr.length == 0 ");
            return null;
        }
        Alog.v(TAG, "pushDaysInMap ---------- dateArr.size :" + dataList.size() + " ," +
                "recodeStr : " + recodeStr);
        Map<String, PhoneDataBeat> map = new HashMap<>();
        //保存今天之前的所有时间
        for (String dateStr : dataList) {
            Alog.v(TAG, "pushDaysInMap ---------- dataStr :" + dateStr);
            PhoneDataBeat dataBeat = null;
            // The record date, or a single-date list such as the same-day 06:00 case, gets the
            // measured figures; every other date is a day no event covered.
            if (TextUtils.equals(recodeStr, dateStr) || dataList.size() == 1) {
                ScreenDateBean dayTime = getLastScreenData();
                // Seconds become whole minutes, with totals above 86400 seconds reported as 1439;
                // e.g. 5000 seconds gives 83, and exactly 86400 gives 1440.
                int toady_use_time = dayTime.today_use_time > ONE_DAY_IN_SECONDS ? 24 * 60 - 1 :
                        dayTime.today_use_time / 60;
                int now_use_time = dayTime.now_use_time > ONE_DAY_IN_SECONDS ? 24 * 60 - 1 : dayTime.now_use_time / 60;
                Alog.v(TAG, "pushDaysInMap ---------- today_use_time :" + toady_use_time + " , " +
                        "now_use_time :  " + now_use_time);
                dataBeat = new PhoneDataBeat(last_record_time, String.valueOf(dayTime.today_user_present),
                        String.valueOf(toady_use_time), String.valueOf(now_use_time),
                        "0", "0", "0");
            } else {
                try {
                    // Parsing yyyy-MM-dd gives that date's local midnight, which is used as the
                    // entry's time together with 0 unlocks and 1439 minutes.
                    Date date = format.parse(dateStr);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    dataBeat = new PhoneDataBeat(c.getTimeInMillis(), String.valueOf(0), String.valueOf(ONE_DAY_MIN),
                            String.valueOf(ONE_DAY_MIN), "0", "0", "0");
                } catch (Exception e) {
                    // A date that fails to parse is left out of the map.
                    e.printStackTrace();
                }
            }
            if (dataBeat != null) {
                map.put(dateStr, dataBeat);
            }
        }
        return map;
    }


    /**
     * 清空缓存的手机使用数据
     */
    public void clearUserPhoneData() {
        if (dateBeanMap != null) {
            dateBeanMap.clear();
        }
        // With an empty string stored, the next nextDaySaveData skips reading the old map and
        // keeps only the dates it builds.
        SpUtils.setUsePhoneData("");
    }

    /**
     * 手动进入 小窝页 保存一下更新一下当前数据和当前时长
     */
    public void saveTimeIntoHome() {
        long currentTime = System.currentTimeMillis();
        Alog.v(TAG, "saveTimeIntoPage 进入小窝时判断是否跨天 currentTime < reFlushTime : " + (currentTime - reFlushTime));
        if (currentTime < reFlushTime) {
            // Both totals are read before record_data_time changes; moving it first would make the
            // elapsed interval 0.
            int today_use_time_new = getTodayUse();
            Alog.v(TAG, "saveTimeIntoPage 进入小窝时判断是否跨天 today_use_time_new > today_use_time : " + (today_use_time_new
                    > today_use_time));
            now_use_time = getCurrentTimeUse();
            // The record time moves only when at least one whole second was added; with 0.6
            // seconds elapsed it stays, so the fraction keeps counting toward the next call.
            record_data_time = today_use_time_new > today_use_time ? currentTime : record_data_time;
            today_use_time = today_use_time_new;

            Alog.v(TAG, "saveTimeIntoPage 进入小窝时保存一下使用时间 " + "今日使用总时间 / 60 (分钟): " + today_use_time / 60);
        } else {//跨天数据 了
            Alog.v(TAG, "saveTimeIntoPage 进入小窝时保存一下使用时间 已跨天 ");
            nextDaySaveData();
            // After the boundary both totals become the seconds since it, and the unlock and
            // screen-on counts are reported as 1.
            now_use_time = today_use_time = getTodayUse();
            today_user_present = getPresentTimes();
            today_screen_times = getScreenOnTimes();
            record_data_time = currentTime;
            reFlushTime = getNextReFlushTime(currentTime);
        }
        saveData();
    }
}
