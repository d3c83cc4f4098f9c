package com.wx.desktop.core.utils;

/**
 * Text checks.
 */
public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
