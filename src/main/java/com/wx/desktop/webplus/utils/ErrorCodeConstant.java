/*
 * Groups integer result codes as constants; the two success-named values, 0 and 20000, differ, so
 * a comparison must use the constant its caller expects.
 */
package com.wx.desktop.webplus.utils;

public class ErrorCodeConstant {
    public final static int METHOD_NOT_FIND = 1;


    public final static int EXT_SUCCESS = 0;
    public final static int SUCCESS = 20000;
    public final static int NOT_GRANT_ERROR = 4001;
    public final static int NOT_WHITE_ERROR = 4003;

    public final static int PARAM_ERROR = 4005;

    public final static int HANDLE_ERROR = 5000;

    public final static int NOT_IMPL = 5001;

    public final static int DEFAULT_ERROR = 5999;
}
