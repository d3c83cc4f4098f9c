/*
 * Serves wallpaper and pendant requests from other processes and keeps three state flags in
 * memory, each backed by a value in SpUtils. Synchronous actions arrive through handleAction, and
 * most of them reply with an empty string. The two async actions return a Single holding
 * {"code":0}, or a CodedException error when the payload is null. Each flag reader trusts a true
 * held in memory and otherwise reloads the stored value. Changing the running state also triggers
 * an account lookup, updates the support provider's visibility and notifies the role manager.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.misadex.androidutils.MD5Utils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.api.wallpaper.SetWallpaperData
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.ipc.AppErrCodes
import com.wx.desktop.core.ipc.api.BaseActor
import com.wx.desktop.core.util.ContextUtil
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

private const val TAG = "WallpaperApiActor"

class WallpaperApiActorImpl(private val app: IApp) : BaseActor(), WallpaperApiActor {

    /**
     * 缓存的基础壁纸开关状态
     */
    private var isWpSwitchedOn: Boolean = false

    /**
     * 缓存的挂件开关状态
     */
    private var isPdSwitchedOn: Boolean = false

    /**
     * 缓存的壁纸运行状态
     */
    private var isRunning: Boolean = false

    /**
     * The payload is read per action: booleans via toBoolean, a role id via toIntOrNull, and
     * wallpaper data via GsonUtil; an unknown code throws.
     */
    override fun handleAction(action: Int, jsonData: String?): String {
        return when (action) {
            WallpaperApiActor.ACTION_GET_WALLPAPER_STATE -> getState()
            WallpaperApiActor.ACTION_UPDATE_WALLPAPER_SWITCH_TS -> updateWallpaperSwitchTs()
            WallpaperApiActor.ACTION_SET_WP_SWITCH -> setWallpaperSwitchState(jsonData)
            WallpaperApiActor.ACTION_SET_PENDANT_SWITCH -> setPendantSwitchState(jsonData)
            WallpaperApiActor.ACTION_SET_WALLPAPER_RUNNING -> setWallpaperRunning(jsonData)
            WallpaperApiActor.ACTION_SET_WALLPAPER -> setWallpaper(jsonData)
            WallpaperApiActor.QUERY_WALLPAPER_STATUS -> queryWallpaperStatus()
            WallpaperApiActor.STOP_WALLPAPER -> stopWallpaper(jsonData)
            WallpaperApiActor.ACTION_SET_STICK_WP -> setStickWallpaper(jsonData)
            else -> throw UnsupportedOperationException("unknown action name:$action")
        }
    }

    // jsonData 为角色 id
    @Suppress("SameParameterValue")
    private fun setStickWallpaper(jsonData: String?): String {
        // A null or non-integer payload such as "abc" takes the run branch and returns 10004
        // before the success reply is reached.
        jsonData?.toIntOrNull()?.let { roleId ->
            Alog.i(TAG, "IDiffProvider setStickWallpaper: $roleId")
            IDiffProvider.get().diffWallpaper(ContextUtil.getContext()).setStickWallpaper(roleId)
        } ?: run {
            return encodeException(10004, "param roleId not integer.")
        }

        return "{\"code\":0}"
    }

    override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
        return when (action) {
            WallpaperApiActor.ACTION_REFRESH_VIDEO_K_INFO -> refreshVideoKeyInfo(requestId, jsonData)
            WallpaperApiActor.ACTION_SET_WALLPAPER_STATUS -> themeSetWallpaperStatus(requestId, jsonData)
            else -> throw UnsupportedOperationException("unknown action name:$action")
        }
    }

    private fun themeSetWallpaperStatus(requestId: String, jsonData: String?): Single<ApiResult> {
        // A null payload fails the Single with INVALID_PARAM instead of throwing.
        jsonData ?: return Single.error(CodedException(AppErrCodes.Precondition.INVALID_PARAM, "themeSetWallpaperStatus param json is null"))

        // Any text other than "true" in any letter case records the wallpaper as not running.
        setWallpaperRunning(jsonData.toBoolean())
        return Single.just(ApiResult(requestId, "{\"code\":0}"))
    }

    private fun refreshVideoKeyInfo(requestId: String, json: String?): Single<ApiResult> {
        json ?: return Single.error(CodedException(AppErrCodes.Precondition.INVALID_PARAM, "refreshVideoKeyInfo param json is null"))

        // The JSON goes to openWallpaperSetting unparsed.
        IWallpaperApiProvider.get().openWallpaperSetting(ContextUtil.getContext(), json)
        return Single.just(ApiResult(requestId, "{\"code\":0}"))
    }

    @Suppress("OverridingDeprecatedMember")
    override fun setPendantSwitchState(isSwitchedOn: Boolean) {
        Alog.d(TAG, "setPendantSwitchState() called with: isOn = $isSwitchedOn")
        // Here memory is written before storage, the reverse of the order setWallpaperRunning
        // uses.
        isPdSwitchedOn = isSwitchedOn
        SpUtils.setPendantSwitchedOn(isSwitchedOn)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun isPendantSwitchedOn(): Boolean {
        // Only a true is served from memory; while the flag is false, every call reads SpUtils and
        // caches what it finds.
        if (isPdSwitchedOn) {
            return true
        }

        isPdSwitchedOn = SpUtils.getPendantSwitchedOn()
        return isPdSwitchedOn
    }

    private fun setPendantSwitchState(isOn: String?): String {
        // A null payload or any text other than "true" switches the pendant off; the reply is an
        // empty string.
        setPendantSwitchState(isOn.toBoolean())
        return ""
    }

    @Suppress("OverridingDeprecatedMember")
    override fun setWpSwitchState(isSwitchedOn: Boolean) {
        Alog.d(TAG, "setWpSwitchState() called with: isOn = $isSwitchedOn")
        isWpSwitchedOn = isSwitchedOn
        SpUtils.setWallpaperSwitchedOn(isSwitchedOn)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun isWpSwitchedOn(): Boolean {
        // This follows the same rule as isPendantSwitchedOn: a cached true is returned, and a
        // false is refilled from storage.
        if (isWpSwitchedOn) {
            return true
        }

        isWpSwitchedOn = SpUtils.getWallpaperSwitchedOn()
        return isWpSwitchedOn
    }

    private fun setWallpaperSwitchState(isOn: String?): String {
        setWpSwitchState(isOn.toBoolean())
        return ""
    }

    private fun updateWallpaperSwitchTs(): String {
        // The role manager records the time of the change, and the caller receives no data back.
        app.roleManager.updateWallpaperStateChangeTs()
        return ""
    }

    private fun setWallpaperRunning(jsonData: String?): String {
        // A null payload counts as not running.
        jsonData?.let {
            setWallpaperRunning(jsonData.toBoolean())
        } ?: setWallpaperRunning(false)

        return ""
    }

    private fun setWallpaper(jsonData: String?): String {
        // A null payload does nothing; otherwise the JSON is converted by GsonUtil, cast, and
        // applied by the wallpaper provider.
        jsonData?.let {
            val setWallpaperData = GsonUtil.StringToType(jsonData,
                    SetWallpaperData ::class.java
            ) as SetWallpaperData
            IWallpaperApiProvider.get().applyWallpaperData(setWallpaperData)
        }
        return ""
    }

    private fun queryWallpaperStatus(): String {
        IDiffProvider.get().diffWallpaper(ContextUtil.getContext()).queryWallpaperStatus()

        return ""
    }

    private fun stopWallpaper(jsonData: String?): String {
        // A null payload is passed to stop as an empty string.
        IWallpaperApiProvider.get().stop(jsonData ?: "")
        return ""
    }

    @Suppress("OverridingDeprecatedMember")
    fun getState(): String {
        // The state is read through isWallpaperRunning, so a false in memory is refreshed from
        // storage before it is serialized.
        val result = WallpaperApiActor.WallpaperStateResult(isWallpaperRunning())
        return Gson().toJson(result)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun setWallpaperRunning(isRunning: Boolean) {
        Alog.d(TAG, "setWallpaperRunning: $isRunning")
        // Stored first: isWallpaperRunning refills a false in memory from the store, so a read
        // between the two writes would bring a stale true back and keep it.
        SpUtils.setWallpaperIsExits(isRunning)
        this.isRunning = isRunning

        // The account is refreshed only when the wallpaper starts; stopping leaves the stored
        // third-party account id unchanged.
        if (isRunning) {
            setAccountStatus()
        }

        // Both notifications run after storage and memory hold the new value, and they fire for
        // start and stop alike.
        ISupportProvider.get().setWallpaperVisible(isRunning)
        app.roleManager.onWallpaperRunStateChanged(isRunning)
    }

    private fun setAccountStatus() {
        ModuleSharedComponents.logger.d(TAG, "setAccountStatus() cachedOrRequestSignedInAccount")
        // The subscription runs on the io scheduler and is not kept, so setWallpaperRunning
        // returns before the account arrives. A signed-in result stores the MD5 of its ssoid, a
        // signed-out result stores null, and an error is only logged.
        AccountProvider.get().reqSignInAccountWithCache()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                            if (!it.isLogin) {
                                SpUtils.setThirdAccountId(null)
                            } else {
                                SpUtils.setThirdAccountId(MD5Utils.getMd5(it.ssoid))
                            }
                        },
                        {
                            e -> Alog.e(TAG, "setAccountStatus e", e)
                        },
                        // 没有获取到账号信息时清除
                        {
                            SpUtils.setThirdAccountId(null)
                        })
    }

    @Suppress("OverridingDeprecatedMember")
    override fun isWallpaperRunning(): Boolean {
        // Storage is read on every call; when memory already holds true, the stored value serves
        // only the log line.
        val storedRunning = SpUtils.getWallpaperIsExits()
        // Example: memory false and storage true returns true and caches it; that true then stays
        // until setWallpaperRunning(false).
        if (!isRunning) {
            Alog.i(TAG, "isWallpaperRunning: 内存中一直是false")
            isRunning = storedRunning
        }
        Alog.d(TAG, "isWallpaperRunning: isRunning=$isRunning, 缓存值为 is $storedRunning")
        return isRunning
    }
}
