/*
 * Declares the wallpaper module's API: applying, previewing, stopping and clearing wallpapers per
 * role, handling lock-screen wallpaper, and storing role video info. setWallpaper takes the same
 * three values that SetWallpaperData bundles for applyWallpaperData. The companion offers two
 * lookups, one by interface class and one by route path with a cast.
 */
package com.wx.desktop.api.wallpaper

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Single
import java.io.IOException

interface IWallpaperApiProvider : IProvider {

    fun changeRoleIfRunning(context: Context, roleId: Int)
    /**
     * The Single emits a nullable Boolean, so a subscriber must handle null as well as true and
     * false.
     */
    fun observeWallpaperState(): Single<Boolean?>
    /** Saves the role video info the page sends (wallpaper/WallpaperApiProvider). */
    fun saveVideoInfo(json: String)
    fun applyWallpaperData(data: SetWallpaperData)
    fun isLocalWallpaper(serviceName: String): Boolean
    /**
     * Overload of saveVideoInfo keyed by role id and key instead of a JSON string.
     */
    fun saveVideoInfo(roleID: Int, key: String)
    fun notifyWallpaperSet()
    fun isLockWallpaperOpen(context: Context): Boolean
    fun closeLockWallpaper(context: Context): Boolean
    /** Applies the role's wallpaper scene after the page previewed it. */
    fun previewWallpaper(context: Context, roleID: Int, sceneID: Int, from: Int)
    fun stopWallpaper()
    fun openWallpaperSetting(context: Context, json: String)
    fun setWallpaper(context: Context, roleId: Int, openLock: Boolean, from: Int)
    fun openLockWallpaper(context: Context, roleID: Int, from: Int): Boolean
    fun uploadTrack(type: String, colVersion: String, roleId: Int, reason: String)
    fun isRunning(): Boolean

    @Throws(IOException::class)
    fun clearSystemWallpaper(from: String)
    fun getVideoInfo(roleId: Int): String
    fun clearWallpaper(context: Context, all: Boolean, from: String)
    fun stop(reason: String)

    companion object ProviderLoader {
        // @JvmStatic lets Java call get directly on the interface instead of through the companion
        // instance.
        @JvmStatic
        fun get(): IWallpaperApiProvider = ARouter.getInstance().navigation(IWallpaperApiProvider::class.java)

        fun getProvider(): IWallpaperApiProvider {
            return ARouter.getInstance().build("/wallpaper/wallpaper_provider").navigation() as IWallpaperApiProvider
        }
    }
}
