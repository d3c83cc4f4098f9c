/*
 * Result callback object that logs the ApiResult returned for forwarded SDK trial info.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import com.wx.desktop.api.ipc.ApiResult

object SaveSdkTrialInfoResultLogger : (ApiResult) -> Unit {
    override fun invoke(p1: ApiResult) {
        Alog.i(TAG, "trial:saveSdkTrialInfoAndStartTimer:$p1")
    }
}
