/*
 * Error callback for a role-change confirmation: it sets the shared flag to false, then counts
 * down the latch, so the waiter sees a refusal.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PerformRoleChangeNotifyError(private val notifyResult: Ref.BooleanRef, private val notifyLatch: CountDownLatch) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.i(TAG, "performRoleChange: notifyServerSuccess ErrorMsg=${p1.message}")
        notifyResult.element = false
        notifyLatch.countDown()
    }
}
