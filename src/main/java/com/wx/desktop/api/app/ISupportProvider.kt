/*
 * Defines the support-module service contract reached through ARouter, covering wallpaper state,
 * account and role persistence, per-role video and image paths, IPC actors and startup hooks.
 */
package com.wx.desktop.api.app

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.wx.desktop.api.ipc.IpcApiActor
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 支持模块服务
 */
interface ISupportProvider : IProvider {

    companion object {
        /**
         * 获取 Support Provider 实例，通过 ARouter 按路径查找
         */
        @JvmStatic
        fun get(): ISupportProvider {
            // Resolves the fixed route on every call; a null or mismatched result makes the cast
            // throw instead of returning null.
            return ARouter.getInstance().build("/support/support_provider").navigation() as ISupportProvider
        }
    }

    /**
     * Restates IProvider.init, which ARouter invokes with a Context when it first builds the
     * provider.
     */
    override fun init(context: Context)

    fun uploadPhoneData(context: Context)

    fun getStatsFixer(): IAppLaunchStatsFixer?

    fun getAppStateJson(): String?

    fun getApiActor(actorId: Int): IpcApiActor?

    fun getVideoPath(roleId: Int): String?

    fun getImagePath(roleId: Int): String?

    fun setWallpaperRunning(isRunning: Boolean)

    fun ping(pingType: String)

    fun setWallpaperVisible(visible: Boolean)

    fun updateCurrentRole(roleId: Int): Long?

    fun getCurrentAccountId(): Long

    fun saveOrUpdateUserInfo(accountID: Long, openID: String?, roleId: Int, roleVersion: Int)

    fun saveOrUpdateRole(accountID: Long, roleId: Int, roleVersion: Int)

    fun onPrivacyAgreed()

    fun initMainProcess()

    fun onWallpaperLaunch()

}
