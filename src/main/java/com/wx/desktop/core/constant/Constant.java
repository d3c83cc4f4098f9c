/*
 * Shared constants: a one-second span in milliseconds, a minimum role ID, background image asset
 * paths, a version code set at runtime, and int codes 0 to 9 for where a wallpaper set came from.
 */
package com.wx.desktop.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {
    public static final long ONE_SECOND_IN_MS = 1000;
    public static final long MIN_ROLE_ID = 10001L;
    /**
     * These path and file name fields are not final, so any code can reassign them.
     */
    public static String BG_PATH_ASSETS = "web/Sy/unpack/";
    public static String DAY_IMG = "Bg_Sy_01.png";
    public static String NIGHT_IMG = "Bg_Sy_01y.png";
    public static String BG_IMG = "/bgImg/";
    public static String BG_DAY_IMG_DIR = "day/";
    public static String BG_NIGHT_IMG_DIR = "night/";

    /**
     * Stays 0, the int default, until setAppVersionCode is called.
     */
    public static int APP_VERSION_CODE;

    public static final int SET_WP_FROM_NOT_SET = 0;

    public static final int SET_WP_FROM_BATHMOS_USE_FUNCTION = 1;

    public static final int SET_WP_FROM_BATHMOS_OPEN_WP = 2;

    public static final int SET_WP_FROM_MIGRATION_RESTORE_WP = 3;

    public static final int SET_WP_FROM_SDK_RESTORE = 4;

    public static final int SET_WP_FROM_SDK_OPEN_WP = 5;

    public static final int SET_WP_FROM_BATHMOS_OPEN_LOCK_WP = 6;

    public static final int SET_WP_FROM_BATHMOS_PLAYWALLPAPER_VIDEO = 7;

    public static final int SET_WP_FROM_RECOVER = 8;

    public static final int SET_WP_FROM_PENDANT_PROMT_DIALOG = 9;
    public static void setAppVersionCode(int appVersionCode){
        APP_VERSION_CODE = appVersionCode;
    }

    /**
     * CLASS retention keeps this memberless marker in class files but hides it from reflection at
     * runtime.
     */
    @Retention(value = RetentionPolicy.CLASS)
    public @interface SetWallpaperFromType {
    }
}
