/*
 * Reads secure system settings to decide whether the bottom navigation bar is hidden, then lays an
 * activity's content out edge to edge to match. From Android 12 on it reads navigation_mode and
 * treats 2 as hidden. Earlier versions read hide_navigationbar_enable and treat 2 or 3 as hidden.
 * A missing setting reads as 0, which counts as shown. setImmersiveUi uses that answer to choose
 * the system UI flags and makes the status bar transparent.
 */
package com.wx.desktop.core.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

public class NavigationBarUtil {
    public static boolean isNavigationBarHidden(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //安卓12及以上使用navigation_mode
            return android.provider.Settings.Secure.getInt(resolver, "navigation_mode", 0) != 2 ? false : true;
        }
        return Settings.Secure.getInt(resolver, "hide_navigationbar_enable", 0) == 2 ||
                Settings.Secure.getInt(resolver, "hide_navigationbar_enable", 0) == 3 ? true : false;
    }

    public static void setImmersiveUi(Activity activity) {
        /*沉浸式UI*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiVisibility;
            // Both branches use a light status bar with content drawn behind it. Only when the
            // navigation bar is hidden does content also extend behind that bar, which is made
            // transparent.
            if (NavigationBarUtil.isNavigationBarHidden(activity)) {
                /*底部导航栏被隐藏了*/
                uiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                /*设置底部导航栏颜色为透明色*/
                activity.getWindow().setNavigationBarColor(0);
            } else {
                uiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            activity.getWindow().setStatusBarColor(0);
        }
    }
}
