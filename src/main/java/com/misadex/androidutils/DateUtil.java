/*
 * Static helpers for calendar fields of the current moment, same-day checks, duration text,
 * pattern-based parsing and formatting, and a day/night test on the current hour. Each call reads
 * the clock and the default time zone afresh, so results follow any change to either; apart from
 * its constants the class keeps no state.
 */
package com.misadex.androidutils;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*
 * 日期中的星期：
 * ◆ Calendar.SUN = 1
 * ◆ Calendar.MON = 2
 * ◆ Calendar.TUE = 3
 * ◆ Calendar.WED = 4
 * ◆ Calendar.THU = 5
 * ◆ Calendar.FRI = 6
 * ◆ Calendar.SAT = 7
 */
public class DateUtil {

    private static final String TAG = "DateUtil";

    /**
     * 一天的毫秒数
     */
    public static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000L;
    public static final int ONE_HOUR_MIL = 60 * 60 * 1000;
    /**
     * 一天的秒数
     */
    public static final int SECONDS_IN_DAY = 86400;


    /**
     * 判断是否为同一天
     *
     * @param time  时间毫秒值
     * @param time2 时间毫秒值
     * @return 是否为同一天
     */
    public static boolean isSameDay(long time, long time2) {
        // Pairs 24 hours or more apart are rejected first. Otherwise both are mapped to local day
        // numbers, so 23:00 and 01:00 the next local morning are two hours apart but still give
        // different days.
        long diff = time - time2;
        return diff < MILLIS_IN_DAY && diff > -MILLIS_IN_DAY && (toDay(time) == toDay(time2));
    }

    private static long toDay(long millis) {
        // Shifts UTC millis by the default zone's offset at that instant, then divides by whole
        // days; with UTC+8, 20:00 UTC becomes 04:00 on the next local day number.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    /**
     * 得到当前年
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 得到当前月
     *
     * @return
     */
    public static int getMonth() {
        // Calendar months start at 0, so adding 1 gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日
     *
     * @return
     */

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 得到当前星期几（数值如下）
     * * ◆ Calendar.SUN = 1 ◆ Calendar.MON = 2 ◆ Calendar.TUE = 3
     * * ◆ Calendar.WED = 4 ◆ Calendar.THU = 5 ◆ Calendar.FRI = 6
     * * ◆ Calendar.SAT = 7
     *
     * @return
     */
    public static int getWeekDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 得到当前时
     *
     * @return
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 得到当前分
     *
     * @return
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }


    /**
     * 将秒转化为天 hour :mm:ss
     *
     * @param seconds
     * @return
     */
    public static String formatReadableSeconds(int seconds) {
        // For a day or longer only a day count is returned, computed as whole days plus one, so
        // 86400 s and 90000 s both give 2. Shorter values give zero-padded hours, minutes and
        // seconds; for example, 3725 gives 01:02:05.
        long seconds_ = seconds * 1000L;
        if (seconds_ >= DateUtil.MILLIS_IN_DAY) {
            return String.valueOf(seconds_ / DateUtil.MILLIS_IN_DAY + 1);
        } else {
            int hour = seconds / 3600;
            int minute = (seconds % 3600) / 60;
            int second = (seconds % 3600) % 60;
            return String.format(Locale.getDefault(),
                    "%02d:%02d:%02d", hour, minute, second);
        }
    }

    public static long dateParseTimezone(String format, String dates) throws ParseException {
        // Parsing uses the default time zone, and the locale only affects text such as month
        // names. A string that does not match the pattern throws ParseException.
        SimpleDateFormat serverSdf = new SimpleDateFormat(format, Locale.CHINA);
        Date parsedDate = serverSdf.parse(dates);
        return parsedDate.getTime();
    }

    public static long timezoneParseDate(String format, long timeStamp) {
        Date date = new Date(timeStamp);
        // The pattern must produce digits only; for example, HHmm gives 930 for 09:30 local time.
        // Any other character makes parseLong throw NumberFormatException.
        return Long.parseLong(new SimpleDateFormat(format, Locale.CHINA).format(date));
    }

    public static boolean checkDayOrNight(String start, String end) {
        int startTime = 7;
        int endTime = 19;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Overrides apply only when both bounds are non-null. An empty string keeps that bound's
        // default, and non-numeric text throws NumberFormatException.
        if (start != null && end != null) {
            if (!TextUtils.isEmpty(start)) {
                startTime = Integer.parseInt(start);
            }
            if (!TextUtils.isEmpty(end)) {
                endTime = Integer.parseInt(end);
            }
        }
        // Start is inclusive and end exclusive, so with 7 and 19, hour 19 is night. If start is
        // not below end, no hour counts as day.
        boolean isDay = (hour >= startTime && hour < endTime);
        ModuleSharedComponents.logger.i(TAG, "changBgImgByTime --------------------startTime： ： " + startTime + " ," +
                        "endTime : " + endTime + ",当前小时数： ： " + hour + " ,白天 : " + isDay);
        return isDay;
    }
}
