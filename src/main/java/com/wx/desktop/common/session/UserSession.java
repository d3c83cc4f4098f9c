/*
 * Keeps login and account state in mutable static fields shared across the process. The setters
 * assign directly, with no validation or synchronization, and readers see the defaults until
 * something overwrites them.
 */
package com.wx.desktop.common.session;

public class UserSession {
    public static String token = "";
    public static boolean isLoggedIn = false;
    public static int errorCode = 0;
    public static boolean isSubscribed = false;
    public static long lastUpdateTime = 0;
    public static String lastMessage = "";
    public static String userName = "";
    /**
     * These two start as non-empty default strings, unlike token and userName, which start empty.
     */
    public static String openId = "openID";
    public static String accountId = "accountID";
    public static int envType = 1;
    /**
     * Unlike the other string fields, this starts as null until setNickName runs.
     */
    public static String nickName;

    public static int channelTypeA = 2;
    public static int channelTypeB = 3;

    /** Trial types a trial request carries: minutes (saved as type 1) or days (type 2). */
    public static final int TRIAL_TYPE_MINUTE = 1;
    public static final int TRIAL_TYPE_DAY = 2;

    public static void setToken(String token) {
        UserSession.token = token;
    }

    public static void setErrorCode(int errorCode) {
        UserSession.errorCode = errorCode;
    }

    public static void setLoggedIn(boolean loggedIn) {
        UserSession.isLoggedIn = loggedIn;
    }

    public static void setSubscribed(boolean subscribed) {
        UserSession.isSubscribed = subscribed;
    }

    public static void setNickName(String name) {
        UserSession.nickName = name;
    }
}
