/*
 * Supplies the wallpaper API provider on demand by calling IWallpaperApiProvider.get() on each
 * invoke.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.api.wallpaper.IWallpaperApiProvider

/**
 * 延迟加载 wallpaper 接口
 */
internal object WallpaperApiInitializer : () -> IWallpaperApiProvider {

    override fun invoke(): IWallpaperApiProvider {
        return IWallpaperApiProvider.get()
    }
}
