/*
 * Wraps a RoleChangePlan as a change-role task. roleId starts at zero and callers assign it after
 * construction.
 */
package com.wx.support.actor.model

import com.wx.desktop.core.httpapi.model.RoleChangePlan

data class ServerChangeRoleTask(
        val plan:RoleChangePlan

) : ChangeRoleTask() {
    var roleId = 0

    override val taskRoleId: Int
        get() = roleId

    fun isDailyRoleRotation() : Boolean = plan.changeType == RoleChangePlan.TYPE_DAILY_ROTATION

    override fun toString(): String {
        return "roleId=$roleId, ${super.toString()}"
    }

    /**
     * Equality and hash depend on the plan alone, so two tasks for the same plan match even when
     * their roleId or result state differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerChangeRoleTask) return false

        if (plan != other.plan) return false

        return true
    }

    override fun hashCode(): Int {
        return plan.hashCode()
    }
}
