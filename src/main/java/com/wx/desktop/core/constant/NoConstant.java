/*
 * Named int values; SUCCESS and ONE both equal 1, and ERROR_CODE and ZERO both equal 0, so they
 * are interchangeable.
 */
package com.wx.desktop.core.constant;

public class NoConstant {
    public static final int SUCCESS = 1;
    public static final int ERROR_CODE = 0;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int MINUS_ONE = -1;
}
