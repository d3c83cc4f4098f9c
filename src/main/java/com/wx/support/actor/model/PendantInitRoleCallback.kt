/*
 * Lets pendant code report the role it was set up with and whether its role change succeeded.
 */
package com.wx.support.actor.model

interface PendantInitRoleCallback {

    fun onInit(roleId: Int)

    fun isPendantChangeRoleSuccess(): Boolean
}
