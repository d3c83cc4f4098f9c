/*
 * Error callback object that logs a failure to record the wallpaper switch time.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

object UpdateWallpaperStateChangeTsErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.e(TAG, "updateWallpaperStateChangeTs: ", p1)
    }
}
