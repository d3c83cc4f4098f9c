/*
 * Success callback for the daily-change confirmation: it stores the reply, stamps
 * confirmServerChangeTs in milliseconds, and only then counts down the latch, so the waiter reads
 * a settled flag.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NotifyServerDailyChangeOkSuccess(
    private val serverConfirmSuccess: Ref.BooleanRef,
    private val impl: RoleChangeMgrImpl, private val notifyLatch: CountDownLatch
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        Alog.i(TAG, "notifyServerDailyChangeOk success $p1")
        serverConfirmSuccess.element = p1
        impl.confirmServerChangeTs = System.currentTimeMillis()
        notifyLatch.countDown()
    }
}
