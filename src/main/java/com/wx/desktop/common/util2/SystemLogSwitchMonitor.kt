/*
 * Keeps the app's log-enabled flag in line with the system log switch, running on a background IO
 * coroutine. A checking flag held in LogUtil2 makes a call return at once while another is marked
 * as running. When the flag changes, the new value is sent as a string to the app API actor's
 * logcat action. In the main process this is a direct call, and elsewhere it is an async IPC
 * request.
 */
package com.wx.desktop.common.util2

import android.util.Log
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.ipc.api.AppApiActor
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import common.core.log.util.LogUtil2

private const val TAG = "Log:SysLogSwitchMonitor"

// 系统日志开关变更的监听
fun toggleLogBySystemSwitch() = GlobalScope.launch(Dispatchers.IO) {
    //如果  已经在执行监听，不再执行
    if (LogUtil2.isLogSwitchChecking()) return@launch
    LogUtil2.setLogSwitchChecking(true)
    val systemLogOpen = try {
        LogUtil2.isSystemLogSwitchOpen()
    } catch (e: Throwable) {
        LogUtil2.logError(TAG, "toggleLogBySystemSwitch is $e")
        // Treating a failed read as off means an error turns logging off if it was on.
        false
    }
    // Nothing is set or sent when the current value already matches the system switch.
    if (LogUtil2.getLogEnabled() != systemLogOpen) {
        Log.i(TAG, "toggleLogBySystemSwitch changed:${systemLogOpen}")
        LogUtil2.setLogEnabled(systemLogOpen)
        if (ProcessUtil2.isMainProcessByName()) {
            ContextUtil.getApp().getApiActor(IpcActors.ACTOR_ID_APP_API).handle(AppApiActor.ACTION_LOGCAT, systemLogOpen.toString())
        } else {
            // 非主进程时通过跨进程请求同步开关状态
            ContextUtil.getApp().getIpcClient().requestAsync(
                IpcActors.ACTOR_ID_APP_API,
                AppApiActor.ACTION_LOGCAT,
                systemLogOpen.toString()
            )
        }
    }
    LogUtil2.setLogSwitchChecking(false)
}
