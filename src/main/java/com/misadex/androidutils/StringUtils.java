package com.misadex.androidutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers: emptiness, lenient number parsing of config values and day/time stamps.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** The int a config value holds; an empty or malformed value gives 0. */
    public static int parseInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Like {@link #parseInt}, also accepting a decimal value (its integer part). */
    public static int getIntValue(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The day of the time as yyyy-MM-dd. */
    public static String getFormatDateYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** The day of the time as yyyyMMdd. */
    public static String getFormateDate(long time) {
        return format("yyyyMMdd", time);
    }

    /** The time as yyyy-MM-dd HH:mm:ss. */
    public static String getFormateDateYMDHMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
