/*
 * Role-change task built around a RoleChangePlan, reporting a separately settable roleId.
 */
package com.wx.support.appapi.rolechange

import com.wx.desktop.core.httpapi.model.RoleChangePlan

/**
 * A wrapper for [RoleChangePlan].
 */
class PlanChangeTask(
    val plan: RoleChangePlan
) : ChangeRoleTask() {

    var roleId = 0

    override fun getTaskRoleId(): Int {
        return roleId
    }

    override fun toString(): String = "roleId=$roleId, " + super.toString()

    /**
     * Equality and hash use only plan, so tasks whose roleId or success flags differ still compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanChangeTask) return false
        return plan == other.plan
    }

    override fun hashCode(): Int {
        return plan.hashCode()
    }
}
