/*
 * Thin static accessors over PreferenceUtil for a data-window switch, a ping switch, a ping
 * failure count, another ping counter and a menu-info string. Each getter reads one key with a
 * default (false, 0 or an empty string). Each setter commits its value under the same key, so a
 * getter returns its default until the matching setter has run once.
 */
package com.wx.desktop.pendant.test;

import com.wx.desktop.core.utils.PreferenceUtil;

public class TestSpUtils {

    private static final String DATA_WIN_SWITCH = "data_win_switch";
    private static final String PING_SWITCH = "ping_switch";
    private static final String PING_FAIL_TIMES = "ping_fail_times";
    public static final String MENU_INFO = "menu_info";
    private static final String PING_CT_TIME = "ping_ct_time";

    public static boolean getDataWinSwitch() {
        return PreferenceUtil.getBoolean(DATA_WIN_SWITCH,false);
    }

    public static void setDataWinSwitch(boolean bo) {
        PreferenceUtil.commitBoolean(DATA_WIN_SWITCH,bo);
    }

    public static boolean getPingSwitch() {
        return PreferenceUtil.getBoolean(PING_SWITCH,false);
    }

    public static void setPingSwitch(boolean bo) {
        PreferenceUtil.commitBoolean(PING_SWITCH,bo);
    }

    public static int getPintFailTimes() {
        // Reads the count stored under PING_FAIL_TIMES; the extra first string is passed to
        // PreferenceUtil as given.
        return PreferenceUtil.getInt("getPintFailTimes",PING_FAIL_TIMES,0);
    }

    public static void setPintFailTimes(int times) {
        PreferenceUtil.commitInt(PING_FAIL_TIMES,times);
    }


    public static int getPintCtTime() {
        return PreferenceUtil.getInt("getPintCtTime",PING_CT_TIME,0);
    }

    public static void setPintCtTime(int times) {
        PreferenceUtil.commitInt(PING_CT_TIME,times);
    }

    public static String getMenuInfo() {
        return PreferenceUtil.getString(MENU_INFO,"");
    }

    public static void setMenuInfo(String menu) {
        PreferenceUtil.commitString(MENU_INFO,menu);
    }

}
