/*
 * Serves both the adapter interface and the system private API interface from one routed instance.
 * The adapter methods hand their arguments straight to VersionSupportUtil, FeatureSupportUtil or
 * ActivityManagerNative, and the settings-named methods reuse those same methods. Callbacks from a
 * single AppSwitchWatcher keep frontApp current, and topActivityComponentName reads it when
 * subscribed. Methods that need Epona's context fall back to false or the given default when
 * Epona.getContext() returns null.
 */
package com.wx.desktop.third.adapter

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.provider.Settings

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.basic.utils.device.OSVersionUtil
import com.oplus.compat.app.ActivityManagerNative
import com.oplus.compat.utils.util.EponaInitializer
import com.oplus.compat.utils.util.UnSupportedApiVersionException
import com.oplus.syslib.appswitch.AppSwitchWatcher
import com.oplus.syslib.appswitch.PictorialAutoPlay
import com.wx.desktop.api.adapter.IApiAdapterProvider
import com.wx.desktop.api.privateapi.ISystemPrivateApiModule
import com.wx.desktop.api.privateapi.OnAppSwitchObserver

import common.core.log.util.LogUtil2
import common.feature.adapter.support.FeatureSupportUtil
import common.feature.adapter.support.VersionSupportUtil

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Route(name = "api-adapter sdk相关接口,对外给到业务使用", path = "/api/api_adapter")
class ApiAdapterProvider : IApiAdapterProvider, ISystemPrivateApiModule {

    /**
     * The adapter layer is set up only inside the block handed to scheduleDirect, using the context given here.
     */
    override fun init(context: Context) {
        // scheduleDirect returns at once, so init can return before initEpona has run on the IO
        // thread.
        Schedulers.io()
            .scheduleDirect {
                //初始化适配层
                LogUtil2.info(TAG, "init api adapter")
                EponaInitializer.initEpona(context)
            }
    }

    override fun isUdsDisplayApiAvailable(key: String, minVersion: Int): Boolean {
        return VersionSupportUtil.isVersionSupported(key, minVersion)
    }

    /**
     * This is only a support query: key and requestMinVersion go to FeatureSupportUtil, and
     * nothing is changed here.
     */
    override fun setAllowTopUserAssignment(key: String, requestMinVersion: Int): Boolean {
        return FeatureSupportUtil.isFeatureSupported(key, requestMinVersion)
    }

    /**
     * Meant for API 30 and up; an UnSupportedApiVersionException from ActivityManagerNative
     * reaches the caller.
     */
    @RequiresApi(30)
    @Throws(UnSupportedApiVersionException::class)
    override fun checkComponent(componentName: ComponentName): Boolean {
        return ActivityManagerNative.isActivityAvailable(componentName)
    }

    override fun permissionForFloatWindow(key: String, value: String): Boolean {
        return FeatureSupportUtil.isPackageInstalled(key, value)
    }

    // region system private API module (the same route answers ISystemPrivateApiModule.get())

    private val appSwitchWatcher = AppSwitchWatcher()

    /** The watched app that came to the front last; null once it left or before any came. */
    @Volatile
    private var frontApp: ComponentName? = null

    /**
     * Chosen on each read: an OS version code of 22 or above gives PICTORIAL_AUTO_PLAY, while 21,
     * for example, gives CUSTOMIZE_PICTORIAL_AUTO_PLAY.
     */
    override val lockSwitchKey: String
        get() = if (OSVersionUtil.getOSVersionCode() >= 22) PictorialAutoPlay.PICTORIAL_AUTO_PLAY else PictorialAutoPlay.CUSTOMIZE_PICTORIAL_AUTO_PLAY

    override fun registerAppSwitchListener(
        context: Context,
        activityList: Array<String>,
        pkgList: Array<String>,
        listener: OnAppSwitchObserver
    ) {
        // Each callback updates frontApp before telling the caller's listener, so a listener that
        // reads topActivityComponentName already sees the new state.
        appSwitchWatcher.register(context, activityList, pkgList, object : AppSwitchWatcher.AppSwitchCallback {
            override fun onAppEnter(info: String) {
                // Only the package is known on entry, so the class name starts empty until an
                // activity enters.
                frontApp = ComponentName(info, "")
                listener.onAppEnter(info)
            }

            override fun onAppExit(info: String) {
                frontApp = null
                listener.onAppExit(info)
            }

            override fun onActivityEnter(info: String) {
                // Fills in the activity only while an app is in front: onAppEnter("a") then
                // onActivityEnter("a.Main") gives (a, a.Main), but after onAppExit it stays null.
                frontApp?.let { frontApp = ComponentName(it.packageName, info) }
                listener.onActivityEnter(info)
            }

            // frontApp is left as is, so it keeps the last entered activity until the app exits.
            override fun onActivityExit(info: String) {
                listener.onActivityExit(info)
            }
        })
    }

    override fun unregisterAppSwitchListener(context: Context) {
        appSwitchWatcher.unregister(context)
        // Cleared so that topActivityComponentName errors instead of reporting an app from the
        // dropped registration.
        frontApp = null
    }

    /** Known only while a watched app is in front; an error otherwise. */
    override val topActivityComponentName: Single<ComponentName>
        get() = Single.fromCallable { frontApp ?: throw IllegalStateException("no watched app in front") }

    override fun setWallPaperComponent(componentName: ComponentName): Boolean {
        val context = com.oplus.epona.Epona.getContext() ?: return false
        return try {
            WallpaperManager.getInstance(context).setWallpaperComponent(componentName)
        } catch (e: SecurityException) {
            LogUtil2.error(TAG, "setWallPaperComponent: ${e.message}")
            false
        }
    }

    /**
     * Returns isUdsDisplayApiAvailable(key, value), with value taken as the minimum version.
     */
    override fun settingSecurePutInt(key: String, value: Int): Boolean = isUdsDisplayApiAvailable(key, value)

    override fun settingSystemPutInt(key: String, value: Int): Boolean = setAllowTopUserAssignment(key, value)

    override fun settingSystemGetIntForUser(name: String, value: Int, userHandle: Int): Int {
        val context = com.oplus.epona.Epona.getContext() ?: return value
        // value is also the default when Settings.System has no entry for name.
        return Settings.System.getInt(context.contentResolver, name, value)
    }

    override fun settingSystemPutString(key: String, value: String): Boolean = permissionForFloatWindow(key, value)

    // endregion

    companion object {
        private const val TAG = "ApiAdapterProvider"
    }
}
