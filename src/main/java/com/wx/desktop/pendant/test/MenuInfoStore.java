/*
 * Stores one menu info string under the "menu_info" preference key; reads default to an empty
 * string.
 */
package com.wx.desktop.pendant.test;

import com.wx.desktop.core.utils.PreferenceUtil;

public class MenuInfoStore {
    public static String getMenuInfo() {
        return PreferenceUtil.getString("menu_info", "");
    }

    public static void setMenuInfo(String menuInfo) {
        PreferenceUtil.putString("menu_info", menuInfo);
    }
}
