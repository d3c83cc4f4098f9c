/*
 * Implements the pendant API by turning each request into either an Intent for FloatWindowsService
 * or an event sent through SendEventHelper. Most service starts go through floatWindowService,
 * which drops the request when overlay permission is missing and tags the intent with the caller's
 * "from" label. Running state comes from ProcessUtil.isPendantRunning, while the user's switch and
 * kill flags are stored in SpUtils. init must run before any method that reads the context field,
 * or the lateinit access throws. The open and role-change paths also ask
 * IMigrateIpspaceDataProvider to ensure the ipspace pendant is killed.
 */
package com.wx.desktop.pendant

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.arover.app.logger.Alog
import com.misadex.androidutils.ProcessUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.pendant.IPendantWatcher
import com.wx.desktop.common.bean.ChangeRoleCmd
import com.wx.desktop.common.util.PingCtUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.utils.PendantWatcher
import com.wx.desktop.pendant.view.uitl.FloatWindowManager

class PendantApiProvider : IPendantApiProvider {
    /**
     * Extra key under which floatWindowService stores the caller's label on every intent it
     * starts.
     */
    private val PENDANT_FROM: String = "pendant_from"

    private lateinit var context: Context

    /**
     * Built on the first getPendantWatcher call and returned on later calls.
     */
    private var pendantWatcher: PendantWatcher? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun sendEvent(eventId: String, dataJson: String) {
        val data = EventActionBaen()
        data.eventFlag = eventId
        data.jsonData = dataJson
        // Unlike most other paths, this starts the service directly, so it skips the
        // overlay-permission check and adds no "from" label; nothing is sent unless the pendant
        // process is reported running.
        if (ProcessUtil.isPendantRunning(context, true)) {
            val intent = Intent(ContextUtil.getContext(), FloatWindowsService::class.java)
            intent.putExtra("event", data)
            context.startService(intent)
            ModuleSharedComponents.logger.i(TAG, "sendEvent: eventId=$eventId, data=$dataJson sent.")
        }
    }


    override fun stop(from: String) {
        // Running state is checked with the stored policy from SpUtils.getCheckPlocy(), the same
        // check isWindowShowing uses.
        val currentPlicyProcessIsPendan = ProcessUtil.isPendantRunning(
            ContextUtil.getContext(), SpUtils.getCheckPlocy()
        )
        if (currentPlicyProcessIsPendan) {
            Alog.i(TAG, "stop ")
            // Flags are saved before the kill event is sent, so pendantIsShow reports false from
            // here on.
            SpUtils.setPendantSwitchState(false)
            SpUtils.setPendantKill(true)
            val data = EventActionBaen()
            data.eventFlag = "kill_pendant_action"
            Alog.i(TAG, "stop pendant service")
            val intent = Intent(context, FloatWindowsService::class.java)
            intent.putExtra("event", data)
            floatWindowService(intent,from)
        } else {
            Alog.i(TAG, "stop: not running ")
        }
    }

    override fun openPendant(roleID: Int, from: String) {
        val intent = Intent(ContextUtil.getContext(), FloatWindowsService::class.java)
        intent.putExtra("roleID", roleID)
        floatWindowService(intent,from)

        // Runs even when floatWindowService declined to start the service.
        IMigrateIpspaceDataProvider.get()?.ensureIpspacePendantKilled()
    }

    override fun isWindowShowing(): Boolean {
        val isPendantRunning = ProcessUtil.isPendantRunning(
            ContextUtil.getContext(), SpUtils.getCheckPlocy()
        )
        Alog.d(TAG, " ------------------- SpUtils.getWindowsShow() $isPendantRunning")
        return isPendantRunning
    }

    override fun isPendantViewVisible(): Boolean {
        return FloatWindowManager.getInstance().getPendantController().isPendantViewVisible
    }

