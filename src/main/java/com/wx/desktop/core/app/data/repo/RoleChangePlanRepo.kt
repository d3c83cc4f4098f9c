/*
 * Declares storage for RoleChangePlan records: lookup of all, the latest or by type, save, delete,
 * and marking trial plans as alerted.
 */
package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.httpapi.model.RoleChangePlan

import io.reactivex.Completable

interface RoleChangePlanRepo {
    fun getAll():List<RoleChangePlan>?

    /** 查询最新的变更计划 */
    fun getLatest():RoleChangePlan?

    /** 查询到期的 月卡 或 体验卡 变装计划 */
    fun getLatestExpireChangePlan(): RoleChangePlan?

    fun findByType(type:Int):RoleChangePlan?

    fun deleteByType(type:Int)

    /**
     * Defaults updateStateChangeTs to false; the parameter is nullable, so null is accepted too.
     */
    fun saveOrUpdate(plan:RoleChangePlan, updateStateChangeTs:Boolean? = false)

    /**SDK 传入的 更新 当前绑定的 roleId roleVersion*/
    fun updateCurrentRoleBySdk(roleId:Int,roleVersion:Int)

    fun delete(plan: RoleChangePlan)

    fun deleteAll()

    fun updateTrialPlanRangeAlerted(from: Int, to: Int, alerted: Boolean): Completable

    fun updateTrialPlanRangeAlerted(jsonData: String, alerted: Boolean): Completable
}
