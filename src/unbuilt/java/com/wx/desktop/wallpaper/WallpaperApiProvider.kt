/*
 * Routes wallpaper requests by process: in the "main" process they run directly against
 * WallpaperUtils, the wallpaper actor and the role change manager, and in any other process they
 * are sent over IPC to ACTOR_ID_WALLPAPER_API as numeric request codes (1 state, 2 timestamp, 6
 * set, 7 query, 8 stop). Setting a wallpaper ends in innerSetWallpaper, which runs on an io thread
 * and either switches the role of a running wallpaper or performs a full set. previewWallpaper
 * leaves a "roleID,sceneID" value in pendingPreviewValue for the next innerSetWallpaper, and
 * innerSetWallpaper raises the flag that uploadTrack consumes. init must run before any call that
 * reads mContext.
 */
package com.wx.desktop.wallpaper

import android.app.WallpaperManager
import android.content.Context
import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.misadex.androidutils.ProcessUtil
import com.google.gson.Gson
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.api.wallpaper.SetWallpaperData
import com.wx.desktop.common.resupdate.VersionData
import com.wx.desktop.common.util.PingCtUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

private const val TAG: String = "Wallpaper:ApiProvider"

class WallpaperApiProvider : IWallpaperApiProvider {
    /**
     * Assigned only by init; in the main process stop reads it, and getVideoDecryptKey and
     * sendSettingSuccess always do, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Set to true by each innerSetWallpaper run. uploadTrack reads it and clears it.
     */
    private var wallpaperLifecycleEventTracked = false
    /**
     * The "roleID,sceneID" value from previewWallpaper, read and cleared by the next innerSetWallpaper.
     */
    @Volatile
    private var pendingPreviewValue: String? = null

    /**
     * Exact match against the fully qualified class name of LiveWallpaperService; any other
     * service name gives false.
     */
    override fun isLocalEngine(serviceName: String): Boolean {
        return serviceName == LiveWallpaperService::class.java.name
    }

    /**
     * Only the tracked flag is read; all four parameters are ignored. Clearing the flag first
     * makes setLimitedStartTime fire once per innerSetWallpaper run: a second uploadTrack with no
     * new set does nothing.
     */
    override fun uploadTrack(type: String, colVersion: String, roleId: Int, reason: String) {
        if (wallpaperLifecycleEventTracked) {
            wallpaperLifecycleEventTracked = false
            PingCtUtil.setLimitedStartTime("Wallpaper:ApiProvider uploadTrack user")
        }
    }

    /**
     * Outside the main process the request is fire-and-forget (code 6 with SetWallpaperData as
     * JSON). In the main process innerSetWallpaper is asynchronous too, so this returns before the
     * wallpaper is set, and any exception is only logged.
     */
    override fun setWallpaper(context: Context, previewRoleID: Int, isOpenLock: Boolean, from: Int) {
        try {
            if (ContextUtil.getApp().getMyProcessName() == "main") {
                innerSetWallpaper(context, previewRoleID, isOpenLock, from)
            } else {
                ContextUtil.getApp().getIpcClient()
                    .requestAsync(
                        IpcActors.ACTOR_ID_WALLPAPER_API,
                        6,
                        GsonUtil.toJson(
                            SetWallpaperData(
                                previewRoleID,
                                isOpenLock,
                                from
                            )
                        )
                    )
            }
        } catch (e: Exception) {
            Alog.e(TAG, "setWallpaper: ", e)
        }
    }

    /**
     * Main-process entry taking the same fields the other overload serializes; it ignores any
     * caller context and uses the application context.
     */
    override fun setWallpaper(data: SetWallpaperData) {
        if (ContextUtil.getApp().getMyProcessName() != "main") {
            throw IllegalStateException("main process only api: setWallpaper")
        } else {
            innerSetWallpaper(ContextUtil.getContext(), data.roleId, data.isOpenLock, data.from)
        }
    }

