/*
 * Success callback for a role-change confirmation: it stores the server's reply in the shared flag
 * before counting down the latch.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PerformRoleChangeNotifySuccess(private val notifyResult: Ref.BooleanRef, private val notifyLatch: CountDownLatch) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        Alog.i(TAG, "performRoleChange: notifyServerSuccess success $p1")
        notifyResult.element = p1
        notifyLatch.countDown()
    }
}
