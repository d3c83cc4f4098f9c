/*
 * Error callback object that logs a failure to forward SDK trial info.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

object SaveSdkTrialInfoErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.e(TAG, "trial:saveSdkTrialInfoAndStartTimer", p1)
    }
}