    /**
     * @updatePingLimitTs 是否要重置ping限制时段,这样之前设置的不ping时段就不生效了
     * */
    override fun openFloatWindows(context: Context, from: String, updatePingLimitTs: Boolean, isLaunchByUser: Boolean) {
        if (updatePingLimitTs) {
            PingCtUtil.setLimitedStartTime("${TAG}openFloatWindows | $from")
        }
        // A pendant that is not running gets a fresh service start; a running one gets a restart
        // event instead of a second start.
        if (!isWindowShowing()) {
            Alog.i(TAG, " ------------------- startService ")
            floatWindowService(Intent(context, FloatWindowsService::class.java),from)
        } else {
            val data = EventActionBaen()
            data.eventFlag = "open_pendant_by_restart_event"
            SendEventHelper.sendProgressEvenrData(context, data)
            Alog.d(TAG, "openFloatWindows: open_pendant_by_restart_key ")
        }
        if (isLaunchByUser) {
            Alog.i(TAG, "openFloatWindows: isLaunchByUser")
            // 用户手动开启挂件之后，才会存在4-3状态。
            if (!ProcessUtil.isMainProcessByName()) {
                // The IPC request is made only from a non-main process.
                ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 4, "true")
            }
            // Marks the pendant as switched on and not killed, undoing what stop stored.
            SpUtils.setPendantSwitchState(true)
            SpUtils.setPendantKill(false)
        }
        IMigrateIpspaceDataProvider.get()?.ensureIpspacePendantKilled()
    }

    override fun openFloatWindows(context: Context, roleID: Int , from: String) {
        if (!isWindowShowing()) {
            Alog.i(TAG, " ------------------- startService ")
            val intent = Intent(context, FloatWindowsService::class.java)
            intent.putExtra("roleID", roleID)
            floatWindowService(intent,from)
        } else {
            //如果挂件在就直接通知切换角色
            val data = EventActionBaen()
            data.eventFlag = "open_pendant_by_restart_event";
            // The target role travels as ChangeRoleCmd JSON with the label "start", e.g. role 7
            // gives a command for role 7 from "start".
            data.jsonData = Gson().toJson(ChangeRoleCmd(roleID, "start"))
            SendEventHelper.sendProgressEvenrData(context, data)
            Alog.d(TAG, "openFloatWindows: open_pendant_by_restart_key ")
        }
        IMigrateIpspaceDataProvider.get()?.ensureIpspacePendantKilled()
    }

    override fun closeFloatWindows(context: Context) {
        // Nothing is sent when the pendant process is not running.
        if (!isWindowShowing()) {
            return
        }
        Alog.i(TAG, " ------------------- closeFloatWindows ")
        val data = EventActionBaen()
        data.eventFlag = "do_not_disturb_open_event"
        SendEventHelper.sendProgressEvenrData(context, data);
    }


    override fun destroy(context: Context) {
        Alog.i(TAG, " ------------------- killService ")
        // Unlike stop, this sends the kill event without checking running state or changing the
        // stored switch and kill flags.
        val data = EventActionBaen()
        data.eventFlag = "kill_pendant_action";
        SendEventHelper.sendProgressEvenrData(context, data)
    }

    override fun pendantIsShow(): Boolean {
        val pendantSwitchState = SpUtils.getPendantSwitchState()
        Alog.i(TAG, " ------------------- pendantIsShow: $pendantSwitchState")
        return pendantSwitchState
    }

    override fun changRole(context: Context, roleID: Int) {
        Alog.i(TAG, " ------------------- changRole roleID : $roleID")
        // Forwards with a fixed caller label so the service still receives a "from" value.
        changRole(context,roleID,"bathmos useFunctionInternal")
    }

    override fun changRole(context: Context, roleID: Int, from: String) {
        Alog.i(TAG, " ------------------- changRole roleID : $roleID,from=$from")
        val data = EventActionBaen()
        data.eventFlag = "chang_role_action_extra";

        data.jsonData = Gson().toJson(ChangeRoleCmd(roleID, from))
        val intent = Intent(context, FloatWindowsService::class.java)
        intent.putExtra("event", data)
        floatWindowService(intent,from)

        IMigrateIpspaceDataProvider.get()?.ensureIpspacePendantKilled()
    }

    override fun restart(context: Context, from: String) {
        val intent = Intent(context, FloatWindowsService::class.java)
        // Asks the service to restart through the integer "action" extra instead of an event.
        intent.putExtra("action", 1)
        floatWindowService(intent,from)
    }

    override fun getPendantWatcher(): IPendantWatcher? {
        // Uses the app and context from ContextUtil, not the field set by init.
        if (pendantWatcher == null) {
            pendantWatcher = PendantWatcher(ContextUtil.getApp(), ContextUtil.getContext())
        }
        return pendantWatcher
    }


    override fun onResourceUpdated(resourceType: Int, from: String) {
        val data = EventActionBaen()
        data.eventFlag = "EVENT_RESOURCE_UPDATED";
        // The resource type is sent as its decimal string, e.g. 3 becomes "3".
        data.jsonData = resourceType.toString()
        val intent = Intent(context, FloatWindowsService::class.java)
        intent.putExtra("event", data)
        floatWindowService(intent,from)
    }

    /**
     * Shared start path: logs the caller, refuses to start without overlay permission, adds the
     * "from" extra, then starts FloatWindowsService.
     */
    private fun floatWindowService(intent: Intent, from:String) {
        try {
            Alog.i(TAG, "floatWindowService from is $from")
            // Without permission to draw overlays the request is dropped with only a warning log,
            // and callers are not told.
            if(!Settings.canDrawOverlays(ContextUtil.getContext())) {
                Alog.w(TAG, "floatWindowService fail not canDrawOverlays permission")
                return
            }
            intent.putExtra(PENDANT_FROM, from)
            context.startService(intent)
        } catch (e: Exception) {
            Alog.e(TAG, "start service error ${e}")
        }
    }

    override fun enterBathmos(context: Context) {
        val data = EventActionBaen()
        data.eventFlag = "bathmosOnResume"
        // Posts the event through SendEventHelper rather than starting the service.
        SendEventHelper.sendProgressEvenrData(context, data);


    }

}