    /**
     * Returns early when isRunning reports false, which outside the main process also covers an
     * unconnected or failed IPC, so no uploadTrack happens then. Elsewhere the reason string is
     * sent as the payload of code 8.
     */
    override fun stop(reason: String) {
        Alog.i(TAG, "stop() called with: reason = $reason")
        if (!isRunning()) {
            return
        }
        if (ContextUtil.getApp().getMyProcessName() == "main") {
            WallpaperUtils.stopWallpaper(mContext)
            uploadTrack("wallpaper_on_destroy", "", SpUtils.getRoleID(), reason)
        } else {
            ContextUtil.getApp().getIpcClient()
                .requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 8, reason)
        }
    }

    /**
     * Outside the main process code 7 is sent asynchronously with no payload, and no result comes
     * back.
     */
    override fun queryWallpaperStatus() {
        if (ContextUtil.getApp().getMyProcessName() == "main") {
            IDiffProvider.Companion.get().diffWallpaper(ContextUtil.getContext())
                .queryWallpaperStatus()
        } else {
            ContextUtil.getApp().getIpcClient().requestAsync(
                IpcActors.ACTOR_ID_WALLPAPER_API,
                7
            )
        }
    }

    /**
     * A false result means either not running or unknown. A missing or disconnected client, a null
     * reply or any exception all give false. In the "bathmos" and "pendant" processes a connect is
     * started, but this call still returns false, so only later calls can see the real state. A
     * connected client gets a synchronous code 1 reply, parsed as WallpaperStateResult.
     */
    override fun isRunning(): Boolean {
        if (ContextUtil.getApp().getMyProcessName() == "main") {
            return ContextUtil.getApp().getWallPaperApiActor().isWallpaperRunning()
        }
        try {
            val ipcClient = ContextUtil.getApp().getIpcClient()
            if (ipcClient == null || !ipcClient.isConnected) {
                Alog.w(TAG, "isRunning: remoteService not connected ")
                if (ContextUtil.getApp().getMyProcessName() == "bathmos" ||
                    ContextUtil.getApp().getMyProcessName() == "pendant"
                ) {
                    ContextUtil.getApp().getIpcClient().connect("get wp state, isRunning")
                }
                return false
            }
            val s = ipcClient.requestSync(
                IpcActors.ACTOR_ID_WALLPAPER_API,
                1
            )
            if (s != null) {
                val result: WallpaperApiActor.WallpaperStateResult =
                    Gson().fromJson(
                        s,
                        WallpaperApiActor.WallpaperStateResult::class.java
                    )
                Alog.i(TAG, "isRunning: result=$result")
                return result.isRunning()
            } else {
                Alog.e(TAG, "isRunning: internal logic error")
            }
        } catch (e: Exception) {
            Alog.e(TAG, "isRunning: ", e)
        }
        return false
    }

    /**
     * In the main process the state is read at call time, not at subscription. Outside it, IPC or
     * parse errors reach the subscriber as errors instead of turning into false as in isRunning.
     */
    override fun isRunningSingle(): Single<Boolean> {
        if (ProcessUtil.isMainProcessByName()) {
            return Single.just(ContextUtil.getApp().getWallPaperApiActor().isWallpaperRunning())
        } else {
            return ContextUtil.getApp().getIpcClient().requestSingle(
                IpcActors.ACTOR_ID_WALLPAPER_API,
                1, ""
            )
                .map { jsonResult: String ->
                    Gson().fromJson(jsonResult, WallpaperApiActor.WallpaperStateResult::class.java)
                        .isRunning()
                }
        }
    }

    override fun isExistWallpaperRes(roleID: Int): Boolean {
        return VersionData.isHaveSecondRes(roleID)
    }

    override fun closeLockWallpaper(context: Context): Boolean {
        return WallpaperUtils.closeLockWallpaper(context)
    }

    /**
     * When the wallpaper is not running this starts a full set with the lock wallpaper on and
     * returns true at once, before that asynchronous set has finished or even if it later fails.
     */
    override fun openLockWallpaper(context: Context, roleID: Int, from: Int): Boolean {
        val res: Boolean
        if (isRunning()) {
            res = WallpaperUtils.openLockWallpaper(context)
        } else {
            setWallpaper(context, roleID, true, from)
            res = true
        }
        return res
    }

    /**
     * Checks run left to right, so isRunning, which may make a synchronous IPC call, runs only
     * when no static lock wallpaper file exists and the stored lock flag is set; if the static
     * file exists, the result is false without any IPC.
     */
    override fun isLockWallpaperOpen(context: Context): Boolean {
        val fileType = WallpaperUtils.isLockStaticWallpaperExist(context)
        return !fileType && SpUtils.getLockWallpaperIsExits() && this.isRunning()
    }

    /**
     * 保存视频壁纸的解密key
     */
    override fun saveVideoInfo(json: String) {
        WallpaperUtils.saveVideoInfo(json)
    }

    /**
     * 保存视频壁纸的解密key
     */
    override fun saveVideoInfo(roleID: Int, key: String) {
        WallpaperUtils.saveVideoInfo(roleID, key)
    }

    override fun saveVideoKeyAndIv(roleID: Int, keyAndIv: String) {
        WallpaperUtils.saveVideoKeyAndIv(roleID, keyAndIv)
    }

    override fun refreshVideoInfo(context: Context, json: String) {
        WallpaperUtils.refreshVideoInfo(context, json)
    }

    /**
     * With the wallpaper running, only sceneID is sent, and roleID is not used. Otherwise, for
     * roleID 12 and sceneID 3, "12,3" is stored and kept pending so that the set started below
     * writes the scene back instead of a bare "12".
     */
    override fun previewWallpaper(context: Context, roleID: Int, sceneID: Int, from: Int) {
        if (isRunning()) {
            val eventActionBaen = EventActionBaen()
            eventActionBaen.eventFlag = "appRequestWallpapreScene"
            eventActionBaen.jsonData = sceneID.toString()
            SendEventHelper.sendProgressEvenrData(context, eventActionBaen)
        } else {
            SpUtils.setWallpaperPreviewRoleID("$roleID,$sceneID")
            pendingPreviewValue = "$roleID,$sceneID"
            setWallpaper(context, roleID, true, from)
        }
    }

    /**
     * Reads through mContext, so init must have run; the declared DataNotFoundException passes
     * through to the caller.
     */
    @Throws(DataNotFoundException::class)
    override fun getVideoDecryptKey(roleId: Int): String {
        return WallpaperUtils.getVideoInfo(mContext, roleId)
    }

    /**
     * Unlike stop, there is no isRunning check and no process routing, and uploadTrack always
     * runs, consuming the tracked flag.
     */
    override fun stopWallpaperOnWorkerThread(ctx: Context, clearLockScreen: Boolean, from: String) {
        WallpaperUtils.stopWallpaperOnWorkerThread(ctx, clearLockScreen)
        uploadTrack("wallpaper_on_destroy", "", SpUtils.getRoleID(), from)
    }

    override fun sendSettingSuccess() {
        WallpaperUtils.sendSettingSuccess(mContext)
    }

    /**
     * FLAG_SYSTEM clears only the home screen wallpaper, not the lock screen one. If clear throws
     * IOException, uploadTrack is skipped and the tracked flag stays set.
     */
    @Throws(IOException::class)
    override fun clearWallpapers(from: String) {
        val wallpaperManager: WallpaperManager =
            WallpaperManager.getInstance(ContextUtil.getContext())
        wallpaperManager.clear(WallpaperManager.FLAG_SYSTEM)
        uploadTrack("wallpaper_on_destroy", "", SpUtils.getRoleID(), from)
    }

    /**
     * Reads the actor of the current process directly with no process check. It stores the bare
     * role id with no scene, and it does not touch the lock wallpaper, the setting-success signal
     * or the tracked flag, unlike the running branch of innerSetWallpaper.
     */
    override fun changeRoleIfRunning(ctx: Context, roleId: Int) {
        if (!ContextUtil.getApp().getWallPaperApiActor().isWallpaperRunning()) {
            Alog.i(TAG, "changeRoleIfRunning: wp not running.")
            return
        }

        Alog.i(TAG, "changeRoleIfRunning: 壁纸存在, 切换角色$roleId")
        SpUtils.setWallpaperPreviewRoleID(roleId.toString())
        val eventActionBaen = EventActionBaen().apply {
            this.eventFlag = "wallpaperChangeRole"
            this.eventData = roleId
            this.jsonData = roleId.toString()
        }
        SendEventHelper.sendEventData(eventActionBaen)
        ContextUtil.getApp().getRoleChangeManager().onWallpaperChangeRoleSuccess(roleId)
    }

    override fun init(context: Context) {
        mContext = context
    }

    /**
     * The caller returns at once, and everything below runs on an io thread.
     */
    private fun innerSetWallpaper(
        context: Context,
        previewRoleID: Int,
        isOpenLock: Boolean,
        from: Int
    ) {
        Alog.i(TAG, "setWallpaper")
        Completable.fromRunnable({
            val roleIdStr = previewRoleID.toString()
            Alog.i(TAG, "start setWallpaper $roleIdStr")
            // The comma in the prefix stops a stale value matching a different role: with pending
            // "12,3", role 12 stores "12,3", while role 1 fails the "1," test and stores "1". The
            // pending value is cleared either way, so it can affect only one set.
            val previewValue = pendingPreviewValue?.takeIf { it.startsWith("$roleIdStr,") }
            pendingPreviewValue = null
            SpUtils.setWallpaperPreviewRoleID(previewValue ?: roleIdStr)
            // The running branch changes the role of the live wallpaper in place, applies the lock
            // choice, reports success and registers the role as the stick wallpaper.
            if (isRunning()) { //壁纸已经存在
                Alog.i(TAG, "壁纸存在，切换角色:$roleIdStr")
                val eventActionBaen = EventActionBaen()
                eventActionBaen.eventFlag = "wallpaperChangeRole"
                eventActionBaen.eventData = previewRoleID
                eventActionBaen.jsonData = roleIdStr
                SendEventHelper.sendProgressEvenrData(context, eventActionBaen)
                if (isOpenLock) {
                    WallpaperUtils.openLockWallpaper(context)
                } else {
                    WallpaperUtils.closeLockWallpaper(context)
                }
                WallpaperUtils.sendSettingSuccess(context)
                ContextUtil.getApp().getRoleChangeManager()
                    .onWallpaperChangeRoleSuccess(previewRoleID)
                IDiffProvider.Companion.get().diffWallpaper(context)
                    .setStickWallpaper(roleIdStr.toInt())
                // Set just before this uploadTrack, so this launch is the user's.
                wallpaperLifecycleEventTracked = true
                uploadTrack(
                    "wallpaper_on_launch",
                    "",
                    SpUtils.getRoleID(),
                    "user"
                )
            } else {
                // This is the full set path, used when no wallpaper is running.
                handleSetWallpaper(context, isOpenLock, from)
                // Set after the full set path, so the next uploadTrack is the user's.
                wallpaperLifecycleEventTracked = true
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                // The Disposable is only logged and not kept, so the work cannot be cancelled.
                override fun onSubscribe(d: Disposable) {
                    Alog.i(TAG, "onSubscribe: " + d)
                }

                override fun onComplete() {
                    Alog.i(TAG, "setWallpaper onComplete: ")
                }

                // Errors from either branch end here and are only logged; the caller of
                // setWallpaper never sees them.
                override fun onError(e: Throwable) {
                    Alog.e(TAG, "setWallpaper onError: ", e)
                }
            })
    }

    /**
     * After WallpaperUtils.setWallpaper returns, the wallpaper-switch timestamp is updated,
     * directly in the main process and through IPC code 2 elsewhere.
     */
    private fun handleSetWallpaper(context: Context, isOpenLock: Boolean, from: Int) {
        WallpaperUtils.setWallpaper(context, isOpenLock, from)
        Alog.i(TAG, "setWallpaper: update wp switch ts")
        if (ContextUtil.getApp().getMyProcessName() != "main") {
            ContextUtil.getApp().getIpcClient()
                .requestAsync(
                    IpcActors.ACTOR_ID_WALLPAPER_API,
                    2
                )
        } else {
            ContextUtil.getApp().getRoleChangeManager().updateWallpaperStateChangeTs()
        }
    }
}
