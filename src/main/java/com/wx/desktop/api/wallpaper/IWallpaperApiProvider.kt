package com.wx.desktop.api.wallpaper

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Single
import java.io.IOException

interface IWallpaperApiProvider : IProvider {

    fun launchWallpaperService(context: Context, flag: Int)
    /**
     * Emitted items may be null, so consumers must handle a missing value.
     */
    fun observeWallpaperState(): Single<Boolean?>
    fun deleteWallpaper(path: String)
    fun applyWallpaperData(data: SetWallpaperData)
    fun isLocalWallpaper(path: String): Boolean
    fun updateRoleState(type: Int, msg: String)
    fun clearWallpaper()
    fun isWallpaperSupported(context: Context): Boolean
    fun isWallpaperApplied(context: Context): Boolean
    fun showWallpaperPreview(context: Context, type: Int, transIn: Int, transOut: Int)
    fun stopWallpaper()
    fun openWallpaperSetting(context: Context, from: String)
    fun setWallpaper(context: Context, type: Int, flag: Boolean, from: Int)
    fun isWallpaperAllowed(context: Context, type: Int, vsWidth: Int): Boolean
    fun saveWallpaperConfig(type: String, path: String, widthVar: Int, extra: String)
    fun isRunning(): Boolean

    /**
     * Declared so Java callers see the checked IOException and must catch or rethrow it.
     */
    @Throws(IOException::class)
    fun readWallpaperFile(packageName: String)
    fun getWallpaperPath(type: Int): String
    fun applyWallpaper(context: Context, flag: Boolean, key: String)
    fun reportWallpaperEvent(id: String)
    /** Saves the role video info the page sends (wallpaper/WallpaperApiProvider). */
    fun saveVideoInfo(json: String)

    fun isLockWallpaperOpen(context: Context): Boolean

    fun openLockWallpaper(context: Context, roleID: Int, from: Int): Boolean

    fun closeLockWallpaper(context: Context): Boolean

    /** Applies the role's wallpaper scene after the page previewed it. */
    fun previewWallpaper(context: Context, roleID: Int, sceneID: Int, from: Int)

    fun saveVideoInfo(roleID: Int, key: String)

    companion object ProviderLoader {
        @JvmStatic
        fun get(): IWallpaperApiProvider = ARouter.getInstance().navigation(IWallpaperApiProvider::class.java)

        fun getProvider(): IWallpaperApiProvider {
            // Route lookup on every call; the cast throws if the path resolves to no matching
            // provider.
            return ARouter.getInstance().build("/wallpaper/wallpaper_provider").navigation() as IWallpaperApiProvider
        }
    }
}
