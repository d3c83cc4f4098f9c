/*
 * Pairs a role ID with a flag for enabling the lock-screen wallpaper, both set by the constructor
 * and left public.
 */
package com.wx.desktop.common.bean;

public class PendingSetWallpaper {
    public int roleID;
    public boolean enableLockWallpaper;

    public PendingSetWallpaper(int roleID, boolean enableLockWallpaper) {
        this.roleID = roleID;
        this.enableLockWallpaper = enableLockWallpaper;
    }

}
