/*
 * Wallpaper service entry point registered under a route path; it answers state queries and sets,
 * stops, clears, previews and toggles the lock screen for the live wallpaper. Most methods check
 * the process name: in main_process they call WallpaperUtils or the wallpaper actor directly, and
 * elsewhere they send a numbered request to IpcActors.ACTOR_ID_WALLPAPER_API over the app's
 * ipcClient. Setting a wallpaper runs as a Completable on the io scheduler, and its result is only
 * logged. Tracking goes through uploadTrack, which tags one event as user after pendingUserTrack
 * is set, then resets the flag so later events read as system.
 */
package com.wx.desktop.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.common.log.api.LogUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.api.wallpaper.SetWallpaperData
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.PingCtUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.api.WallpaperStateApi
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.desktop.core.utils.SendEventHelper
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

@Route(path = "/wallpaper/wallpaper_provider", name = "壁纸服务api")
class WallpaperProvider : IWallpaperApiProvider {
    /**
     * Set by init. Any method that reads it before init throws, because the property is lateinit.
     */
    private lateinit var mContext: Context

    /**
     * 是否待发用户设置的track
     */
    private var pendingUserTrack = false

    override fun init(context: Context) {
        this.mContext = context
    }

    /**
     * In main_process the actor is asked directly. Elsewhere the answer comes from a synchronous
     * IPC request with code 1, parsed into WallpaperStateResult. A missing or disconnected client,
     * a null reply, or any exception all return false, so false means either not running or
     * unknown.
     */
    override fun isRunning(): Boolean {
        if (ContextUtil.getApp().processName == "main_process") {
            return ContextUtil.getApp().wallpaperApiActor.isWallpaperRunning()
        }
        try {
            if (ContextUtil.getApp().ipcClient == null || !ContextUtil.getApp().ipcClient
                    .isConnected()
            ) {
                LogUtil.w("Wallpaper:ApiProvider", "isRunning: remoteService not connected ")
                // Only bathmos and pendant start a connect here; this call still returns false,
                // but a later call may find the client connected.
                if (ContextUtil.getApp().processName == "bathmos" || ContextUtil.getApp().processName == "pendant") {
                    ContextUtil.getApp().ipcClient.connect(
                        "get wp state, isRunning"
                    )
                }
                return false //未连接远程进程或者未连接上
            }
            val json = ContextUtil.getApp().ipcClient
                .requestSync(IpcActors.ACTOR_ID_WALLPAPER_API, 1)
            if (json != null) {
                val resultBean =
                    Gson().fromJson(json, WallpaperStateApi.WallpaperStateResult::class.java)
                LogUtil.i("Wallpaper:ApiProvider", "isRunning: result=$resultBean")
                return resultBean.isRunning
            } else {
                LogUtil.e("Wallpaper:ApiProvider", "isRunning: internal logic error")
            }
        } catch (e: Exception) {
            LogUtil.e("Wallpaper:ApiProvider", "isRunning: ", e)
        }
        return false
    }

    /**
     * Acts only while isRunning reports true. In main_process it stops the wallpaper and sends a
     * wallpaper_on_destroy track with an empty version. Other processes send request code 8 with
     * the reason and send no track here.
     */
    override fun stop(reason: String) {
        LogUtil.i("Wallpaper:ApiProvider", "stop() called with: reason = $reason")
        if (isRunning()) {
            if (ContextUtil.getApp().processName == "main_process") {
                WallpaperUtils.stopWallpaper(mContext)

                // 发送track 关闭壁纸
                uploadTrack("wallpaper_on_destroy", "", SpUtils.getRoleId(), reason)
            } else {
                ContextUtil.getApp().ipcClient.requestAsync(
                    IpcActors.ACTOR_ID_WALLPAPER_API, 8, reason
                )
            }
        }
    }

    /**
     * 获取壁纸当前是否在运行
     * 同isRunning()
     *
     * @return true 在运行
     */
    override fun observeWallpaperState(): Single<Boolean?> {
        // The package process reads the actor synchronously and wraps the value. Other processes
        // get a reactive IPC request with code 1 whose JSON reply is mapped to isRunning.
        return if (ProcessUtil2.isPackageProcess(ContextUtil.getContext())) {
            Single.just<Boolean?>(ContextUtil.getApp().wallpaperApiActor.isWallpaperRunning())
        } else {
            ContextUtil.getApp().ipcClient.requestReactive(
                IpcActors.ACTOR_ID_WALLPAPER_API,
                1,
                ""
            ).map { jsonResult: String ->
                Gson().fromJson(
                    jsonResult,
                    WallpaperStateApi.WallpaperStateResult::class.java
                ).isRunning
            }
        }
    }

