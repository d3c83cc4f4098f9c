/*
 * Static helpers that turn epoch milliseconds into date text or a day/hour/minute/second
 * breakdown, parse date text back into milliseconds, and test or convert strings. Each helper
 * stands alone, and the parsing helpers turn failures into a default result instead of throwing.
 */
package com.wx.desktop.core.utils;

import com.common.log.api.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    /** 编码区间与对应字母 */
    static final int[] LETTER_CODE_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * Returns the parsed instant in epoch milliseconds, or 0 when parsing fails, so a result of 0
     * does not tell the epoch apart from bad input; the caller supplies the pattern and owns the
     * formatter.
     */
    public static long parseMillis(String dateString,SimpleDateFormat simpleDateFormat){
        long milliseconds = 0;
        try {
            Date date = simpleDateFormat.parse(dateString);
            milliseconds = date.getTime();
            System.out.println("Date in milli :: " + milliseconds);
        } catch (Exception e) {
            LogUtil.error("StringUtils","milliseconds",e);
        }
        return  milliseconds;
    }

    public static String formatDuration(long milliseconds){
        String ret = "";
        // Zero and negative inputs come back unchanged as plain numbers, for example -5 gives
        // "-5", not a duration.
        if(milliseconds<=0){
            return milliseconds+"";
        }
        try {
            // Each unit subtracts the larger units already taken: for 90061000 ms, day is 1, hour
            // is 25-24=1, min is 1501-1440-60=1 and sec is 1, giving "1天1小时1分1秒"; milliseconds
            // below a whole second are dropped.
            long day= milliseconds/(24*60*60*1000);
            long hour=(milliseconds/(60*60*1000)-day*24);
            long min=((milliseconds/(60*1000))-day*24*60-hour*60);
            long sec=(milliseconds/1000-day*24*60*60-hour*60*60-min*60);

            ret=day+"天"+hour+"小时"+min+"分"+sec+"秒";
            LogUtil.info("getTimeDif", "毫秒数转成天时分秒："+ret);
        } catch (Exception e) {
            LogUtil.error("StringUtils", "getTimeDif: ",e );
        }
        return ret;
    }

    public static String formatDate(long timeMillis) {
        // A new formatter is built on every call, so concurrent callers share no SimpleDateFormat;
        // the date is rendered in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeMillis));
    }

    public static String formatDay(long timeMillis) {
        // Produces the same yyyy-MM-dd output as formatDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeMillis));
    }

    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Any failure, including null or non-numeric input such as "12a", yields 0.
     */
    public static int parseIntOrZero(String strInt){
        int ret =0;
        try{
            ret= Integer.parseInt(strInt);
        }catch (Throwable e){

        }
        return ret;
    }
    public static boolean isBlank(String current){
        boolean ret =false;
        // trim strips every character up to U+0020, so tabs and newlines also count as blank.
        if(current==null|| current.trim().length()==0){
            ret = true;
        }
        return ret;
    }

    public static boolean isNullOrEmpty(String text) {
        if (text == null) {
            return true;
        }
        boolean empty;
        try {
            if (text.length() == 0) {
                empty = true;
            } else if (text.isEmpty()) {
                empty = true;
            } else if (text.replace(" ", "").equalsIgnoreCase("null")) {
                empty = true;
            } else {
                // Only space characters are removed here, so a string of tabs is not empty, unlike
                // in isBlank.
                empty = "".equals(text.replace(" ", ""));
            }
        } catch (Exception e) {
            empty = true;
        }

        return empty;
    }
}
