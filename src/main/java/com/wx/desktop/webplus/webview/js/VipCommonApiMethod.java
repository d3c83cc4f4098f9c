package com.wx.desktop.webplus.webview.js;

import androidx.annotation.Keep;

/**
 * The string values are the method names that web pages call. Executors list them in their @JsApi
 * annotation together with PRODUCT, so renaming a value changes the name the page has to use.
 */
@Keep
public class VipCommonApiMethod {
    public static final String SHOW_LOGIN = "showLogin";

    public static final String GET_HEADER_JSON = "getHeaderJson";
    public static final String GET_CLIENT_CONTEXT = "getClientContext";
    public static final String COPY_CODE = "copyCode";
    public static final String REQUEST_ACCOUNT_COUNTRY = "reqAccountCountry";
    public static final String SUPPORT_COUNTRY = "isSupportAccountCountry";
    public static final String SET_TITLE = "setTitle";
    public static final String STATISTICS = "statisticsDCS";
    public static final String LAUNCH_ACTIVITY = "launchActivity";
    public static final String OPEN_ACTIVITY = "startActivity";
    public static final String CLOSE = "close";
    public static final String OPEN = "open";
    public static final String JS_LOG = "printLog";
    public static final String SET_PAGE_CONFIG = "setPageConfig";
    public static final String START_SMS_CODE = "onStartSmsCode";
    public static final String KEYGUARD_LOCKED = "unlockKeyguard";
    /**
     * This is the product name shared by every executor here.
     */
    public static final String PRODUCT = "vip";
    public static final String GET_TOKEN = "getToken";
    public static final String PASSTHROUGH_COMMUNICATION = "passthroughCommunication";
    public static final String PAY_TASK = "nativePay";
    public static final String ASSISTANT_SCREEN_APP = "assistantScreenApp";

    public static final String IS_PACKAGE_INSTALLED = "isPackageInstalled";


}
