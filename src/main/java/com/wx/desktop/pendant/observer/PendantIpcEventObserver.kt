/*
 * Runs the pendant process's side of IPC with the main process, as a service lifecycle observer.
 * On create it starts the connection named pendant with itself as the listener, checks for config
 * updates and sends a flag to PendantRepository. Listeners are registered only after onConnected
 * fires, on a background thread. The listener reads the event name from the bundle and dispatches
 * it to the handlers below. On destroy it unregisters, calls MMKV.onExit, flushes the log and then
 * kills its own process.
 */
package com.wx.desktop.pendant.observer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import common.core.log.util.LogUtil2
import com.oplus.ipspace.ipc.IpcEventListener
import com.tencent.mmkv.MMKV
import com.wx.desktop.api.ipc.IIpcClientProvider
import com.wx.desktop.common.config.UserConfigProvider
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.config.AppSwitchWhitelistManager
import com.wx.desktop.pendant.controller.PendantStateMgr
import com.wx.desktop.pendant.listener.PingResultHandler
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.system.AppSwitchHandler
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.view.uitl.FloatWindowManager

class PendantIpcEventObserver(private val context: Context) : DefaultServiceObserver(),
    IIpcClientProvider.ConnectListener {

    private val logTag = PendantPaths.buildTag("PendantIpcEventObserver")
    /**
     * Resolved on first use, which is the connectIpc call in onServiceCreate; later ipcClient
     * accesses go through this same instance.
     */
    private val app by lazy { ContextUtil.getApp() }
    override fun onServiceCreate() {
        super.onServiceCreate()
        LogUtil2.i(logTag, "onCreate")
        //建立与主进程的IPC链接
        app.connectIpc("pendant", this)
        //检查动态配置更新
        UserConfigProvider.getInstance().checkUpdate()
        PendantRepository.sendBooleanParam(true)
    }

    override fun onServiceDestroy() {
        super.onServiceDestroy()
        LogUtil2.i(logTag, "onDestroy")
        unregisterIpcListeners()
        LogUtil2.i(logTag, "killProcess")
        // MMKV and the log buffer are handled before killProcess, since the process ends at that
        // call.
        MMKV.onExit()
        LogUtil2.flush()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * 反注册ipc监听
     */
    private fun unregisterIpcListeners() {
        // Skips teardown when the app holds no IPC client.
        if (app.ipcClient != null) {
            // 取消主进程和pendant进程ipc连接
            app.ipcClient.clearStateListener()
            app.ipcClient.clearEventListeners("PENDANT_IPC_EVENT")
            app.ipcClient.disconnect()
        }
    }

    private fun handleIpcEvent(eventName: String?, data: Bundle) {
        LogUtil2.i(logTag, "handleIpcEvent() called with:  data = $data")
        // A null or unknown event name falls through to the warning branch, so unhandled events
        // are logged rather than dropped silently.
        when (eventName) {
            "ON_APP_SWITCH" -> {
                handleAppSwitch(data)
            }
            "notify_ping_result" -> {
                handlePingResult(data)
            }
            "PENDANT_SHOW" -> {
                showPendant()
            }
            "exitOnBathmos" -> {
                handleExitOnBackground()
            }
            "APPCONFIG_NOTI" -> {
                handleLogcatSwitch(data)
            }
            "eventbus" -> {
                SendEventHelper.resendEvent(data)
            }
            else -> {
                LogUtil2.w(logTag, "handleIpcEvent: 警告，事件没有处理：eventName=$eventName,data=$data")
            }
        }
    }

    private fun handleLogcatSwitch(data: Bundle) {
        // getBoolean returns false for a missing key, so without this check any config event
        // lacking the key would turn debug logging off.
        if (data.containsKey("toggle_logcat")) {
            val enable = data.getBoolean("toggle_logcat")
            LogUtil2.i(logTag, "onEvent: on receive logcat switch enable=$enable")
            LogUtil2.setDebugLevel(enable)
        }
    }

    private fun handlePingResult(event: Bundle) {
        //1. 处理免打扰开关关闭事件
        if (event.containsKey("NO_DISTURB_SWITCH")) {
            LogUtil2.i(logTag, "onAppReceivePingResponse: 服务器解除免打扰")
            val eventAction = EventActionBaen().apply {
                eventFlag = "do_not_disturb_close_event"
            }
            SpUtils.setPendantShow(true)
            SendEventHelper.postEvent(eventAction)
        }

        //2.处理正常的ping服务结果
        try {
            // The heartbeat JSON is read from SpUtils, not from the event bundle. A null parse
            // returns before the ping time is recorded, and any exception, including a parse
            // failure, is caught below.
            val info = SpUtils.getHeatBeatInfo()
            LogUtil2.i(logTag, "IPC pingEventListener info : $info")
            val pendantResponse = GsonUtil2.fromJson(info, PingResponse::class.java)
            if (pendantResponse == null) {
                LogUtil2.e(logTag, "IPC pingEventListener pendantResponse == null return ")
                return
            }
            SpUtils.setPendantPingTime(System.currentTimeMillis())
            PingResultHandler.handlePingResult(pendantResponse)
            // Re-registers app-switch handling only when the whitelist set changed size.
            if (AppSwitchWhitelistManager.updateWhiteList(pendantResponse.whiteListPkg)) {
                AppSwitchHandler.registerAppSwitch(context)
            }
        } catch (e: Exception) {
            LogUtil2.error(logTag, "IPC onEvent: pingEventListener", e)
        }
    }

    private fun showPendant() {
        //处理小窝收到顶层消息显示
        ThreadPools.getMainThreadExecutor().execute {
            FloatWindowManager.getInstance().pendantView.showPendant()
        }
    }

    private fun handleAppSwitch(data: Bundle) {
        // Missing keys default to false and an empty name, and an empty name is rejected below.
        val show = data.getBoolean("show", false)
        val pkg = data.getString("pkg", "")
        LogUtil2.i(logTag, "onEvent: show=$show,pkg=$pkg")
        if (TextUtils.isEmpty(pkg)) {
            LogUtil2.e(logTag, "onEvent: invalid params pkg is empty")
            return
        }
        AppSwitchHandler.onAppSwitch(show, pkg)
    }

    override fun onConnected() {
        // 注册小窝后台的ipc通讯
        LogUtil2.i(logTag, "onConnected() called")
        ThreadPools.getBackgroundExecutor().execute {
            reRegisterListeners()
        }
    }

    private fun registerIpcListeners() {
        LogUtil2.i(logTag, "IPC registerIpcListeners() called")
        val notifyListener: IpcEventListener.Stub = object : IpcEventListener.Stub() {
            override fun onEvent(eventId: String, data: Bundle) {
                val eventName = data.getString("event_name")
                //eventName是事件名，eventId是哪个模块发起的
                LogUtil2.i(logTag, "IPC onEvent()  eventId=$eventId eventName=$eventName")
                handleIpcEvent(eventName, data)
            }
        }
        app.ipcClient.registerListener("PENDANT_IPC_EVENT", notifyListener)
    }


    /**
     * 重新注册监听器
     */
    private fun reRegisterListeners() {
        // Clearing first means that a repeated onConnected, for example after a reconnect, leaves
        // one listener from here instead of stacking duplicates.
        app.ipcClient.clearEventListeners("PENDANT_IPC_EVENT")
        registerIpcListeners()
    }

    /**
     * Called for the exitOnBathmos event; removes the push_new_roles_state entry from
     * PendantStateMgr.
     */
    fun handleExitOnBackground() {
        LogUtil2.i(logTag, "小窝退到后台------------去掉新一批角色推送状态")
        PendantStateMgr.getInstance().removePendantState("push_new_roles_state")
    }
}
