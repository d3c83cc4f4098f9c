/*
 * Holds script strings: two javascript: URLs that call next() or onRefresh() only when the page
 * defines them, plus a bare function name.
 */
package com.wx.desktop.biz_uws_webview.uws.data;

public class UwsJsConstant {
    public static final String JS_VIP_NEXT_BTN_PRESS = "next";
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
}