    /**
     * roleId is sent as its decimal string. byWho is user only on the first call after
     * pendingUserTrack is set; that call also clears the flag and records a limited start time.
     * For example, after setWallpaperAsync sets the flag, the next call reports user and the one
     * after reports system.
     */
    override fun uploadTrack(type: String, colVersion: String, roleId: Int, reason: String) {
        val roleIdStr = roleId.toString()
        val byWho = if (pendingUserTrack) {
            pendingUserTrack = false
            PingCtUtil.setLimitedStartTime("Wallpaper:ApiProvider uploadTrack user")
            "user"
        } else {
            "system"
        }
        val params = TrackParamsBuilder.buildParams(type, colVersion, roleIdStr, byWho, reason)
        TrackHelper.getInstance().trackCommonTech(params)
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    override fun isLockWallpaperOpen(context: Context): Boolean {
        // The && order matters here: isRunning may make an IPC call, and it runs only after
        // hasWallpaperSet returns false and a lock wallpaper is recorded in SpUtils.
        return (!WallpaperUtils.hasWallpaperSet(context)
                && SpUtils.isLockWallpaperExists()
                && isRunning())
    }

    override fun clearWallpaper(ctx: Context, all: Boolean, from: String) {
        WallpaperUtils.clearWallpaper(ctx, all)
        // The caller's from value becomes the track reason, and the version is empty.
        uploadTrack("wallpaper_on_destroy", "", SpUtils.getRoleId(), from)
    }

    /**
     * Unlike stop, this skips the isRunning check and sends no track. Other processes send request
     * code 7 with no argument.
     */
    override fun stopWallpaper() {
        if (ContextUtil.getApp().processName == "main_process") {
            val wallpaperSkinApi = IDiffProvider.get()
            WallpaperUtils.stopWallpaper(ContextUtil.getContext())
        } else {
            ContextUtil.getApp().ipcClient.requestAsync(
                IpcActors.ACTOR_ID_WALLPAPER_API,
                7
            )
        }
    }

    override fun notifyWallpaperSet() {
        WallpaperUtils.notifyWallpaperSet(mContext)
    }

    override fun saveVideoInfo(roleId: Int, key: String) {
        WallpaperUtils.saveSecKey(roleId, key)
    }

    /**
     * True only for the exact class name of this module's LiveWallpaperService.
     */
    override fun isLocalWallpaper(serviceName: String): Boolean {
        return serviceName == LiveWallpaperService::class.java.name
    }

    /**
     * Throws IllegalStateException outside main_process. It takes the same three fields that
     * setWallpaper serializes for request code 6 in other processes.
     */
    override fun applyWallpaperData(data: SetWallpaperData) {
        val app = ContextUtil.getApp()
        if (app.processName != "main_process") {
            throw IllegalStateException("please main process use")
        }
        val context = ContextUtil.getContext()
        setWallpaperAsync(context, data.roleId, data.isOpenLock, data.from)
    }

    /**
     * Other processes serialize SetWallpaperData with GsonUtil2.toJsonOrNull and send it as
     * request code 6, and the call returns without waiting.
     */
    override fun setWallpaper(context: Context, roleId: Int, openLock: Boolean, from: Int) {
        if (ContextUtil.getApp().processName == "main_process") {
            setWallpaperAsync(context, roleId, openLock, from)
        } else {
            val data = SetWallpaperData(roleId, openLock, from)
            ContextUtil.getApp().ipcClient.requestAsync(
                IpcActors.ACTOR_ID_WALLPAPER_API,
                6,
                GsonUtil2.toJsonOrNull(data)
            )
        }
    }

    /**
     * 壁纸运行中时切换角色
     */
    override fun changeRoleIfRunning(ctx: Context, roleId: Int) {
        // Reads the local actor rather than calling isRunning, so no IPC is made and the answer
        // comes from this process's actor only.
        if (!ContextUtil.getApp().wallpaperApiActor.isWallpaperRunning()) {
            LogUtil.i("Wallpaper:ApiProvider", "changeRoleIfRunning: wp not running.")
            return
        }
        LogUtil.i("Wallpaper:ApiProvider", "changeRoleIfRunning: 壁纸存在, 切换角色$roleId")
        SpUtils.isLockWallpaperExists()
        // The new role is stored as the preview role before the change event is posted and the
        // role manager is told the change succeeded.
        SpUtils.setWallpaperPreviewRoleId(roleId.toString())
        val event = EventActionBaen()
        event.eventFlag = "wallpaperChangeRole"
        event.eventData = roleId
        event.jsonData = roleId.toString()

        //相当于更新角色信息
        SendEventHelper.postEvent(
            event
        )
        // 更新动态壁纸角色信息
        ContextUtil.getApp().roleManager.onWallpaperChangeRoleSuccess(roleId)
    }

    /**
     * 设置动态壁纸角色
     * @param context
     * @param lock 是否同时设置锁屏
     * @param from 来源
     */
    private fun setWallpaperAsync(context: Context, roleId: Int, lock: Boolean, from: Int) {
        LogUtil.i("Wallpaper:ApiProvider", "setWallpaper")
        // The action runs on an io thread and subscribe returns at once. Failures reach only
        // SetWallpaperObserver's log, so callers are never told the outcome.
        Completable.fromAction {
            val roleIdStr = roleId.toString()
            LogUtil.i("Wallpaper:ApiProvider", "start setWallpaper $roleIdStr")

            SpUtils.setWallpaperPreviewRoleId(roleIdStr)
            // If the wallpaper is running, the role is switched in place: a change event is sent,
            // the lock screen is matched to lock, the wallpaper is refreshed, the role manager is
            // told, and a user-tagged launch track is sent. Otherwise the full set path runs and
            // no track is sent here.
            if (isRunning()) {
                LogUtil.i("Wallpaper:ApiProvider", "壁纸存在，切换角色:$roleIdStr")
                //相当于更新角色信息
                val event = EventActionBaen()
                event.eventFlag = "wallpaperChangeRole"
                event.eventData = roleId
                event.jsonData = roleIdStr
                SendEventHelper.sendProgressEvent(context, event)
                //壁纸已经存在，设置当前角色即可
                if (lock) {
                    WallpaperUtils.openLockWallpaper(context)
                } else {
                    WallpaperUtils.closeLockWallpaper(context)
                }
                // 更新动态壁纸
                WallpaperUtils.notifyWallpaperSet(context) //通知桌面设置了动态壁纸
                // 更新动态壁纸角色信息
                ContextUtil.getApp().roleManager.onWallpaperChangeRoleSuccess(roleId)

                // pendingUserTrack is set just before this event, so this event is tagged user.
                pendingUserTrack = true
                uploadTrack("wallpaper_on_launch", "", SpUtils.getRoleId(), "user")
            } else {
                applySetWallpaper(context, lock, from)
                // This is set after the full set path, so the next track event is attributed to
                // the user.
                pendingUserTrack = true
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(SetWallpaperObserver())
    }

    @Throws(IOException::class)
    override fun clearSystemWallpaper(from: String) {
        val wallpaperManager = WallpaperManager.getInstance(ContextUtil.getContext())
        wallpaperManager.clear(WallpaperManager.FLAG_SYSTEM)
        uploadTrack("wallpaper_on_destroy", "", SpUtils.getRoleId(), from)
    }

    override fun getVideoInfo(roleId: Int): String {
        return WallpaperUtils.getVideoInfo(mContext, roleId)
    }


    /**
     * Only logs. It keeps no Disposable, so the setting work cannot be cancelled through it.
     */
    private class SetWallpaperObserver : CompletableObserver {
        override fun onSubscribe(ignored: Disposable) {
            LogUtil.i("Wallpaper:ApiProvider", "onSubscribe: $ignored")
        }

        override fun onComplete() {
            LogUtil.i("Wallpaper:ApiProvider", "setWallpaper onComplete: ")
        }

        override fun onError(e: Throwable) {
            LogUtil.e("Wallpaper:ApiProvider", "setWallpaper onError: ", e)
        }
    }





    override fun closeLockWallpaper(context: Context): Boolean {
        return WallpaperUtils.closeLockWallpaper(context)
    }

    /**
     * 壁纸运行中时开启锁屏壁纸，否则设置壁纸
     * @param context context
     * @param clickRoleId 点击角色id
     * @param from 来源
     *
     */
    override fun openLockWallpaper(context: Context, clickRoleId: Int, from: Int): Boolean {
        // If the wallpaper is not running, this falls back to a full setWallpaper with lock on and
        // returns true at once, before the asynchronous set finishes or even if it later fails.
        if (isRunning()) {
            return WallpaperUtils.openLockWallpaper(context)
        } else {
            setWallpaper(context, clickRoleId, true, from)
            return true
        }
    }

    override fun saveVideoInfo(json: String) {
        WallpaperUtils.saveBathmosInfo(json)
    }

    override fun openWallpaperSetting(context: Context, json: String) {
        WallpaperUtils.refreshVideoInfo(context, json)
    }

    override fun previewWallpaper(
        context: Context, curRoleId: Int, clickRoleId: Int,
        from: Int
    ) {
        // If the wallpaper is running, it asks for clickRoleId's scene through an event. Otherwise
        // it stores both ids as "cur,click" (3 and 7 give "3,7") and sets the wallpaper for
        // curRoleId with lock on.
        if (isRunning()) {
            val event = EventActionBaen()
            event.eventFlag = "appRequestWallpapreScene"
            event.jsonData = clickRoleId.toString()
            SendEventHelper.sendProgressEvent(context, event)
        } else {
            SpUtils.setWallpaperPreviewRoleId("$curRoleId,$clickRoleId")
            setWallpaper(context, curRoleId, true, from)
        }
    }

    /**
     * After WallpaperUtils.setWallpaper, records the time the wallpaper state changed. In
     * main_process this goes through roleManager, and elsewhere through request code 2.
     */
    private fun applySetWallpaper(context: Context, lock: Boolean, from: Int) {
        WallpaperUtils.setWallpaper(context, lock, from)
        LogUtil.i("Wallpaper:ApiProvider", "setWallpaper: update wp switch ts")
        if (ContextUtil.getApp().processName != "main_process") {
            ContextUtil.getApp().ipcClient.requestAsync(
                IpcActors.ACTOR_ID_WALLPAPER_API, 2
            )
        } else {
            ContextUtil.getApp().roleManager.updateWallpaperStateChangeTs()
        }
    }
}
