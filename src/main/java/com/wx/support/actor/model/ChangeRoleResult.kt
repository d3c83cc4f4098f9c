/*
 * Holds the outcome of one role change; changed sits in the class body, so equals, hashCode, copy
 * and toString ignore it.
 */
package com.wx.support.actor.model

data class ChangeRoleResult(
        var roleId: Int = 0,
        var success: Boolean = false,
        var cancelled: Boolean = false,
        var tipMsg: String = "",
        var currentOrder: Int = 0,
        var isDailyChangeRollback: Boolean = false
) {
    var changed: Boolean = false
}
