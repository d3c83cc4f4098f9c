/*
 * Watches a fragment's lifecycle and runs two timers on one main-thread Handler. A 40-second load
 * timeout posts a fragment result unless stopTiming cancels it first. A 3-minute background timer
 * kills the process unless onResume cancels it. Callers must call startBackTiming to arm that
 * second timer, and onDestroy drops all pending messages.
 */
package com.wx.desktop.bathmos.observer

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.arover.app.logger.Alog

class TimeoutObserver(private val fragment: Fragment) : DefaultLifecycleObserver, Handler.Callback {
    companion object {
        private const val TAG = "TimeoutObserver"
        private const val START_TIMING = 0
        private const val OUT_TIMING = 1
        private const val BACK_HOME = 2

        /**
         * 40,000 ms gives the page 40 seconds to load before the timeout result is sent.
         */
        private const val TIMING = 40000L
        /**
         * 180,000 ms is 3 minutes in the background before the process is killed.
         */
        private const val BACK_HOME_TIMING = 180_000L
    }

    /**
     * Passing this observer as the callback sends every timer message to handleMessage on the main
     * thread.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper(), this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        handler.sendMessage(getMessage(START_TIMING))
        handler.sendMessageDelayed(getMessage(OUT_TIMING), TIMING)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Returning to the foreground cancels a pending kill armed by startBackTiming.
        handler.removeMessages(BACK_HOME)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Alog.i(TAG, " onDestroy")
        handler.removeMessages(START_TIMING)
        handler.removeMessages(OUT_TIMING)
        handler.removeMessages(BACK_HOME)
        // Clearing all pending messages keeps a timeout result or process kill from firing after
        // the lifecycle ends.
        handler.removeCallbacksAndMessages(null)
    }

    fun stopTiming() {
        Alog.i(TAG, " stopTiming")
        handler.removeMessages(OUT_TIMING)
    }

    fun startBackTiming() {
        Alog.i(TAG, " startBackTiming")
        // Dropping any earlier BACK_HOME message leaves one pending kill, so each call restarts
        // the full 3-minute window.
        handler.removeMessages(BACK_HOME)
        handler.sendMessageDelayed(getMessage(BACK_HOME), BACK_HOME_TIMING)
    }

    private fun getMessage(messageType: Int) = Message.obtain().also { it.what = messageType }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            START_TIMING -> {
                Alog.i(TAG, " handleMessage start timing")
            }
            OUT_TIMING -> {
                Alog.w(TAG, " handleMessage end timing")
                val data = pairData(12, -1, "TIMEOUT_ERROR_TYPE")
                // Listeners registered for this key on the parent fragment manager receive the
                // bundle.
                fragment.setFragmentResult("web_view_loading_out", bundleOf(*data))
            }
            BACK_HOME -> {
                // Kills the process after staying in the background too long
                Alog.i(TAG, "back time out")
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }

        // Returning false also runs the Handler's own handleMessage, which does nothing for this
        // plain Handler.
        return false
    }



}
