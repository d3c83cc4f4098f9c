/*
 * Shifts every char of a string by a fixed integer, forward or back. Char arithmetic wraps modulo
 * 65536, so shiftBack with the same key exactly reverses shiftForward.
 */
package com.wx.desktop.core.utils;

public class StringShiftUtil {

    public static String shiftBack(String s, int key) {
        char[] array = s.toCharArray();
        for (int i = 0; i < array.length; i++) {
            int c = array[i];
            array[i] = (char) (c - key);
        }
        return new String(array);
    }

    public static String shiftForward(String s, int key) {
        char[] array = s.toCharArray();
        for (int i = 0; i < array.length; i++) {
            int c = array[i];
            array[i] = (char) (c + key);
        }
        return new String(array);
    }
}
