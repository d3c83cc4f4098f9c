/*
 * Holds one timer's deadline, interval, loop flag and callback; reset moves the deadline one
 * interval past the given time.
 */
package com.wx.desktop.renderdesignconfig.engine

import com.wx.desktop.renderdesignconfig.timer.IResultCallback

class TimerParam {
    var endTime: Long = 0

    var delay: Long = 0

    var isLoop: Boolean = false

    var callback: IResultCallback? = null

    /**重置定时器用于循环执行*/
    fun reset(systemTime: Long) {
        this.endTime = systemTime + this.delay
    }
}
