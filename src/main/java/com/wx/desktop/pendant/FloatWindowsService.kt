/*
 * Runs the desktop pendant as a started, unbound Android service driven by start intents and
 * EventBus events. onCreate stops the wallpaper, registers with EventBus and attaches three
 * lifecycle observers so they follow this service's lifecycle, and onDestroy unregisters. Each
 * onStartCommand reads optional role, restart and event extras, turns them into EventActionBaen
 * posts, and reports a launch event. A stop_service_action event sets isStopRequested before
 * stopSelf, which tells onDestroy that the destruction was user-driven and must not be reported
 * again as a system one.
 */
package com.wx.desktop.pendant

import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import android.util.ArrayMap
import android.util.Size
import androidx.lifecycle.LifecycleService
import com.google.gson.Gson
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.bean.ChangeRoleCmd
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.WebViewUtil
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.api.TrackApiActor
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.observer.PendantIpcEventObserver
import com.wx.desktop.pendant.observer.PendantSerEventObserver
import com.wx.desktop.pendant.observer.SystemActionObserver
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.utils.PendantLowMemoryUtil
import com.wx.desktop.pendant.utils.SendEventUtil
import common.core.log.util.LogUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 桌面挂件的服务
 */
class FloatWindowsService : LifecycleService() {

    companion object {
        private val TAG = PendantPaths.buildTag("FloatWindowsService")

        /**
         * Intent extra key for the caller tag; PendantApiImpl puts the same key string, and a
         * missing or empty value is reported as "default".
         */
        private val EXTRA_FROM = "pendant_from"
    }

    /**
     * Null until onCreate seeds it with the current orientation; onConfigurationChanged compares
     * against it and updates it on each change.
     */
    private var lastOrientation: Int? = null
    /**
     * Set only by the stop_service_action event, so onDestroy skips its system-side report after a
     * user stop.
     */
    private var isStopRequested = false

    /**
     * True only when a saved size exists, both saved and current sizes are portrait, and the
     * widths differ; for example saved 1080x2400 with current 1440x3200 gives true, while current
     * 2400x1080 gives false because it is landscape.
     */
    private fun isScreenResolutionChanged(): Boolean {
        val lasttime = SpUtils.getScreenSize()
        val display = resources.displayMetrics
        val nowtime = Size(display.widthPixels, display.heightPixels)

        return lasttime != null &&
            lasttime.width < lasttime.height &&
            nowtime.width < nowtime.height &&
            lasttime.width != nowtime.width
    }

    /**
     * Serialises the three parameters to JSON as the record value, then serialises the whole
     * record again and hands that string to PendantRepository.
     */
    private fun reportServiceEvent(key: String, byWho: String, trackFrom: String) {
        val params = ArrayMap<String, String>(2)
        params["role_id"] = UserSession.errorCode.toString()
        params["by_who"] = byWho
        params["track_from"] = trackFrom
        val record = TrackApiActor.TrackRecord()
        record.value = Gson().toJson(params)
        record.key = key
        PendantRepository.sendJsonParam(Gson().toJson(record))
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // No binding is offered; callers reach the service only through start intents.
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LogUtil2.i(TAG, "初始屏方向：$lastOrientation 新的屏幕方向： ${newConfig.orientation}")
        // Acts only on a real orientation change; portrait and landscape send the same exit_app
        // event, and any other orientation returns after being recorded.
        if (lastOrientation == null || lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    SendEventUtil.sendJsonEvent("HandlerChanged", "exit_app")
                    LogUtil2.i(TAG, "-------------- 切换为竖屏")
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    SendEventUtil.sendJsonEvent("HandlerChanged", "exit_app")
                    LogUtil2.i(TAG, "-------------- 切换为横屏")
                }
                else -> return
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil2.i(TAG, "  - - - - - - - - - -onCreate")
        IWallpaperApiProvider.getProvider().stopWallpaper()
        // Registration is what lets onEvent, and events posted from onStartCommand, reach this
        // service.
        EventBus.getDefault().register(this)
        // Android requires the WebView data directory suffix to be set before any WebView is used
        // in the process, so it is done here during creation.
        WebViewUtil.setDataDirectorySuffix("pendant")
        lifecycle.addObserver(PendantIpcEventObserver(this))
        lifecycle.addObserver(SystemActionObserver(this))
        lifecycle.addObserver(PendantSerEventObserver(this))
        lastOrientation = resources.configuration.orientation
    }

