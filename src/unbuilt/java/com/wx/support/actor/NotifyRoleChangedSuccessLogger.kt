/*
 * Success callback that logs the server's boolean reply to a role-change report, with role id and
 * type.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog

class NotifyRoleChangedSuccessLogger(private val roleId: Int, private val changeType: Int) :
        (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        Alog.i(TAG, "notifyRoleChanged: $p1 role=$roleId type=$changeType")
    }
}
