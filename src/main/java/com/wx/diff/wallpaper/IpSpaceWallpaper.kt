/*
 * Binds the app's LiveWallpaperService to the system WallpaperManager behind the IDiffWallpaper
 * interface. queryWallpaperStatus only ever writes false to the running flags, in both
 * ISupportProvider and the app's wallpaperApiActor, and never sets them to true. setWallpaper
 * checks the component through the adapter provider on API 30 and above; below that it opens a
 * preview screen and reports failure. previewWallpaper hands the same change-live-wallpaper intent
 * to a caller's result launcher. stopWallpaper clears the wallpaper on a background executor and
 * reports the outcome through the callback.
 */
package com.wx.diff.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.heytap.widget.desktop.diff.api.IDiffWallpaper
import com.heytap.widget.desktop.diff.api.IResultWallpaper
import com.oplus.compat.utils.util.UnSupportedApiVersionException
import com.wx.desktop.api.adapter.IApiAdapterProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.util2.PhoneNameUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.wallpaper.LiveWallpaperService
import common.core.log.util.LogUtil2

class IpSpaceWallpaper(private val context: Context) : IDiffWallpaper {
    /**
     * Re-entry guard for setWallpaper that stays true only while a call is running, so a nested
     * call, including one made from inside the callback, returns without calling its own callback.
     */
    private var settingWallpaper = false
    /**
     * Resolved through ARouter on first access only, so setWallpaper on API levels below 30 never
     * looks it up.
     */
    private val adapterApi : IApiAdapterProvider by lazy {
        ARouter.getInstance()
                .build("/api/api_adapter")
                .navigation() as IApiAdapterProvider
    }

    /**
     * Each branch that finds no usable wallpaper writes false to both flags; when the active
     * wallpaper is a local engine nothing is written, so the flags keep their previous values.
     */
    override fun queryWallpaperStatus() {
        var info = WallpaperManager.getInstance(context).wallpaperInfo
        if (info == null) {
            LogUtil2.i(TAG, "queryWallpaperStatus info is null")
            ISupportProvider.get().setWallpaperRunning(false)
            ContextUtil.getApp().wallpaperApiActor.setWallpaperRunning(false)
            return
        }

        var serviceName = info.serviceName
        if (serviceName == null) {
            LogUtil2.i(TAG, "queryWallpaperStatus serviceName is null")
            ISupportProvider.get().setWallpaperRunning(false)
            ContextUtil.getApp().wallpaperApiActor.setWallpaperRunning(false)
            return
        }

        // isLocalWallpaper is given the class name of the currently active wallpaper service.
        if (!IWallpaperApiProvider.get().isLocalWallpaper(serviceName)) {
            LogUtil2.i(TAG, "queryWallpaperStatus is not localEngine")
            ISupportProvider.get().setWallpaperRunning(false)
            ContextUtil.getApp().wallpaperApiActor.setWallpaperRunning(false)
        }
    }

    @Throws(UnSupportedApiVersionException::class)
    override fun setWallpaper(roleId: Int, callback: IResultWallpaper<ComponentName>) {
        // This early return leaves the callback uncalled, so the caller gets neither success nor
        // failure for this request.
        if (settingWallpaper) {
            LogUtil2.w(TAG, "setWallpaper has set")
            return
        }

        settingWallpaper = true
        // Raises the setting flag in PhoneNameUtil; stopWallpaper writes false to the same flag.
        PhoneNameUtil.setSettingWallpaper(true, context)
        val componentName = ComponentName(context, LiveWallpaperService::class.java)
        // Example: SDK_INT 33 falls in 30..Int.MAX_VALUE and the component is checked, while
        // SDK_INT 29 takes the else branch, which always opens the preview and fails with -9002.
        when (Build.VERSION.SDK_INT) {
            in 30..Int.MAX_VALUE -> {
                val ret = adapterApi.checkComponent(componentName)
                LogUtil2.i(TAG, "setWallpaper is $ret")
                // A failed check still sends the user to a preview screen, but the callback
                // reports failure -9001 because the wallpaper is not applied yet.
                if (!ret) {
                    startWallpaperPreview()
                    callback.fail(-9001, "android\u7248\u672c>30, \u8bbe\u7f6e\u58c1\u7eb8\u5931\u8d25")
                } else {
                    callback.success(componentName)
                }
            }
            else -> {
                startWallpaperPreview()
                callback.fail(-9002, "android\u7248\u672c<30, \u8bbe\u7f6e\u58c1\u7eb8\u5931\u8d25")
            }
        }

        // Cleared only after the callback returns, so the guard also covers work done inside the
        // callback.
        settingWallpaper = false
    }


    /**
     * Pre-selects LiveWallpaperService in the system live-wallpaper picker; a non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private fun createLiveWallpaperIntent(): Intent {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager
                .EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(context, LiveWallpaperService::class.java))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /**
     * Unlike startWallpaperPreview, this goes through the caller's launcher, so the caller
     * receives the picker's result code.
     */
    override fun previewWallpaper(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(createLiveWallpaperIntent())
    }

    /**
     * When useSdkWallpaper is true, an in-app SdkWallpaperActivity is shown instead of the system
     * picker. Exceptions from starting it are logged and swallowed, so setWallpaper still reaches
     * its callback.
     */
    private fun startWallpaperPreview() {
        try {
            var intent: Intent
            if (IDiffProvider.get().useSdkWallpaper()) {
                intent = Intent()
                intent.component = ComponentName(context, com.oplus.ipspace.ui.SdkWallpaperActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            } else {
                intent = createLiveWallpaperIntent()
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtil2.e(TAG, "setWallpaperPreview = $e")
        }
    }

    /**
     * The callback runs on the background executor thread, not on the caller's thread.
     */
    override fun stopWallpaper(callback: IResultWallpaper<String>) {
        ThreadPools.getBackgroundExecutor().execute {
            if (stopWallpaper()) {
                callback.success("stopWallpaper success")
            } else {
                callback.fail(-1, "stopWallpaper fail")
            }
        }
    }

    /**
     * Returns true only when every step, clearWallpaper included, completes; any Throwable yields
     * false. The setting flag is cleared before the try, so it is reset even on failure.
     */
    private fun stopWallpaper(): Boolean {
        PhoneNameUtil.setSettingWallpaper(false, context)
        try {
            ContextUtil.getApp().wallpaperApiActor.setWallpaperRunning(false)
            LogUtil2.i(TAG, "stopWallpaper: ALL")
            WallpaperManager.getInstance(context).clearWallpaper()
            // The stored existence flag is cleared only after clearWallpaper has succeeded.
            SpUtils.setWallpaperIsExists(false)
            return true
        } catch (t: Throwable) {
            LogUtil2.e(TAG, "stopWallpaper is fail")
            return false
        }
    }

    /** The app's own live wallpaper reads the role itself when it changes: nothing to pin here. */
    override fun setStickWallpaper(roleId: Int) {
        LogUtil2.i(TAG, "setStickWallpaper: $roleId")
    }

    companion object {
        private const val TAG = "IpSpaceWallpaper"
    }
}
