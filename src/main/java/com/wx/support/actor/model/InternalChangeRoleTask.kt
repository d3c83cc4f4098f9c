/*
 * A change-role task with no listener whose role id is always zero.
 */
package com.wx.support.actor.model

class InternalChangeRoleTask : ChangeRoleTask() {
    override val taskRoleId: Int
        get() = 0
}
