/*
 * Holds one timer entry: its callback, interval, repeat flag and absolute expiry, which
 * resetExpireTime moves to now plus interval.
 */
package com.wx.desktop.renderdesignconfig.manager

import app.timer.SuccessCallback

class ScheduledTask {
    var interval: Long = 0
    var callback: SuccessCallback? = null
    var repeat: Boolean = false
    var expireTime: Long = 0

    fun resetExpireTime(now: Long) {
        expireTime = now + interval
    }
}
