/*
 * Persists role change plans as JSON in preferences. The trial plan (changeType 4) lives alone
 * under its own key, while all other plans share one list under another key. Every read goes
 * through loadAllPlans, and writers load the list, replace or drop entries and write the whole
 * list back, removing the key once it would be empty. saveOrUpdate, getPlanById, removePlan and
 * delete are synchronized on the instance so these read-modify-write cycles do not interleave. The
 * Completable and scheduler entry points funnel into saveOrUpdate, either to flip an alert flag on
 * a trial time range or to install a new current role into the type 2 plan.
 */
package com.wx.support.roleplan

import com.google.gson.Gson
import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.app.role.RoleChangeRepository
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.PreferenceUtil
import common.core.log.util.LogUtil2
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.security.InvalidParameterException
import org.json.JSONException

class RoleChangePlanRepoImpl : RoleChangeRepository {
    /**
     * Parses the JSON into a time range and delegates to requestRoleUpdate; a JSONException during
     * parsing becomes an error Completable instead of a thrown exception.
     */
    override fun requestRoleChangePlan(
        jsonData: String,
        stateChange: Boolean
    ): Completable {
        // json -> RoleTrialAlertTimeRange -> call requestRoleUpdate
        val trial = try {
            Gson().fromJson(jsonData, RoleTrialAlertTimeRange::class.java)
        } catch (e: JSONException) {
            LogUtil2.e(
                TAG,
                "updateTrialPlanRangeAlerted: ",
                e
            )
            return Completable.error(
                InvalidParameterException("json no from and to data")
            )
        }
        return requestRoleUpdate(trial.from, trial.to, stateChange)
    }

    /**
     * Nothing happens until the Completable is subscribed, and the update then runs on the
     * subscriber's thread.
     */
    override fun requestRoleUpdate(
        from: Int,
        to: Int,
        stateChs: Boolean
    ): Completable =
        Completable.fromRunnable {
            updateTrialPlanRangeAlerted2(from, to, stateChs, this)
        }

    /**
     * Fire-and-forget: the update runs on the RxJava IO scheduler, and the caller gets no result
     * or error.
     */
    override fun updateRoleVersion(
        roleId: Int,
        version: Int
    ) {
        Schedulers.io().scheduleDirect {
            updateCurrentRoleBySdk(this, roleId, version)
        }
    }

    /**
     * Picks the plan with the smallest timeLeft across all types. With timeLeft 500, 200 and 200,
     * the first 200 wins because the comparison is strict. A plan whose timeLeft equals
     * Long.MAX_VALUE is never chosen, so a non-empty list can still yield null.
     */
    override fun getCurrentPlan(): RoleChangePlan? {
        // return current plan, may return null
        val allPlans = loadAllPlans()
        if (allPlans.isEmpty()) {
            return null
        }
        var current: RoleChangePlan? = null
        var minTimeLeft = Long.MAX_VALUE
        for (item in allPlans) {
            if (item.timeLeft < minTimeLeft) {
                current = item
                minTimeLeft = item.timeLeft
            }
        }
        return current
    }

    @Synchronized
    override fun saveOrUpdate(
        plan: RoleChangePlan,
        stateChanged: Boolean?
    ) {
        // update roles && stateChg
        val changeType = plan.changeType
        // Trial plans bypass the shared list and its timestamp handling and simply overwrite the
        // single trial entry.
        if (changeType == 4) {
            // special case for TYPE_ROLE_TRIAL
            LogUtil2.d(
                TAG,
                "saveOrUpdate: TYPE_ROLE_TRIAL " + plan.roleTrailInfo
            )
            PreferenceUtil.putString(
                KEY_ROLE_TRIAL,
                Gson().toJson(plan)
            )
            return
        }
        val allPlansRaw = loadAllPlans()
        LogUtil2.d(TAG,"saveOrUpdate: size=${allPlansRaw.size} updateStateChangeTs=${stateChanged}")
        // 处理切换时间戳stateChangedTs: 切换时间/开启状态未改变 保持时间戳不更新
        val exitType =
            allPlansRaw.filter { it.changeType == plan.changeType }
        // stateChangedTs carries over only when a plan of the same changeType exists with the same
        // dailyChangeTime and dailyEnabled and the caller did not pass true; a null flag counts as
        // false. A new plan, a changed time or toggle, or stateChanged true stamps the current
        // time.
        if ( exitType.isNotEmpty() && exitType[0].dailyChangeTime == plan.dailyChangeTime &&
            exitType[0].dailyEnabled == plan.dailyEnabled && stateChanged != true) {
            plan.stateChangedTs = exitType[0].stateChangedTs
        } else {
            // 更新stateChangedTs到当前时间戳：plan新增或切换时间 状态开启/关闭将会触发
            plan.stateChangedTs = System.currentTimeMillis()
            LogUtil2.i(TAG, "saveOrUpdate: update stateChangedTs =${plan.stateChangedTs} ")
        }

        // Drops every stored plan that sameType matches and appends the new one, so the updated
        // plan always ends up last in the stored order.
        val merged = allPlansRaw
            .filterNot { it.sameType(plan) }
            .toMutableList()
            .also { it.add(plan) }

        val json = Gson().toJson(merged)
        PreferenceUtil.putString(KEY_ROLES, json)
    }

