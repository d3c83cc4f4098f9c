/*
 * Declares a system adapter covering app switch listening, setting the wallpaper component,
 * writing secure and system settings, reading a per-user system int, and fetching the top activity
 * component. get() resolves it through ARouter.
 */
package com.wx.desktop.api.privateapi

import android.content.ComponentName
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.misadex.modulecomponent.AppModule

import io.reactivex.Single

interface ISystemPrivateApiModule : AppModule {

    val lockSwitchKey: String

    fun registerAppSwitchListener(
        context: Context,
        activityList: Array<String>,
        pkgList: Array<String>,
        listener: OnAppSwitchObserver
    )

    fun unregisterAppSwitchListener(context: Context)

    fun setWallPaperComponent(componentName: ComponentName): Boolean

    fun settingSecurePutInt(key: String, value: Int): Boolean

    /**
     * Delivers the top activity's component name as a single RxJava Single result, or an error.
     */
    val topActivityComponentName: Single<ComponentName>

    fun settingSystemPutInt(key: String, value: Int): Boolean

    fun settingSystemGetIntForUser(name: String, value: Int, userHandle: Int): Int

    fun settingSystemPutString(key: String, value: String): Boolean


    companion object {
        /**
         * Because of the safe cast, this returns null if navigation yields null or an object of
         * another type.
         */
        fun get(): ISystemPrivateApiModule? {
            return ARouter.getInstance()
                .build("/api/api_adapter").navigation() as? ISystemPrivateApiModule
        }
    }

}
