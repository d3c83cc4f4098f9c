/*
 * Seven event name strings, each equal in name and value to a constant in ProcessEventID; editing
 * either copy alone makes them disagree. The constructor throws, so no instance is made.
 */
package com.wx.desktop.core.constant;

public final class WallpaperProcessEventID {
    public static final String NEW_ROLE_IMAGE = "newRoleImage";
    public static final String APP_REQUEST_WALLPAPRE_SCENE = "appRequestWallpapreScene";
    public static final String SET_DATA_PROPERTIES_FROM_SERVER = "set_data_properties_from_server";
    public static final String WALLPAPER_CHANGE_ROLE = "wallpaperChangeRole";
    public static final String WALLPAPER_BIG_ACTION = "send_msg_to_bi_zhi";
    public static final String UPDATE_RES_FINISH = "updateresfinish";
    public static final String UPDATE_RES_START = "updateresstart";

    private WallpaperProcessEventID() {
        throw new IllegalStateException("Utility class");
    }
}
