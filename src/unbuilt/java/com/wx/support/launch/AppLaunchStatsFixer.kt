/*
 * Sends at most one custom launch record per day while the host (a running wallpaper or the
 * pendant process) is up and the user is actively using the unlocked device. A check from onStart
 * or checkLaunchStats starts a three-second timer, and when it fires both conditions are checked
 * again before the record is tracked and today's date saved, so a brief presence does not count.
 * The day is stored as a yyMMdd string; onFinish cancels any pending timer.
 */
package com.wx.support.launch

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import android.util.Log
import com.wx.desktop.api.app.AppCallback
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.utils.ProcessUtil2
import common.core.log.util.LogUtil2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

internal class AppLaunchStatsFixer(val context: Context) : AppCallback {
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * Non-null while a countdown is pending; it guards against starting a second timer.
     */
    private var countdownTimer: Timer? = null

    private fun fixLaunchStats() {
        if (countdownTimer != null) {
            LogUtil2.debug("AppLaunchStatsFixer", "doFixLogic: timer is running..")
            return
        }
        if (hasReportTodayRecord()) {
            LogUtil2.debug("AppLaunchStatsFixer", "doFixLogic: hasReportToday return")
            return
        }
        if (isHostAppRunning() && isUserPresent()) {
            LogUtil2.debug("AppLaunchStatsFixer", "doFixLogic: startCountdownAndReport")
            startCountdownAndReport()
            return
        }
    }

    private fun isUserPresent(): Boolean {
        // Both must hold: the device is not locked and the screen is interactive.
        return !keyguardManager.isDeviceLocked() && powerManager.isInteractive()
    }

    private fun startCountdownAndReport() {
        countdownTimer = Timer()
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Cleared before reporting so a later check can schedule again; nothing is retried
                // if the conditions fail when the timer fires.
                countdownTimer?.cancel()
                countdownTimer = null
                reportTodayRecordAndSave()
            }
        }, 3000)
    }

    private fun isHostAppRunning(): Boolean {
        if (context is AppProvider) {
            if (context.getWallpaperController().isRunning()) {
                LogUtil2.info("AppLaunchStatsFixer", " wallpaper running")
                return true
            }
        }

        // The pendant process is consulted only when the policy flag is set; otherwise only a
        // running wallpaper counts.
        if (SpUtils.isCheckPolicy()) {
            if (ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy())) {
                LogUtil2.info("AppLaunchStatsFixer", "pendant running")
                return true
            }
        } else {
            LogUtil2.debug("AppLaunchStatsFixer", "privacy not agreed")
        }
        return false
    }

    private fun reportTodayRecordAndSave() {
        LogUtil2.debug("AppLaunchStatsFixer", "reportTodayRecordAndSave called")
        // Conditions are checked again after the delay; if either fails, nothing is tracked or
        // saved, so today stays unreported.
        if (!isUserPresent()) return
        if (!isHostAppRunning()) return
        LogUtil2.debug("AppLaunchStatsFixer", "reportTodayRecordAndSave OplusTrack onCommon")
        try {
            val map = mutableMapOf<String, String>()
            map.put("log_tag", "1105001")
            map.put("event_id", "bg_app_custom_launch")
            val json = JSONObject(map.toMap())
            TrackHelper.getInstance().trackRecord(json.toString())
        } catch (e: Exception) {
            LogUtil2.error("AppLaunchStatsFixer", "reportTodayRecordAndSave is " + e)
        }
        // Saved even when tracking throws, so a failed send is not retried on the same day.
        saveTodayRecord()
    }

    override fun onStart() {
        fixLaunchStats()
    }

    override fun onFinish() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    fun checkLaunchStats() {
        fixLaunchStats()
    }

    companion object {
        private fun todayDateString(): String {
            val format = SimpleDateFormat("yyMMdd", Locale.ENGLISH)
            return format.format(Date())
        }

        private fun hasReportTodayRecord(): Boolean {
            val todayDate: String = todayDateString()
            LogUtil2.debug("AppLaunchStatsFixer", "hasReportTodayRecord: $todayDate")
            val lastReportDay: String = SpUtils.getLastReportDay()
            // Plain string equality against today's six-digit date string.
            return todayDate.equals(lastReportDay)
        }

        fun saveTodayRecord() {
            val todayDate: String = todayDateString()
            LogUtil2.debug("AppLaunchStatsFixer", "reportTodayRecordAndSave: $todayDate")
            SpUtils.setLastReportDay(todayDate)
        }

        @JvmStatic
        fun saveTodayReportRecord() {
            if (!hasReportTodayRecord()) {
                Log.i("AppLaunchStatsFixer", "saveTodayReportRecord NotExist: ")
                saveTodayRecord()
            }
        }
    }
}
