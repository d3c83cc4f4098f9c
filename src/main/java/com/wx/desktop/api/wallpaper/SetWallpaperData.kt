/*
 * Bundles the arguments of applyWallpaperData: role id, whether to open the lock-screen wallpaper,
 * and an int source code.
 */
package com.wx.desktop.api.wallpaper

data class SetWallpaperData(
    val roleId: Int,
    val isOpenLock: Boolean,
    val from: Int
)
