/*
 * Implements the pendant API that other modules look up by route path, turning each call into
 * either a start intent for FloatWindowsService or an event sent through SendEventHelper. Start
 * intents carry a role id, or an EventActionBaen under the event extra that the service reposts on
 * EventBus, and all of them pass through startFloatService, which requires overlay permission and
 * tags the caller. Whether to start the service or send a restart event is decided by
 * isFloatWindowShown, which checks the pendant process. The open and change-role paths finish by
 * starting data migration when a migration provider is found.
 */
package com.wx.desktop.pendant

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.pendant.PendantListener
import com.wx.desktop.common.bean.ChangeRoleCmd
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.PingCtUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.utils.PendantWatcher
import com.wx.desktop.pendant.view.uitl.FloatWindowManager
import common.core.log.util.LogUtil2

@Route(name = "挂件服务api", path = "/pendant/pendant_provider")
class PendantApiImpl : IPendantApiProvider {

    /**
     * Set by init. Every service start goes through this field, and onResourceUpdated and
     * stop also read it, so init must run first.
     */
    private lateinit var context: Context
    /**
     * Created on the first getPendantListener call and returned on later ones.
     */
    private var pendantDelegate: PendantWatcher? = null
    /**
     * Same key string that FloatWindowsService reads to report the launch source.
     */
    private val fromKey = "pendant_from"

