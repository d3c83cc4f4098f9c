/*
 * Bridges the splash/bath screen's lifecycle to an IPC client and relays incoming IPC events into
 * the app. onCreate builds the single IpcEventListener, and every later callback (onConnected, the
 * delayed registration check, onDestroy) uses that same instance, so onCreate must run first.
 * Events arriving on the "BATHMOS_IPC_EVENT" channel are routed by their "event_name" to logcat
 * toggling, EventBus re-posting or a log line. Background work runs on an IO-backed scope that
 * onDestroy cancels before unregistering and disconnecting.
 */
package com.wx.desktop.bathmos.observer

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.core.log.util.LogUtil2
import com.oplus.ipspace.ipc.IpcEventListener
import com.wx.desktop.api.ipc.IIpcClientProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.util2.PingCtUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.toggleLogBySystemSwitch
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.ipc.api.AppApiActor
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope by delegating to an IO-dispatcher scope, so every launch here
 * runs off the main thread and ends when onDestroy cancels it.
 */
class BathMosIpcObserver(private val app: AppProvider, private val sessionViewModel: SplashViewModel) : DefaultLifecycleObserver, IIpcClientProvider.ConnectListener, CoroutineScope {
    private val scope = CoroutineScope(Dispatchers.IO)

    private var job: Job? = null

    /**
     * Assigned in createEventListener during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ipcEventListener: IpcEventListener

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // reports "true"/"false" for the foreground state over IPC
    private fun sendForegroundState(status: String) {
        // Fire-and-forget: the reply is not awaited, so a failed update is not seen here.
        app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_UPDATE_BATHMOS_VISIBLE, status)
    }

    private fun checkEventRegister() {
        LogUtil2.d("BathMosObserver", "BathMosObserver IPC checkEventRegister")
        // Keeps a handle so the next onResume can cancel a check still in flight; the catch stops
        // an IPC failure from escaping the coroutine.
        job = launch {
            try {
                checkIpcEventAndReRegister()
            } catch (e: Exception) {
                LogUtil2.e("BathMosObserver", "checkIpcEventAndRegister: ", e)
            }
        }
    }

    /**
     * blockingGet parks the IO thread until the other side answers; the listener is identified to
     * it only by its hashCode string.
     */
    private fun checkIpcEventAndReRegister() {
        LogUtil2.i("BathMosObserver", "BathMosObserver IPC checkIpcEventAndReRegister")
        // asks the IPC side whether this listener is still registered
        val registered = app.getIpcClient().requestReactive(
            IpcActors.ACTOR_ID_APP_API,
            AppApiActor.ACTION_CHECK_BATHMOS_IPC_EVENT_LISTENER_REGISTERED, "${ipcEventListener.hashCode()}"
        ).map {
            parseBooleanResult(it)
        }.blockingGet()

        // Only a negative answer triggers registration, so an already known listener is not added
        // twice.
        if (!registered) {
            LogUtil2.w("BathMosObserver", "BathMosObserver IPC checkIpcEventAndRegister: not registered")
            app.getIpcClient().registerListener("BATHMOS_IPC_EVENT", ipcEventListener)
        }
    }

    /**
     * Substring match: a reply such as {"registered":true} yields true, and any text lacking
     * "true" yields false.
     */
    private fun parseBooleanResult(json: String): Boolean {
        return json.contains("true")
    }

    private fun createEventListener() {
        ipcEventListener = object : IpcEventListener.Stub() {
            override fun onEvent(eventId: String, data: Bundle) {
                val name = data.getString("event_name")
                LogUtil2.i(
                    "bath_mos",
                    "BathMosObserver IPC onEvent: $name, data=$data"
                )
                // A Bundle without "event_name" gives null, which matches no branch and lands in
                // the else log.
                when (name) {
                    "APPCONFIG_NOTI" -> {
                        handleToggleLogcat(data)
                    }
                    "eventbus" -> {
                        SendEventHelper.resendEvent(data)
                    }
                    "BATHMOS_REFRESH" -> {
                        postEventAction(name, data)
                    }
                    "bath_set_wallpaper_end" -> {
                        postWallpaperSetEnd(data)
                    }
                    else -> {
                        LogUtil2.w("BathMosObserver", "onEvent: $name not handled")
                    }
                }
            }
        }
    }

    private fun handleToggleLogcat(data: Bundle) {
        // getBoolean returns false for a missing key, so without this guard an unrelated
        // APPCONFIG_NOTI would switch logcat off.
        if (data.containsKey("toggle_logcat")) {
            val toggle = data.getBoolean("toggle_logcat")
            LogUtil2.i(
                "BathMosObserver", "BathMosObserver onEvent: on receive logcat switch enable=$toggle"
            )
            LogUtil2.setLogcatEnabled(toggle)
        }
    }

    private fun postEventAction(name: String?, data: Bundle) {
        EventActionBaen().let {
            it.eventFlag = name
            it.eventData = data
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Same EventBus wrapper as postEventAction, but with a fixed flag, so subscribers filter on
     * the flag string.
     */
    private fun postWallpaperSetEnd(data: Bundle) {
        EventActionBaen().let {
            it.eventFlag = "bath_set_wallpaper_end"
            it.eventData = data
            EventBus.getDefault().post(it)
        }
    }

    override fun onConnected() {
        LogUtil2.i("bath_mos", "BathMosObserver, IPC onConnected")
        // Clearing first drops whatever listeners were left on this channel before a reconnect, so
        // after each connect only this instance is registered.
        launch {
            app.getIpcClient().clearEventListeners("BATHMOS_IPC_EVENT")
            app.getIpcClient().registerListener("BATHMOS_IPC_EVENT", ipcEventListener)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        LogUtil2.i("bath_mos", "BathMosObserver, onCreate")
        createEventListener()
        // Server info is requested only when the stored policy flag is set.
        if (SpUtils.isCheckPolicy()) {
            sessionViewModel.getServerInfo()
        }
        app.getIpcClient().requestAsync(
            IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_SAVE_APP_LAUNCH_STATS, null
        )
        IWallpaperApiProvider.getProvider().stopWallpaper()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil2.i("bath_mos", "BathMosObserver, onDestroy")
        try {
            // Cancelling stops any pending delayed registration check; a failure here is ignored
            // so the IPC teardown below still runs.
            scope.cancel()
        } catch (e: Exception) {

        }
        app.getIpcClient()?.apply {
            clearStateListener()
            unregisterListener("BATHMOS_IPC_EVENT", ipcEventListener)
            disconnect()
        }
    }

    /**
     * Each resume reports foreground, enters the pendant state and reapplies the system log switch
     * before scheduling the delayed listener check.
     */
    override fun onResume(owner: LifecycleOwner) {
        PingCtUtil.setLimitedStartTime("BathMosObserver onResume")
        sendForegroundState("true")
        IPendantApiProvider.getProvider()
            .enterBathmos(ContextUtil.getContext())
        toggleLogBySystemSwitch()
        // Waits 2500 ms after resume, cancels an earlier check if it is still running, then starts
        // a fresh one.
        launch {
            delay(2500L)
            job?.let {
                if (it.isActive && !it.isCompleted) {
                    it.cancel()
                }
            }
            checkEventRegister()
            job = null
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil2.i("bath_mos", "BathMosObserver, onStop")
        // Pairs with the "true" sent in onResume so the IPC side tracks visibility across
        // stop/resume cycles.
        sendForegroundState("false")
    }
}
