/*
 * Error callback for the daily-change confirmation: it clears the shared flag, then counts down
 * the latch, so the waiting thread reads false.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NotifyServerDailyChangeOkError(private val serverConfirmSuccess: Ref.BooleanRef, private val notifyLatch: CountDownLatch ) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.i(TAG ,"notifyServerDailyChangeOk ErrorMsg=${p1.message}")
        serverConfirmSuccess.element = false
        notifyLatch.countDown()
    }
}
