/*
 * Error callback object that logs a trial-loading failure together with its throwable.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

object LoadRoleTrialErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.e(TAG, "loadRoleTrial", p1)
    }
}