    private fun startFloatService(intent: Intent, from: String) {
        try {
            LogUtil2.i(PENDANT_API_TAG, "floatWindowService from is $from")
            // Without overlay permission the call returns after a log; nothing is started or
            // tracked.
            if (!Settings.canDrawOverlays(ContextUtil.getContext())) {
                LogUtil2.w(PENDANT_API_TAG, "floatWindowService fail not canDrawOverlays permission")
                return
            }
            intent.putExtra(fromKey, from)
            context.startService(intent)
        } catch (ex: Exception) {
            LogUtil2.e(PENDANT_API_TAG, "start service error $ex")
            // Any failure while starting is tracked as a start_service tech event with code -1 and
            // the error text.
            TrackHelper.getInstance().trackCommonTech(TrackEvents.startService("-1", "start service from $from, error $ex"))
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun changeRole(context: Context, roleID: Int, from: String) {
        LogUtil2.i(PENDANT_API_TAG, " ------------------- changRole roleID : $roleID,from=$from")
        val actionBean = EventActionBaen().apply {
            eventFlag = "chang_role_action_extra"
            jsonData = Gson().toJson(ChangeRoleCmd(roleID, from))
        }
        // The command travels inside the event extra; the service posts it on EventBus once
        // started.
        val intent = Intent(context, FloatWindowsService::class.java).apply {
            putExtra("event", actionBean)
        }

        startFloatService(intent, from)

        // Migration is requested whether or not the service start went through.
        IMigrateIpspaceDataProvider.findProvider()?.startMigrate()
    }

    override fun changeRole(context: Context, roleID: Int) {
        LogUtil2.i(PENDANT_API_TAG, " ------------------- changRole roleID : $roleID")
        // Delegates with a fixed from tag.
        changeRole(context, roleID, "bathmos useFunctionInternal")
    }

    override fun openDoNotDisturb(context: Context) {
        // Nothing is sent when the pendant process is not running.
        if (!isFloatWindowShown()) {
            return
        }
        LogUtil2.i(PENDANT_API_TAG, " ------------------- closeFloatWindows ")
        val baen: EventActionBaen = EventActionBaen().apply {
            this.eventFlag = "do_not_disturb_open_event"
        }
        SendEventHelper.sendProgressEvent(context, baen)
    }

    override fun enterBathmos(context: Context) {
        val baen: EventActionBaen = EventActionBaen().apply {
            this.eventFlag = "bathmosOnResume"
        }
        SendEventHelper.sendProgressEvent(context, baen)
    }

    override fun openFloatWindows(context: Context, roleID: Int, from: String) {
        // When not running, the service is started with roleID, and its onStartCommand stores the
        // role and posts a change only if it differs; otherwise the running pendant gets a restart
        // event carrying the role.
        if (!isFloatWindowShown()) {
            LogUtil2.i(PENDANT_API_TAG, " ------------------- startService ")
            val intent = Intent(context, FloatWindowsService::class.java).apply {
                putExtra("roleID", roleID)
            }
            startFloatService(intent, from)
        } else {
            val baen: EventActionBaen = EventActionBaen().apply {
                this.eventFlag = "open_pendant_by_restart_event"
                this.jsonData = Gson().toJson(ChangeRoleCmd(roleID, "start"))
            }
            SendEventHelper.sendProgressEvent(context, baen)
            LogUtil2.d(PENDANT_API_TAG, "openFloatWindows: open_pendant_by_restart_key ")
        }
        IMigrateIpspaceDataProvider.findProvider()?.startMigrate()
    }

    override fun onResourceUpdated(resourceType: Int, from: String) {
        val actionBean = EventActionBaen().apply {
            eventFlag = "EVENT_RESOURCE_UPDATED"
            // The resource type is passed as its decimal string in jsonData.
            jsonData = resourceType.toString()
        }
        val intent = Intent(context, FloatWindowsService::class.java).apply {
            putExtra("event", actionBean)
        }
        startFloatService(intent, from)
    }

    override fun isPendantVisible(): Boolean {
        // Reads the stored show flag, not the current view or process state.
        val isPendantShow = SpUtils.isPendantShow()
        LogUtil2.i(PENDANT_API_TAG, " ------------------- pendantIsShow: $isPendantShow")
        return isPendantShow
    }

    override fun openPendant(roleID: Int, from: String) {
        val intent = Intent(ContextUtil.getContext(), FloatWindowsService::class.java).apply {
            this.putExtra("roleID", roleID)
        }
        startFloatService(intent, from)
        IMigrateIpspaceDataProvider.findProvider()?.startMigrate()
    }

    override fun getPendantListener(): PendantListener {
        if (pendantDelegate == null) {
            pendantDelegate = PendantWatcher(ContextUtil.getApp(), ContextUtil.getContext())
        }
        return pendantDelegate!!
    }

    /**
     * Answers from the pendant process check with the stored check-policy flag;
     * isFloatWindowShowing instead reads the view's own flag.
     */
    fun isFloatWindowShown(): Boolean {
        val isShow = ProcessUtil2.isPendantProcess(ContextUtil.getContext(), SpUtils.isCheckPolicy())
        LogUtil2.d(PENDANT_API_TAG, " ------------------- SpUtils.getWindowsShow() $isShow")
        return isShow
    }

    override fun isFloatWindowShowing(): Boolean {
        return FloatWindowManager.getInstance().pendantView.isPendantShown
    }

    override fun stop(from: String) {
        val isShown = ProcessUtil2.isPendantProcess(ContextUtil.getContext(), SpUtils.isCheckPolicy())
        // Only a running pendant has its flags changed; show is cleared and kill set before the
        // kill event is delivered through a start intent.
        if (isShown) {
            LogUtil2.i(PENDANT_API_TAG, "stop ")
            SpUtils.setPendantShow(false)
            SpUtils.setPendantKill(true)
            val actionBean = EventActionBaen().apply {
                eventFlag = "kill_pendant_action"
            }
            LogUtil2.i(PENDANT_API_TAG, "stop pendant service")
            val intent = Intent(context, FloatWindowsService::class.java).apply {
                putExtra("event", actionBean)
            }
            startFloatService(intent, from)
        } else {
            LogUtil2.i(PENDANT_API_TAG, "stop: not running ")
        }
    }

    /**
     * Callers must guard this for API level 26 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun openFloatWindows(context: Context, from: String, updatePingLimitTs: Boolean, isLaunchByUser: Boolean) {
        // Records a limited start time only when updatePingLimitTs is set.
        if (updatePingLimitTs) {
            PingCtUtil.setLimitedStartTime(PENDANT_API_TAG + "openFloatWindows | " + from)
        }
        // Unlike the role-id overload, neither path here carries a role.
        if (!isFloatWindowShown()) {
            LogUtil2.i(PENDANT_API_TAG, " ------------------- startService ")
            val intent = Intent(context, FloatWindowsService::class.java)
            startFloatService(intent, from)
        } else {
            val baen: EventActionBaen = EventActionBaen().apply {
                this.eventFlag = "open_pendant_by_restart_event"
            }
            SendEventHelper.sendProgressEvent(context, baen)
            LogUtil2.d(PENDANT_API_TAG, "openFloatWindows: open_pendant_by_restart_key ")
        }
        // The report goes out only from a non-main process, and the show and kill flags are
        // always reset.
        if (isLaunchByUser) {
            LogUtil2.i(PENDANT_API_TAG, "openFloatWindows: isLaunchByUser")
            if (!ProcessUtil2.isMainProcessByName()) {
                val app = ContextUtil.getApp().getIpcClient()
                app.requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 4, "true")
            }
            SpUtils.setPendantShow(true)
            SpUtils.setPendantKill(false)
        }

        IMigrateIpspaceDataProvider.findProvider()?.startMigrate()
    }

    override fun closeFloatWindows(context: Context) {
        LogUtil2.i(PENDANT_API_TAG, " ------------------- killService ")
        // Unlike stop, this sends the kill event without checking the process or changing the
        // stored show and kill flags.
        val baen: EventActionBaen = EventActionBaen().apply {
            this.eventFlag = "kill_pendant_action"
        }
        SendEventHelper.sendProgressEvent(context, baen)
    }
}
