/*
 * Runs two watchdog timers for a fragment's web content on a main-looper Handler, driven by
 * lifecycle callbacks. onCreate logs a start message and arms a 40-second load timeout. Unless
 * stopTiming removes that timeout first, handleMessage posts the "web_view_loading_out" fragment
 * result with stage 12 and code -1. startBackTiming arms a 180-second timer that kills the whole
 * process, and onResume cancels it. onDestroy drops every pending message so nothing fires after
 * the owner is destroyed.
 */
package com.wx.desktop.bathmos.observer

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.core.log.util.LogUtil2

/**
 * des: 统计web start load resource开始加载到web加载中间的超时时间状态
 */
class BathMosCheckOutTimeObserver(private val fragment: Fragment) : DefaultLifecycleObserver,
    Handler.Callback {
    companion object {
        private const val TAG = "bath_mos"
        private const val WEB_TIME_OUT_STAGE = 12
        private const val FIRST_MSG_ID = 0x0
        private const val SECOND_MSG_ID = 0x1
        private const val THIRD_MSG_ID = 0x2
        /**
         * 40 * 1000 = 40,000 ms load timeout.
         */
        private const val SECOND_END_TIMING_TIME = (40 * 1000).toLong()
        /**
         * 180 * 1000 = 180,000 ms, that is three minutes in the background before the process is
         * killed.
         */
        private const val THIRD_END_TIMING_TIME = (180 * 1000).toLong()
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread. It is created
     * lazily on first use.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()!!, this)
    }

    private fun createMessage(what: Int): Message {
        val msg = Message.obtain()
        msg.what = what
        return msg
    }

    fun startBackTiming() {
        LogUtil2.info(TAG, "BathMosCheckOutTimeObserver startBackTiming")
        // Removing any pending message first keeps at most one back-timer queued, so each call
        // restarts the three-minute countdown instead of stacking timers.
        handler.removeMessages(THIRD_MSG_ID)
        handler.sendMessageDelayed(createMessage(THIRD_MSG_ID), THIRD_END_TIMING_TIME)
    }

    fun stopTiming() {
        LogUtil2.info(TAG, "BathMosCheckOutTimeObserver stopTiming")
        // Only the load timeout is cancelled here; a pending back-timer keeps running.
        handler.removeMessages(SECOND_MSG_ID)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            FIRST_MSG_ID -> {
                LogUtil2.info(TAG, "BathMosCheckOutTimeObserver handleMessage start timing")
            }
            SECOND_MSG_ID -> {
                LogUtil2.warn(TAG, "BathMosCheckOutTimeObserver handleMessage end timing")
                // setFragmentResult delivers this bundle to listeners registered for the same key
                // on the fragment's parent FragmentManager.
                fragment.setFragmentResult(
                    "web_view_loading_out",
                    bundleOf("type" to WEB_TIME_OUT_STAGE, "code" to -1, "msg" to "TIMEOUT_ERROR_TYPE")
                )
            }
            THIRD_MSG_ID -> {
                LogUtil2.info(TAG, "back time out")
                //回到后台，后台的webView 3分钟未响应，直接退出进程
                Process.killProcess(Process.myPid())
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        handler.sendMessage(createMessage(FIRST_MSG_ID))
        handler.sendMessageDelayed(createMessage(SECOND_MSG_ID), SECOND_END_TIMING_TIME)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Returning to the foreground cancels the pending process kill.
        handler.removeMessages(THIRD_MSG_ID)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil2.info(TAG, "BathMosCheckOutTimeObserver onDestroy")
        handler.removeMessages(FIRST_MSG_ID)
        handler.removeMessages(SECOND_MSG_ID)
        handler.removeMessages(THIRD_MSG_ID)
        // Passing null clears every message and callback on this handler, including anything the
        // three removals above missed.
        handler.removeCallbacksAndMessages(null)
    }
}
