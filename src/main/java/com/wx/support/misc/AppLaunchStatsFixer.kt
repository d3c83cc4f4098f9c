/*
 * Decides when to send a custom launch tracking event, at most once per calendar day. onLaunch and
 * onBackToFront both go through doFixLogic, which returns early if a countdown is pending or today
 * is already recorded. Otherwise it starts a 3000 ms timer, but only if the wallpaper or pendant
 * is running and the device is unlocked and interactive. When the timer fires, the task checks
 * both conditions again, sends the JSON event, saves today's date and clears the timer, while
 * onGotoBackend drops a pending countdown. The timer field is guarded by the instance lock, and
 * the day record in SpUtils is shared with the static helpers.
 */
package com.wx.support.misc

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import android.util.Log
import com.arover.app.logger.Alog
import com.misadex.androidutils.ProcessUtil
import com.wx.desktop.api.app.IAppLaunchStatsFixer
import com.wx.desktop.common.track.TrackHelper
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.IApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic
import org.json.JSONObject

private const val TAG = "AppLaunchStatsFixer"

private const val EVENT_LOG_TAG = "1105001"

private const val CUSTOM_LAUNCH_EVENT_ID = "bg_app_custom_launch"

private const val APIPD = 110500

private const val DELAY_IS_ALIVE = 3000L

/**
 * Reports a custom launch event at most once a day
 * when the wallpaper or the pendant is running
 * and the device is unlocked with the screen on.
 *
 * */
class AppLaunchStatsFixer(val context: Context) : IAppLaunchStatsFixer {

    /**
     * Both services are looked up once at construction, and the casts throw if the context returns
     * something else.
     */
    private val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Non-null only while a countdown is pending, and read or written only under this instance's
     * lock.
     */
    private var timer: Timer? = null

    fun onLaunch() {
        doFixLogic()
    }

    override fun onBackToFront() {
        doFixLogic()
    }

    /**
     * Cancelling before the delay elapses saves no date, so the next onBackToFront can start a
     * fresh countdown.
     */
    @Synchronized
    override fun onGotoBackend() {
        timer?.cancel()
        timer = null
    }

    @Synchronized
    private fun doFixLogic() {
        // Stops back-to-back launch and back-to-front calls from starting a second countdown.
        if (timer != null) {
            Alog.d(TAG, "doFixLogic: timer is running..")
            return
        }

        if (hasReportTodayRecord()) {
            Alog.d(TAG, "doFixLogic: hasReportToday return")
            return
        }

        if (wallpaperOrPendantLaunched() && isUnlockedAndScreenOn()) {
            Alog.d(TAG, "doFixLogic: startCountdownAndReport")
            startCountdownAndReport()
        }
    }

    /**
     * The wallpaper check applies only when the context implements IApp, and the pendant check
     * only when SpUtils.getCheckPlocy() is true; if neither finds a running component, this
     * returns false.
     */
    private fun wallpaperOrPendantLaunched(): Boolean {
        if (context is IApp) {
            if (context.getWallpaperApiActor().isWallpaperRunning()) {
                Alog.i(TAG, " wallpaper running")
                return true
            }
        }
        if (SpUtils.getCheckPlocy()) {
            if (ProcessUtil.isPendantRunning(context, SpUtils.getCheckPlocy())) {
                Alog.i(TAG, "pendant running")
                return true
            }
        } else {
            Alog.d(TAG, "privacy not agreed")
        }
        return false
    }

    private fun isUnlockedAndScreenOn(): Boolean {
        // A lit screen that still shows the lock screen is interactive but locked, so it fails
        // this check.
        return !keyguardManager.isDeviceLocked && powerManager.isInteractive
    }

    private fun startCountdownAndReport() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer thread. The timer is cancelled, ending that thread, and
                    // the field cleared after reporting, under the same lock, so that later calls are
                    // not blocked by a finished timer.
                    synchronized(this@AppLaunchStatsFixer) {
                        reportTodayRecordAndSave()
                        timer?.cancel()
                        timer = null
                    }
                }
            }, DELAY_IS_ALIVE)
        }
    }

    /**
     * do report today record, then
     * save today record
     */
    private fun reportTodayRecordAndSave() {
        Alog.d(TAG, "reportTodayRecordAndSave called")
        // The conditions are checked again after the delay, so a device locked or a component
        // stopped within those 3000 ms sends nothing and saves no date.
        if (isUnlockedAndScreenOn() && wallpaperOrPendantLaunched()) {
            Alog.d(TAG, "reportTodayRecordAndSave OplusTrack onCommon")
            try {
                val logParams: MutableMap<String, String> = mutableMapOf()
                //添加上报参数
                logParams["log_tag"] = EVENT_LOG_TAG
                logParams["event_id"] = CUSTOM_LAUNCH_EVENT_ID
                // 上报数据
                val json = JSONObject(logParams.toMap())
                TrackHelper.getInstance().trackRecord(json.toString())
            } catch (e: Exception) {
                Alog.e(TAG, "reportTodayRecordAndSave is $e")
            }
            // This sits outside the try block, so the day is marked as reported even when building
            // or sending the event threw, and there is no retry that day.
            saveTodayReportRecord()
        }
    }

    companion object {
        @JvmStatic
        fun saveTodayReportRecordIfNotExist() {
            if (!hasReportTodayRecord()) {
                Log.i(TAG, "saveTodayReportRecord NotExist: ")
                saveTodayReportRecord()
            }
        }

        /**
         * do save today report record
         */
        @JvmStatic
        fun saveTodayReportRecord() {
            val today = getToday()
            Alog.d(TAG, "reportTodayRecordAndSave: $today")
            SpUtils.setLastReportDay(today)
        }

        @JvmStatic
        private fun getToday(): String {
            // The pattern is two-digit year, month and day in the default time zone, so two times
            // match only on the same calendar day; a new formatter per call keeps the Timer thread
            // and callers from sharing one.
            val dataFormat = SimpleDateFormat("yyMMdd", Locale.ENGLISH)
            return dataFormat.format(Date())
        }

        /**
         * detect has report today record or not
         * @return   true : has report today record
         *           false : not report today record
         *
         * */
        @JvmStatic
        private fun hasReportTodayRecord(): Boolean {
            val today = getToday()
            Alog.d(TAG, "hasReportTodayRecord: $today")
            val lastReport = SpUtils.getLastReportDay()
            // Plain string equality, so any other stored value, including one from a later day,
            // counts as not reported.
            return today == lastReport
        }
    }


}
