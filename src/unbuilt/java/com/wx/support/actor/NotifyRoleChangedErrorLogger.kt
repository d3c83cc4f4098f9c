/*
 * Error callback that logs a failed role-change report along with the role id and change type.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

class NotifyRoleChangedErrorLogger(private val roleId: Int, private val changeType: Int) :
        (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Alog.e(TAG, "notifyRoleChanged: " + " role=$roleId type=$changeType error ", p1)
    }
}
