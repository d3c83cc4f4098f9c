/*
 * Contract for a target that reports readiness and accepts integer states.
 */
package com.wx.support.appapi.rolechange

interface RoleChangeTarget {
    fun isTargetReady(): Boolean
    fun setTargetState(state: Int)
}
