/*
 * Error callback object that logs a failed trial role restore.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

object RestoreRoleErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.e(TAG, "recoverRole", p1)
    }
}
