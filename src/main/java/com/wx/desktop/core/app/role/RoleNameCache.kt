/*
 * Writes and removes by server id string, but reads by Int roleId.
 */
package com.wx.desktop.core.app.role

interface RoleNameCache {

    fun putRoleName(roleServerId: String)

    fun getRoleName(roleId: Int): String?

    fun removeRoleName(roleServerId: String)
}
