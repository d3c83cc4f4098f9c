/*
 * Manages role change plans and role versions: the two request methods return RxJava Completables
 * that signal only completion or failure, while the rest return results or act directly.
 */
package com.wx.desktop.core.app.role

import com.wx.desktop.core.httpapi.model.RoleChangePlan

interface RoleChangeRepository {

    fun requestRoleChangePlan(
        machineId: String,
        forceCheck: Boolean
    ) : io.reactivex.Completable

    fun requestRoleUpdate(roleId: Int, roleVersion: Int, rebooterServer: Boolean): io.reactivex.Completable

    fun updateRoleVersion(roleId: Int, roleVersion: Int)

    fun getCurrentPlan(): RoleChangePlan?

    fun delete(plan: RoleChangePlan)

    fun getPlanById(id: Int): RoleChangePlan?

    fun removePlan(id: Int)

    fun saveOrUpdate(plan: RoleChangePlan, updateInfo: Boolean? = false)

    fun getPendingPlan(): RoleChangePlan?
}
