/*
 * Handles wallpaper-related IPC actions and keeps the wallpaper running and switch flags both in
 * memory and in SpUtils preferences. Synchronous actions come through invokeAction and return a
 * string: JSON for the status query and "" for everything else. Asynchronous actions come through
 * handleAsync and return a y of IpcPair keyed by requestId. Both the IPC paths and the
 * WallpaperStateApi overrides go through setWallpaperRunning. Whenever the wallpaper becomes
 * running, that method refreshes the stored user id from the account provider and notifies the
 * support provider and the app controller.
 */
package com.wx.support.appapi

import com.google.gson.Gson
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.account.AccountResponse
import com.wx.desktop.api.account.IDeskOauthProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.IpcPair
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.api.wallpaper.SetWallpaperData
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.api.WallpaperStateApi
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.ipc.api.BaseActor
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.MD5Util
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import io.reactivex.y

class WallpaperApiActor
    (
    private val app: AppProvider
) : BaseActor(),
    WallpaperStateApi {
    private var wallpaperRunning = false
    override fun isWallpaperRunning(): Boolean {
        // 这里本地一直为false 的时候，使用缓存值
        val flag = SpUtils.isWallpaperExists()
        // The in-memory flag can only be raised from the persisted value, never lowered. If memory
        // is false and preferences hold true, the call returns true and keeps it. Once it is true,
        // preferences are ignored until setWallpaperRunning(false).
        if (!wallpaperRunning) {
            LogUtil2.w(TAG, "isWallpaperRunning: 内存中一直是false")
            wallpaperRunning = flag
        }
        LogUtil2.d(
            TAG, "isWallpaperRunning: isRunning=" + wallpaperRunning + ", 缓存值为 is " + flag
        )
        return wallpaperRunning
    }

    private var wpSwitchOn = false
    override fun setWpSwitchState(on: Boolean) {
        LogUtil2.d(TAG, "setWpSwitchState() called with: isOn = $on")
        wpSwitchOn = on
        SpUtils.setWallpaperSwitchedOn(on)
    }

    private var pendantSwitchOn = false
    override fun setPendantSwitchState(on: Boolean) {
        LogUtil2.d(TAG, "setPendantSwitchState() called with: isOn = $on")
        pendantSwitchOn = on
        SpUtils.setPendantSwitchedOn(on)
    }

    override fun setWallpaperRunning(isRunning: Boolean) {
        LogUtil2.d(TAG, "setWallpaperRunning: $isRunning")
        wallpaperRunning = isRunning
        SpUtils.setWallpaperIsExists(isRunning)
        // Account sync happens only on the transition to running. Stopping the wallpaper leaves
        // the stored user id as it is.
        if (wallpaperRunning) {
            syncAccountState()
        }
        ISupportProvider.get().setWallpaperVisible(wallpaperRunning)
        app.getAppController().onWallpaperRunningChanged(wallpaperRunning)
    }

    private fun syncAccountState() {
        // The provider is looked up by route path. A null lookup skips the sync silently, and a
        // non-null result is assumed to be an IDeskOauthProvider by the cast.
        val cardProvider = ARouter.getInstance().build("/third/account_provider").navigation()
        if (cardProvider != null) {
            (cardProvider as IDeskOauthProvider).getAccountInfo()
                ?.v(io.reactivex.j0.a_2.b())
                ?.p(io.reactivex.j0.a_2.b())
                ?.s {
                    saveAccountSsoid(
                        it
                    )
                }
        }
    }

    private fun saveAccountSsoid(account: AccountResponse?) {
        // A logged-in account stores the upper-case MD5 of its ssoid. A null or logged-out account
        // clears the user id to null.
        if (account != null && account.isLogin) {
            SpUtils.setUserId(MD5Util.md5Upper(account.ssoid))
        } else {
            SpUtils.setUserId(null)
        }
    }

    override fun handleAsync(
        requestId: String, action: Int, json: String?
    ): y<IpcPair> {
        // Async actions use negative numbers, so they do not overlap the positive numbers in
        // invokeAction.
        return when (action) {
            -2 -> themeSetWallpaperStatus(
                requestId,
                json
            )
            -1 -> refreshVideoKeyInfo(
                requestId,
                json
            )
            else -> throw UnsupportedOperationException("unknown action name:$action")
        }
    }

    override fun invokeAction(action: Int, json: String?): String {
        return when (action) {
            1 -> wallpaperStatus
            2 -> exitApp()
            3 -> handleWpSwitch(json)
            4 -> handlePendantSwitch(json)
            5 -> handleWallpaperRunning(json)
            6 -> applyWallpaperConfig(json)
            7 -> refreshDiff()
            8 -> setWallpaperPath(json)
            else -> throw UnsupportedOperationException("unknown action name:$action")
        }
    }

    private fun exitApp(): String {
        app.getAppController().exit()
        return ""
    }

    private fun refreshDiff(): String {
        val provider = IDiffProvider.get()
        provider.getDiffManager(ContextUtil.getContext()).refresh()
        return ""
    }

    private fun refreshVideoKeyInfo(
        requestId: String, json: String?
    ): y<IpcPair> {
        if (json == null) {
            return y.g(
                CodedException(
                    10004,
                    "refreshVideoKeyInfo param json is null"
                )
            )
        }
        // The provider call runs on the calling thread, and success is emitted right after it
        // returns.
        IWallpaperApiProvider.get().refreshVideoKeyInfo(ContextUtil.getContext(), json)
        return y.l(IpcPair(requestId, SUCCESS_RESPONSE))
    }

    private fun handlePendantSwitch(json: String?): String {
        // parseBoolean yields true only for "true" in any letter case. Null, "yes" or "1" all
        // switch it off.
        setPendantSwitchState(java.lang.Boolean.parseBoolean(json))
        return ""
    }

    private fun applyWallpaperConfig(json: String?): String {
        if (json != null) {
            val data = GsonUtil2.fromJson(json, SetWallpaperData::class.java)
            IWallpaperApiProvider.get().applyWallpaperData(data)
        }
        return ""
    }

    private fun handleWallpaperRunning(json: String?): String {
        if (json == null) {
            // A missing payload is treated as "not running" instead of being rejected, unlike
            // themeSetWallpaperStatus.
            setWallpaperRunning(false)
        } else {
            setWallpaperRunning(json.toBoolean())
        }
        return ""
    }

    private fun handleWpSwitch(json: String?): String {
        setWpSwitchState(java.lang.Boolean.parseBoolean(json))
        return ""
    }

    private fun setWallpaperPath(json: String?): String {
        // A null payload is passed on as an empty string.
        IWallpaperApiProvider.get().stop(json ?: "")
        return ""
    }

    private fun themeSetWallpaperStatus(
        requestId: String, json: String?
    ): y<IpcPair> {
        if (json == null) {
            return y.g(
                CodedException(
                    10004,
                    "themeSetWallpaperStatus param json is null"
                )
            )
        }
        setWallpaperRunning(json.toBoolean())
        return y.l(IpcPair(requestId, SUCCESS_RESPONSE))
    }

    val wallpaperStatus: String
        get() {
            // Reads through isWallpaperRunning, so a status query can also raise the in-memory
            // flag from preferences.
            val result = WallpaperStateApi.WallpaperStateResult(isWallpaperRunning())
            return Gson().toJson(result)
        }

    companion object {
        private const val TAG = "WallpaperApiActor"

        private const val SUCCESS_RESPONSE = "{\"code\":0}"
    }
}
