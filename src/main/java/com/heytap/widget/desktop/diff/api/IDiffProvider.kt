package com.heytap.widget.desktop.diff.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * What differs between the builds of the desktop (own app or plugin inside the theme store), served at
 * [DiffRouter.DIFF_API]. Members with a body answer for the stand-alone app.
 */
interface IDiffProvider : IProvider {

    companion object {
        @JvmStatic
        fun get(): IDiffProvider {
            // The cast throws if nothing is routed at "/diff/api".
            return ARouter.getInstance().build(DiffRouter.DIFF_API).navigation() as IDiffProvider
        }
    }

    /** The wallpaper engine of this build. */
    fun diffWallpaper(context: Context): IDiffWallpaper

    /** Theme downloads and terms state; null when themes come from nowhere but this app. */
    fun getThemeDownloader(context: Context): IDiffTheme?

    /** Business name the log upload reports under. */
    fun getLogBusiness(): String

    /** Package named as the caller to other apps (one-key clear). */
    fun getAthenaCallPkg(): String

    /** Deep link that opens this app, carrying [source] as its referer. */
    fun getDynamicDpLink(source: String): String

    fun getPrivacyText(): String

    /** Must be called before the activity is started; null when the theme cannot take links. */
    fun registerThemeLauncher(activity: FragmentActivity, callback: IThemeResultCallback): ActivityResultLauncher<Intent>?

    /** Hands [uri] to the theme through [launcher]; the outcome arrives at [callback]. */
    fun launchTheme(uri: Uri, launcher: ActivityResultLauncher<Intent>, callback: IThemeResultCallback)

    /** Hooks into the app's activities, if this build has any. */
    fun activity(): IActivity? = null

    /** False only where deep links must go back to the theme through [getMiddleIntent]. */
    fun isAllowTheme(): Boolean = true

    fun getMiddleIntent(url: String): Intent? = null

    fun isInWhiteList(): Boolean = false

    fun shouldFinishOnBack(): Boolean = false

    fun isApplyProgressEnabled(): Boolean = false

    fun isUseColorEngine(): Boolean = false

    fun isPluginModeRunningInTheme(): Boolean = false

    fun useSdkWallpaper(): Boolean = false

    fun supportDirectSetWallpaper(): Boolean = false
}
