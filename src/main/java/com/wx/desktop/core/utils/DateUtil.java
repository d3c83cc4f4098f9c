/*
 * Time helpers: a day-or-night check against configurable hours, parsing of date strings,
 * formatting of durations and a same-local-day test. The day checks and parsing use the device's
 * default time zone.
 */
package com.wx.desktop.core.utils;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.httpapi.model.config.RespConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /***
     * 判断是否 白天模式
     */
    public static boolean isDaytime(RespConfig.WebLoadConfig webLoadConfig) {
        boolean isDaytime;
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // 默认开始和结束时间为7点和19点
        int startTime = 7;
        int endTime = 19;
        // 如果 webLoadConfig 不为空
        if (webLoadConfig != null) {
            // dyaTime and nightTime are whole hours held as strings; a non-numeric value throws
            // NumberFormatException out of this method.
            if (!TextUtils.isEmpty(webLoadConfig.dyaTime)) {
                //从 webLoadConfig 对象中获取白天开始时间，然后将其转换成整数赋值给 startTime 变量
                startTime = Integer.parseInt(webLoadConfig.dyaTime);
            }
            if (!TextUtils.isEmpty(webLoadConfig.nightTime)) {
                endTime = Integer.parseInt(webLoadConfig.nightTime);
            }
        }
        //判断当前小时数是否大于等于 startTime 并且小于 endTime，如果是，则表示现在处于白天模式
        isDaytime = currentHour >= startTime && currentHour < endTime;
        LogUtil2.debug("DateUtil", "changBgImgByTime --------------------startTime： ： " + startTime + " ,endTime : " + endTime + ",当前小时数： ： " + currentHour + " ,白天 : " + isDaytime);
        return isDaytime;
    }


    /**
     * 按给定格式把日期字符串解析为毫秒数，失败返回0
     */
    public static long parseToMillis(String regexMark, String date) {
        try {
            // Locale.CHINA fixes month and day names, and the time zone is the device default.
            // Unparseable or null input is caught and returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat(regexMark, Locale.CHINA);
            Date parse = sdf.parse(date);
            return parse.getTime();
        } catch (Throwable e) {
            LogUtil2.info("DateUtil",
                    "dateParseTimezone =" + e.getMessage());
        }
        return 0;
    }

    /**
     * 多少秒转换成 时分秒 或者天数
     *
     * @param duration 秒数
     * @return 返回类似 16:06:06这样的字串，
     */
    public static String formatDuration(int duration) {
        // Milliseconds are held in a long.
        long time = duration * 1000L;
        String DurationText = "";

        // 86,400,000 ms is one day. From one day up, only the whole day count plus 1 is returned:
        // 86400 s gives "2", and 90000 s also gives "2".
        if (time >= 1000 * 60 * 60 * 24) {
            DurationText = String.valueOf(time / (1000 * 60 * 60 * 24) + 1);
        } else {
            // Below one day the result is hours, minutes and seconds: 3725 s gives 01:02:05.
            int hour = duration / (60 * 60);
            int minutes = (duration % (60 * 60)) / 60;
            int seconds = (duration % (60 * 60)) % 60;
            DurationText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minutes, seconds);

        }
        return DurationText;
    }

    public static boolean isSameDay(long t1, long t2) {
        long delta = t1 - t2;
        // Both timestamps must be less than 24 hours apart and fall on the same local calendar
        // day.
        return delta < 24 * 60 * 60 * 1000 && delta > -24 * 60 * 60 * 1000 && getDayIndex(t1) == getDayIndex(t2);
    }

    private static long getDayIndex(long timeStamp) {
        // Adds the zone offset at that instant to turn UTC milliseconds into local ones before
        // dividing by the milliseconds in a day. For example, at UTC+8, 16:00 UTC falls on the
        // next local day.
        return (timeStamp + TimeZone.getDefault().getOffset(timeStamp)) / (24 * 60 * 60 * 1000);
    }
}