    override fun onDestroy() {
        // The try keeps a failing report or unregister from skipping super.onDestroy.
        try {
            LogUtil2.i(TAG, "--------------- onDestroy")
            if (!isStopRequested) {
                reportServiceEvent("pendant_on_destroy", "system", "onDestroy")
            }
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            LogUtil2.exception(TAG, "onDestroy: ", e)
        }
        super.onDestroy()
    }

    /**
     * 事件接收器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(actionBean: EventActionBaen?) {
        LogUtil2.i(TAG, "onEvent-------------- ${actionBean?.eventFlag}")

        // With the nullable equals, a null bean or null flag never matches and is ignored.
        if (actionBean?.eventFlag.equals("stop_service_action")) {
            reportServiceEvent("pendant_on_destroy", "user", "stop_service_action")
            // The flag must be set before stopSelf so onDestroy sees it.
            isStopRequested = true
            stopSelf()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        PendantLowMemoryUtil.hidePendantOnLowMemory(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        LogUtil2.i(TAG, "  - - - - - - - - - -onStartCommand")
        // 变更角色
        val roleID = intent?.getIntExtra("roleID", 0) ?: 0
        if (roleID > 0) {
            val disableNoDisturb = intent?.getBooleanExtra("disable_no_disturb", false) ?: false
            // disable_no_disturb forces the pendant back to shown and not killed before the role
            // is stored.
            if (disableNoDisturb) {
                SpUtils.setPendantShow(true)
                SpUtils.setPendantKill(false)
            }
            SpUtils.setRoleId(roleID)
            LogUtil2.i(
                TAG,
                "onStartCommand: roleId=$roleID" +
                    " ,constant roleID=${UserSession.errorCode},disableNoDisturb=$disableNoDisturb",
            )

            // A change event is posted only when the new id differs from UserSession.errorCode;
            // the role id is stored either way.
            if (roleID != UserSession.errorCode) {
                val actionBean = EventActionBaen().apply {
                    eventFlag = "chang_role_action_extra"
                    jsonData = Gson().toJson(ChangeRoleCmd(roleID, "onStartCommand"))
                }
                SendEventHelper.postEvent(actionBean)
                LogUtil2.i(TAG, "onStartCommand: 变更角色 roleId=$roleID")
            }
        }

        // Action 1 marks a restart; the size-change event is posted only when a role id is set and
        // isScreenResolutionChanged holds, otherwise an error is logged.
        if (intent != null && intent.getIntExtra("action", 0) == 1) {
            if (UserSession.errorCode != 0 && isScreenResolutionChanged()) {
                LogUtil2.i(TAG, "onStartCommand: 分辨率变化 restart roleID=${UserSession.errorCode}")
                val actionBean = EventActionBaen().apply {
                    eventFlag = "PENDANT_ON_SCREEN_SIZE_CHANGE"
                    jsonData = Gson().toJson(ChangeRoleCmd(UserSession.errorCode, "onStartCommand"))
                }
                SendEventHelper.postEvent(actionBean)
            } else {
                LogUtil2.e(TAG, "onStartCommand: restart 角色id不存在，roleID=${UserSession.errorCode}")
            }
        }

        // An event extra is reposted as-is on EventBus, where this service's own onEvent also
        // receives it; PendantApiImpl uses this to deliver change-role, kill and resource events.
        if (intent != null && intent.hasExtra("event")) {
            val event = intent.getParcelableExtra<EventActionBaen>("event")
            EventBus.getDefault().post(event)
        }

        // 上报统计事件
        val from = intent?.getStringExtra(EXTRA_FROM).takeUnless { it.isNullOrEmpty() } ?: "default"
        LogUtil2.i(TAG, "onStartCommand from:$from")

        // Every start command reports a launch, even one that only carried an event.
        reportServiceEvent("pendant_on_launch", "user", from)

        // START_NOT_STICKY means the system does not recreate the service after killing it; a new
        // start intent is needed.
        return START_NOT_STICKY
    }
}
