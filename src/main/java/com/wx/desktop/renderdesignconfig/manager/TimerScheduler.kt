/*
 * Runs delayed and repeating callbacks by polling. schedule stores a task with an absolute expiry
 * and returns a new id. update is called from outside on each tick and fires every task whose
 * expiry has passed.
 */
package com.wx.desktop.renderdesignconfig.manager

import app.timer.SuccessCallback
import java.util.concurrent.ConcurrentHashMap

class TimerScheduler {
    // 任务ID生成
    private var id: Long = 0
    private val tasks = ConcurrentHashMap<Long, ScheduledTask>()
    private val expiredIds = mutableListOf<Long>()

    /**
     * Ids start at 1 and rise by one per call. The expiry is the current wall-clock time plus the
     * interval.
     */
    fun schedule(interval: Long, isRepeat: Boolean, callback: SuccessCallback): Long {
        id++
        val task = ScheduledTask().apply {
            this.interval = interval
            this.callback = callback
            this.repeat = isRepeat
            this.expireTime = System.currentTimeMillis() + interval
        }

        tasks[id] = task

        return id
    }

    fun scheduleOnce(interval: Long, callback: SuccessCallback): Long {
        return schedule(interval, false, callback)
    }

    fun clear() {
        tasks.clear()
    }

    fun cancel(id: Long) {
        tasks.remove(id)
    }

    /**
     * One-shot tasks are collected and removed after the loop. A repeating task restarts from now:
     * with interval 100 and expiry 1000, a check at 1050 sets the next expiry to 1150.
     */
    fun update() {
        expiredIds.clear()

        val now = System.currentTimeMillis()

        for ((id, task) in tasks) {
            if (task.expireTime < now) {
                task.callback?.onSuccess()

                if (!task.repeat) {
                    expiredIds.add(id)
                } else {
                    task.resetExpireTime(now)
                }
            }
        }

        expiredIds.forEach {
            tasks.remove(it)
        }
    }
}
