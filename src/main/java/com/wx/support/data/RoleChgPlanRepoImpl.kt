/*
 * Persists role change plans as JSON in preferences. The trial plan (change type 4) is kept under
 * its own key and every other plan in one shared list. Reads decode that list with Gson on each
 * call, and writes rebuild and rewrite it whole; the mutating methods and the type lookup hold the
 * instance lock. saveOrUpdate keeps a plan's stateChangedTs unless its daily time or daily flag
 * changed or the caller forces a refresh. The trial-range and SDK update methods load a plan, edit
 * it in place and save it back.
 */
package com.wx.support.data

import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.PreferenceUtil

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.security.InvalidParameterException

import org.json.JSONException

private const val TAG = "RoleChange:PlanRepo"
private const val ROLE_TRIAL_CHANGE_PLAN = "RoleChgPlanRepoImpl_role_trial"
private const val ALL_ROLE_CHANGE_PLAN = "RoleChgPlanRepoImpl_roles"
private const val DEBUG = false

class RoleChgPlanRepoImpl : RoleChangePlanRepo {
    @Throws(CodedException::class)
    override fun getAll(): List<RoleChangePlan> {
        val json = PreferenceUtil.getString("RoleChgPlanRepoImpl_roles", null)
                ?: return emptyList()
        val typeToken = object : TypeToken<List<RoleChangePlan>>() {}.type
        return GsonUtil.fromJsonWithType<List<RoleChangePlan>>(json, typeToken) ?: emptyList()
    }

    override fun getLatest(): RoleChangePlan? {
        // Plans whose timeLeft is Long.MAX_VALUE are skipped. For example, timeLeft values 500,
        // 200 and MAX give the 200 plan, and the result is null if all are MAX or nothing is
        // stored.
        return getAll().takeIf { it.isNotEmpty() }?.run {
            filter { it.timeLeft < Long.MAX_VALUE }.minByOrNull { it.timeLeft }
        }
    }

    override fun getLatestExpireChangePlan(): RoleChangePlan? {
        // Same selection as getLatest, but plans of change type 2 are also left out.
        return getAll().takeIf { it.isNotEmpty() }?.run {
            filter { it.changeType != 2 && it.timeLeft < Long.MAX_VALUE }
                    .minByOrNull { it.timeLeft }
        }
    }

    @Synchronized
    override fun saveOrUpdate(plan: RoleChangePlan, updateStateChangeTs: Boolean?) {
        // role trial plans are stored separately from the other plans
        if (plan.changeType == 4) {
            Alog.d("RoleChange:PlanRepo", "saveOrUpdate: TYPE_ROLE_TRIAL ${plan.roleTrailInfo}")
            // The trial plan skips the stateChangedTs handling and overwrites any stored trial
            // plan.
            PreferenceUtil.putString("RoleChgPlanRepoImpl_role_trial", Gson().toJson(plan))
            return
        }
        val roles = getAll()

        Alog.d("RoleChange:PlanRepo", "saveOrUpdate: size=${roles.size} updateStateChangeTs=$updateStateChangeTs")

        // The old timestamp is kept only when the first stored plan of this change type has the
        // same daily time and daily flag and updateStateChangeTs is not true, with null counting
        // as not true. Flipping dailyEnabled, for example, stamps the current time.
        var savedData: List<RoleChangePlan> = roles.filter { it.changeType == plan.changeType }
        if (savedData.isNotEmpty() && savedData[0].dailyChangeTime == plan.dailyChangeTime && savedData[0].dailyEnabled == plan.dailyEnabled && updateStateChangeTs != true) {
            plan.stateChangedTs = savedData[0].stateChangedTs
        } else {
            plan.stateChangedTs = System.currentTimeMillis()

            Alog.i("RoleChange:PlanRepo", "saveOrUpdate: update stateChangedTs =${plan.stateChangedTs} ")
        }

        // Stored plans that sameType reports as matching are dropped, and the new plan is appended
        // at the end of the list.
        savedData = roles.filter { !it.sameType(plan) }.toMutableList().apply {
            add(plan)
        }
        PreferenceUtil.putString("RoleChgPlanRepoImpl_roles", Gson().toJson(savedData))
    }

    @Synchronized
    override fun delete(plan: RoleChangePlan) {
        if (plan.changeType == 4) {
            PreferenceUtil.remove("RoleChgPlanRepoImpl_role_trial")
            return
        }
        Alog.i("RoleChange:PlanRepo", "delete: ${plan.changeType}")
        val roles = getAll()
        val savedData = roles.filter { !it.sameType(plan) }
        // Removing the last plan deletes the key instead of saving an empty array, so getAll later
        // takes its no-data path.
        if (savedData.isEmpty()) {
            PreferenceUtil.remove("RoleChgPlanRepoImpl_roles")
        } else {
            PreferenceUtil.putString("RoleChgPlanRepoImpl_roles", Gson().toJson(savedData))
        }
    }

