/*
 * Error callback object that logs a failure to re-save the daily plan.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

object OnBathmosSetNewRoleErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.e(TAG, "onBathmosSetNewRole: ", p1)
    }
}
