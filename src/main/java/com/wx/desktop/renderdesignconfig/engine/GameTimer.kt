/*
 * Keeps a table of polled timers keyed by increasing ids and fires their callbacks when update()
 * runs after their end time. Nothing fires on its own: callers must call update() repeatedly, and
 * firing is only as prompt as those calls. One-shot timers are dropped after firing, and looping
 * ones are reset with the current time.
 */
package com.wx.desktop.renderdesignconfig.engine

import com.wx.desktop.renderdesignconfig.timer.IResultCallback
import java.util.concurrent.ConcurrentHashMap

class GameTimer {
    var id: Long = 0
    var datas = ConcurrentHashMap<Long, TimerParam>()
    var removeKeyList: MutableList<Long> = ArrayList()

    fun add(delay: Long, bLoop: Boolean, callback: IResultCallback): Long {
        val time = System.currentTimeMillis()
        val endTime = time + delay
        val param = TimerParam()
        param.delay = delay
        param.callback = callback
        param.isLoop = bLoop
        param.endTime = endTime
        // The pre-increment makes the first id 1. A timer added at 1000 ms with delay 500 ends at
        // 1500.
        datas[++id] = param
        return id
    }

    /**
     * 一次性定时
     */
    fun addOnce(delay: Long, callback: IResultCallback): Long {
        return add(delay, false, callback)
    }

    /**
     * 循环定时
     */
    fun addLoop(delay: Long, callback: IResultCallback): Long {
        return add(delay, true, callback)
    }

    fun remove(id: Long) {
        datas.remove(id)
    }

    fun clear() {
        datas.clear()
    }

    fun update() {
        removeKeyList.clear()
        val time = System.currentTimeMillis()
        for ((localID, value) in datas) {
            // The comparison is strict, so the 1500 timer fires on the first update after 1500 ms.
            if (value.endTime < time) {
                val callback = value.callback
                callback?.onSuccess()
                if (!value.isLoop) {
                    // Removal waits for the loop below; removeKeyList is cleared and reused on
                    // each call.
                    removeKeyList.add(localID)
                } else {
                    value.reset(time)
                }
            }
        }
        for (key in removeKeyList) {
            datas.remove(key)
        }
    }
}