    @Synchronized
    override fun deleteAll() {
        Alog.i("RoleChange:PlanRepo", "deleteAll")
        PreferenceUtil.remove("RoleChgPlanRepoImpl_roles")
        PreferenceUtil.remove("RoleChgPlanRepoImpl_role_trial")
    }

    @Synchronized
    override fun deleteByType(type: Int) {
        Alog.i("RoleChange:PlanRepo", "deleteByType: $type")
        if (type == 4) {
            PreferenceUtil.remove("RoleChgPlanRepoImpl_role_trial")
            return
        }
        val roles = getAll()
        // Unlike delete, matching here is by plain changeType equality.
        val savedData = roles.filter { it.changeType != type }
        if (savedData.isEmpty()) {
            PreferenceUtil.remove("RoleChgPlanRepoImpl_roles")
        } else {
            PreferenceUtil.putString("RoleChgPlanRepoImpl_roles", Gson().toJson(savedData))
        }
    }

    @Synchronized
    override fun findByType(type: Int): RoleChangePlan? {
        // Type 4 reads the trial key. Any other type returns the first plan in the stored list
        // with that change type, or null.
        if (type == 4) {
            val cache =
                    PreferenceUtil.getString("RoleChgPlanRepoImpl_role_trial", null)
                            ?: return null
            return Gson().fromJson(cache, RoleChangePlan::class.java)
        }

        val roles = getAll()
        Alog.d("RoleChange:PlanRepo", "findByType --> " + GsonUtil.toJson(roles, ""))
        val filtered = roles.filter { it.changeType == type }
        return if (filtered.isEmpty()) null else filtered[0]
    }

    override fun updateTrialPlanRangeAlerted(from: Int, to: Int, alerted: Boolean): Completable {
        // The work runs only when the returned Completable is subscribed, on whatever scheduler
        // the subscriber uses.
        return Completable.fromRunnable {
            Alog.d("RoleChange:PlanRepo", "updateTrialPlanRangeAlerted() called with: from = $from, to = $to, alerted = $alerted")
            val trialPlan = findByType(4)
            // A missing trial plan, missing info or empty range list completes without change,
            // which lets the non-null assertion below hold.
            if (trialPlan?.roleTrailInfo?.times.isNullOrEmpty()) {
                return@fromRunnable
            }
            var changed = false
            for (range in trialPlan!!.roleTrailInfo.times) {

                // Only the first range matching both from and to exactly is updated. If no range
                // matches, nothing is saved.
                if (range.from == from && range.to == to) {
                    range.alerted = alerted
                    changed = true
                    break
                }
            }
            if (changed) {
                // This goes through the type 4 branch of saveOrUpdate, replacing the stored trial
                // plan.
                saveOrUpdate(trialPlan)
            }
        }
    }

    override fun updateTrialPlanRangeAlerted(jsonData: String, alerted: Boolean): Completable {
        // A JSONException becomes a failed Completable carrying InvalidParameterException instead
        // of being thrown to the caller.
        return try {
            Gson().fromJson(jsonData, RoleTrialAlertTimeRange::class.java)
                    .let { updateTrialPlanRangeAlerted(it.from, it.to, alerted) }
        } catch (err: JSONException) {
            Alog.e("RoleChange:PlanRepo", "updateTrialPlanRangeAlerted: ", err)
            Completable.error(InvalidParameterException("json no from and to data"))
        }

    }

    override fun updateCurrentRoleBySdk(roleId:Int,roleVersion:Int){
        // Runs on the RxJava io scheduler and returns at once, so callers cannot wait for or
        // observe the update.
        Schedulers.io().scheduleDirect {
            val plan = findByType(2)
            // Only logs when there is no type 2 plan or it has no daily roles.
            if (plan == null || plan.dailyRoles==null || plan.dailyRoles.isEmpty()){
                Alog.w("RoleChange:PlanRepo", "updateCurrentRoleBySdk-->${plan?.toString()}")
                return@scheduleDirect
            }
            for (detail in plan.dailyRoles) {
                // Only the first entry with order 1 gets the SDK role and version and a leftTime
                // of -1 before the plan is saved. If no entry has order 1, nothing is saved.
                if (detail.order==1) {
                    detail.roleID=roleId
                    detail.res1Version=roleVersion
                    detail.leftTime=-1
                    Alog.i("RoleChange:PlanRepo", "[SdkApi] updateCurrentRoleBySdk: $roleId $roleVersion")
                    // The save goes through the app-wide role change repository from ContextUtil,
                    // not directly through this instance.
                    ContextUtil.getApp().roleChangeRepository.saveOrUpdate(plan)
                    break
                }
            }
        }
    }
}