    /**
     * Uses the same minimum-timeLeft search as getCurrentPlan, but plans of changeType 2 are never
     * candidates.
     */
    override fun getPendingPlan(): RoleChangePlan? {
        // get recently role change plan, skipping plans of type 2
        val allPlans = loadAllPlans()
        if (allPlans.isEmpty()) {
            return null
        }
        var pending: RoleChangePlan? = null
        var minTimeLeft = Long.MAX_VALUE
        for (item in allPlans) {
            if (item.changeType == 2) {
                continue
            }
            if (item.timeLeft < minTimeLeft) {
                pending = item
                minTimeLeft = item.timeLeft
            }
        }
        return pending
    }

    @Synchronized
    override fun getPlanById(changeType: Int): RoleChangePlan? {
        if (changeType == 4) {
            // No stored trial entry gives null.
            val confRoleTrial = PreferenceUtil.getString(KEY_ROLE_TRIAL, null) ?: return null
            return Gson().fromJson(confRoleTrial, RoleChangePlan::class.java)
        }
        val allPlans = loadAllPlans()
        LogUtil2.d(
            TAG, "findByType --> " + GsonUtil2.toJsonOrNull(allPlans)
        )
        // Returns the first stored plan of that type; any later duplicates are ignored.
        return allPlans.firstOrNull { it.changeType == changeType }
    }

    @Synchronized
    override fun removePlan(changeType: Int) {
        LogUtil2.i(TAG, "deleteByType: $changeType")
        if (changeType == 4) {
            PreferenceUtil.remove(KEY_ROLE_TRIAL)
            return
        }
        val filteredList = loadAllPlans().filter { it.changeType != changeType }//过滤掉无需删除的plan
        // Removing the key when nothing remains lets loadAllPlans return an empty list through its
        // missing-key path.
        if (filteredList.isEmpty()) {
            PreferenceUtil.remove(KEY_ROLES)
        } else {
            val json = Gson().toJson(filteredList)
            PreferenceUtil.putString(KEY_ROLES, json)
        }
    }

    /**
     * Not synchronized itself; the callers that modify the list hold the instance lock. A missing
     * key and a null parse result both give an empty list.
     */
    @Throws(CodedException::class)
    fun loadAllPlans(): List<RoleChangePlan> {
        // parse from stored json
        val confRoles = PreferenceUtil.getString(KEY_ROLES, null) ?: return emptyList()
        val type = RoleChangePlanListType().type
        return GsonUtil.StringToType<List<RoleChangePlan>>(
            confRoles,
            type
        ) ?: emptyList()
    }

    @Synchronized
    override fun delete(plan: RoleChangePlan) {
        val type = plan.changeType
        if (type == 4) {
            PreferenceUtil.remove(KEY_ROLE_TRIAL)
            return
        }
        LogUtil2.i(TAG, "delete: $type")
        // Unlike removePlan, which matches on changeType, this drops entries by sameType against
        // the given plan.
        val filteredList = loadAllPlans().filterNot { it.sameType(plan) }//过滤掉无需删除的plan
        if (filteredList.isEmpty()) {
            PreferenceUtil.remove(KEY_ROLES)
        } else {
            val json = Gson().toJson(filteredList)
            PreferenceUtil.putString(KEY_ROLES, json)
        }
    }

    private fun updateTrialPlanRangeAlerted2(
        from: Int,
        to: Int,
        alerted: Boolean,
        roleChangePlanRepoImpl: RoleChangePlanRepoImpl
    ) {
        // internal to support function requestRoleUpdate
        LogUtil2.d(
            TAG,"updateTrialPlanRangeAlerted() called with: from = $from, to = $to, alerted = $alerted"
        )
        // Needs both a stored trial plan and its time list; otherwise it returns without writing.
        val trialRawPlan = roleChangePlanRepoImpl.getPlanById(4) ?: return
        val timeRanges = trialRawPlan.roleTrailInfo?.times ?: return
        var jsonChanged = false

        // Only the first range whose from and to both match is changed. With ranges (8,10) and
        // (14,16), from 14 to 16 updates the second; if no range matches, nothing is saved.
        for (range in timeRanges) {
            if (range.from == from && range.to == to) {
                range.alerted = alerted
                jsonChanged = true
                break
            }
        }
        if (jsonChanged) {
            roleChangePlanRepoImpl.saveOrUpdate(trialRawPlan)
        }
    }

    private fun updateCurrentRoleBySdk(
        roleChangePlanRepoImpl: RoleChangePlanRepoImpl,
        roleId: Int, roleVersion: Int
    ) {
        // SDK 更新当前角色信息到存储
        val plan = roleChangePlanRepoImpl.getPlanById(2)
        val dayPlans = plan?.dailyRoles
        // Only a type 2 plan with a non-empty dailyRoles list is updated; otherwise the plan is
        // logged and nothing is written.
        if (plan == null || dayPlans.isNullOrEmpty()) {
            LogUtil2.w(TAG, "updateCurrentRoleBySdk-->" + plan?.toString())
            return
        }
        var b = false
        // The first role with order 1 takes the new id and version, and its leftTime becomes -1.
        for (role in dayPlans) {
            if (role.order == 1) {
                role.roleID = roleId
                b = true
                role.res1Version = roleVersion
                role.leftTime = -1
                LogUtil2.i(TAG, "[SdkApi] updateCurrentRoleBySdk: $roleId $roleVersion")
                break
            }
        }
        // save back
        if (b) {
            // The write goes through the app's shared plan repository rather than this instance,
            // and happens only when an order-1 role was found.
            ContextUtil.getApp().roleChangePlanRepo.saveOrUpdate(plan)
        }
    }

    companion object {
        private const val TAG = "RoleChange:PlanRepo"
        private const val KEY_ROLES = "RoleChgPlanRepoImpl_roles"
        private const val KEY_ROLE_TRIAL = "RoleChgPlanRepoImpl_role_trial"
    }
}
