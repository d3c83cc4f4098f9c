/*
 * Supplies the interactive-desktop behaviour registered under the route "/diff/api": fixed
 * identifiers, a deep link builder, wallpaper access and theme launching. init must run before
 * diffWallpaper or launchTheme, because the wallpaper object and the activity lookup both use the
 * stored context. Theme launching is allowed only when the resource provider, fetched lazily
 * through ARouter, reports a migration package. registerThemeLauncher must first be called on the
 * activity to get the launcher that launchTheme takes.
 */
package com.wx.diff

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.heytap.widget.desktop.diff.api.IDiffWallpaper
import com.heytap.widget.desktop.diff.api.datahandle.IResourceProvider
import com.heytap.widget.desktop.diff.api.IThemeResultCallback
import com.wx.desktop.core.utils.ContextUtil
import com.wx.diff.wallpaper.IpSpaceWallpaper
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ClassName : DiffProvider
 * Description : 互动桌面的差异化接口类
 */
@Route(name = "互动桌面的差异化接口类", path = "/diff/api")
class DiffProvider : IDiffProvider {

    /**
     * Set only by init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    private val resourceProvider: IResourceProvider by lazy {
        ARouter.getInstance().build("/diff/resource").navigation() as IResourceProvider
    }

    /**
     * Created on the first diffWallpaper call and reused after that; the context passed to
     * diffWallpaper is not used.
     */
    private val ipSpaceWallpaper: IpSpaceWallpaper by lazy {
        IpSpaceWallpaper(mContext)
    }

    override fun init(context: Context?) {
        // A null context throws NullPointerException here.
        mContext = context!!
    }

    override fun diffWallpaper(context: Context): IDiffWallpaper {
        return ipSpaceWallpaper
    }

    override fun getThemeDownloader(context: Context): com.heytap.widget.desktop.diff.api.IDiffTheme? {
        return null
    }

    override fun getLogBusiness() = "ipspace"

    override fun getAthenaCallPkg() = "com.oplus.ipspace"

    override fun getDynamicDpLink(source: String) = "oplus://ipspace.com/outLink" + "?referer=" + source +
        "&ts=" + System.currentTimeMillis()

    override fun useSdkWallpaper() = false

    override fun supportDirectSetWallpaper() = false

    override fun getPrivacyText() = ContextUtil.getContext().getString(R.string.policy_info)

    @SuppressLint("QueryPermissionsNeeded")
    override fun launchTheme(uri: Uri, launcher: ActivityResultLauncher<Intent>, callback: IThemeResultCallback) {
        if (isThemeSupported()) {
            val host = uri.scheme + "://" + uri.host
            val url = uri.toString().replace(host, "ipspace://theme")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // resolveActivity returns null when no installed activity handles the intent, and that
            // case is reported as a failure.
            val jumpAct = intent.resolveActivity(mContext.packageManager)
            if (jumpAct != null) {
                launcher.launch(intent)
                // Success here means only that the intent was launched; the outcome arrives
                // through the launcher from registerThemeLauncher.
                callback.success()
            } else {
                callback.fail("theme is not dp not support")
            }
        } else {
            callback.fail("theme is not support")
        }
    }

    override fun registerThemeLauncher(activity: FragmentActivity, callback: IThemeResultCallback): ActivityResultLauncher<Intent>
    = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only result code -10000 counts as success; every other code, including RESULT_OK (-1)
        // and RESULT_CANCELED (0), is reported as a failure.
        if (it.resultCode == -10000) {
            callback.success()
        } else {
            callback.fail("theme is not handle intent")
        }
    }

    private fun isThemeSupported(): Boolean {
        return resourceProvider.hasMigrationPackage()
    }
}
