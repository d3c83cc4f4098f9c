/*
 * Declares a download contract keyed by package name. Progress reaches callers as OapsDownloadInfo
 * values pushed to lifecycle Observers that they add and remove. get() resolves the implementation
 * through ARouter.
 */
package com.wx.desktop.api.oaps

import android.content.Context

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.misadex.modulecomponent.AppModule

import kotlin.jvm.JvmStatic

interface IOapsDownloaderProvider : AppModule {

    /**
     * Callers may leave out token, because it defaults to an empty string.
     */
    fun download(token: String = "", packageName: String, appId: String, requestId: String)

    fun addObserver(observer: Observer<OapsDownloadInfo?>)

    fun checkExistObserver(observer: Observer<OapsDownloadInfo?>)

    fun cancel(packageName: String)

    fun pause(packageName: String)

    fun removeObserver(observer: Observer<OapsDownloadInfo?>)

    fun clear()

    fun checkStoreSupport(context: Context): Boolean

    fun setDebug(isDebug: Boolean)

    companion object {
        @JvmStatic
        fun get(): IOapsDownloaderProvider {
            // The plain cast throws if navigation yields null or an object of another type.
            return ARouter.getInstance()
                .build("/oaps/download").navigation() as IOapsDownloaderProvider
        }
    }
}
