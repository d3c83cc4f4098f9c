/*
 * Builds a RoleTrialInfo with an expiry time from a trial request and passes it as JSON to the
 * role manager, which saves it and starts a timer. The trial length comes from a transmission
 * config JSON whose "/out/roleRes" entry is itself a JSON string. That string holds tryTime in
 * minutes or tryDay in days, plus optional tryDialogTime alert ranges. Minute and day trials take
 * the same path, while any other type only stores a role id through SpUtils.
 */
package com.wx.desktop.common.util2

import com.google.gson.reflect.TypeToken
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.RoleTrialInfo
import com.wx.desktop.core.httpapi.model.RoleDetail
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.TextUtil
import common.core.log.util.LogUtil2
import org.json.JSONException
import org.json.JSONObject

/**
 * Desciption ：角色试用当前角色试用是否有配置。
 */
object TrialUtil {
    private const val TAG = "SDKTrasParamsUtil"
    private class TrialRangeTypeToken :
        TypeToken<List<RoleTrialAlertTimeRange?>?>()

    fun getRoleId() = SpUtils.getLastRoleId()

    /**
     * Returns 1 unless tryDay is positive, and fills roleTrialInfo.times from tryDialogTime as a
     * side effect. A JSONException is logged and leaves the default; this covers malformed JSON or
     * a missing "/out/roleRes" or "tryDay".
     */
    fun getTrialDaysFromConfig(
        transmissionConfig: String?,
        roleTrialInfo: RoleTrialInfo
    ): Long {
        var days: Long = 1
        LogUtil2.logDebug(TAG, "transmissionConfig字段数据：$transmissionConfig")
        if (!TextUtil.isEmpty(transmissionConfig)) {
            try {
                val roleInfo = JSONObject(
                    transmissionConfig
                ).getString("/out/roleRes")
                if (!TextUtil.isEmpty(roleInfo)) {
                    val outRoleResObj = JSONObject(roleInfo)
                    // tryDay is read before tryDialogTime, so a missing tryDay throws before the
                    // ranges are read and times stays unset.
                    val tryDay = outRoleResObj.getLong("tryDay")
                    if (tryDay > 0) {
                        days = tryDay
                    }
                    if (outRoleResObj.has("tryDialogTime")) {
                        // tryDialogTime is stored as a string and is parsed by Gson into a list of
                        // ranges.
                        val ranges: MutableList<RoleTrialAlertTimeRange>? = com.google.gson.Gson().fromJson(
                            outRoleResObj.getString("tryDialogTime"),
                            (TrialRangeTypeToken().getType())
                        )
                        roleTrialInfo.times=(ranges)
                        LogUtil2.logDebug(TAG, "rangeTime:$ranges")
                    }
                }
            } catch (e: JSONException) {
                LogUtil2.logThrowable(TAG, e)
            }
        }
        return days
    }

    /**
     * Defaults to 5 minutes; a zero or negative tryTime, or any JSONException, keeps the default.
     */
    fun getTryTimeFromConfig(transmissionConfig: String?): Long {
        var time: Long = 5
        LogUtil2.logDebug(TAG, "transmissionConfig字段数据：$transmissionConfig")
        if (!TextUtil.isEmpty(transmissionConfig)) {
            try {
                val roleInfo =
                    JSONObject(transmissionConfig).getString("/out/roleRes")
                if (!TextUtil.isEmpty(roleInfo)) {
                    val outRoleResObj = JSONObject(roleInfo)
                    val tryTime = outRoleResObj.getLong("tryTime")
                    if (tryTime > 0) {
                        time = tryTime
                    }
                }
            } catch (e: JSONException) {
                LogUtil2.logThrowable(TAG, e)
            }
        }
        return time
    }

    /**
     * 角色试用信息处理
     *
     * @param tryType 试用角色的类型
     * @param handleParams HandleParams类型天关的内容
     */
    fun handleRoleTrial(
        roleId: Int,
        tryType: Int?,
        handleParams: Any?
    ) {
        val roleTrialInfo = RoleTrialInfo()
        roleTrialInfo.roleId = (roleId)
        if (tryType != null && tryType == UserSession.TRIAL_TYPE_MINUTE) {
            // Non-string params are serialized to JSON with GsonUtil2 before they are parsed.
            val tryTime = if (handleParams is String) {
                getTryTimeFromConfig(handleParams.toString())
            } else {
                getTryTimeFromConfig(GsonUtil2.toJson(handleParams ?: ""))
            }
            //分钟试用 传 1
            roleTrialInfo.type = (1)
            // Expiry is in epoch seconds. With tryTime 5 and now at 1,000,000 s, expireTs is
            // 1,000,000 + 300 = 1,000,300.
            roleTrialInfo.expireTs = ((System.currentTimeMillis() / 1000 + tryTime * 60).toInt())
            val r = RoleDetail()
            // lastRole takes the id that applyRoleState writes through SpUtils.setLastRoleId.
            r.roleID = getRoleId()
            //更新当前角色
            roleTrialInfo.lastRole = r
            LogUtil2.logDebug(TAG, "到期时间：" + roleTrialInfo.expireTs)
            ContextUtil.getApp().getRoleManager().saveSdkTrialInfoAndStartTimer(GsonUtil2.toJson((roleTrialInfo)))
        } else if (tryType != null && tryType == UserSession.TRIAL_TYPE_DAY) {
            val days =
                (if (handleParams is String) {
                    getTrialDaysFromConfig(handleParams.toString(), roleTrialInfo)
                } else {
                    getTrialDaysFromConfig(GsonUtil2.toJson(handleParams ?: ""), roleTrialInfo)
                })
            //天数试用 传 2
            roleTrialInfo.type = (2)
            // Days become seconds; for example, 3 days adds 3 × 86,400 = 259,200 seconds.
            roleTrialInfo.expireTs=((System.currentTimeMillis() / 1000 + days * 24 * 60 * 60).toInt())
            val roleDetail = RoleDetail()
            roleDetail.roleID=(getRoleId())
            //更新当前角色
            roleTrialInfo.lastRole = (roleDetail)
            LogUtil2.logDebug(TAG, "到期时间：" + roleTrialInfo.expireTs)
            ContextUtil.getApp().getRoleManager().saveSdkTrialInfoAndStartTimer(GsonUtil2.toJson((roleTrialInfo)))
        } else {
            // A null or unknown trial type saves nothing to the role manager. It only copies
            // SpUtils.getRoleId into the last role id.
            applyRoleState(SpUtils.getRoleId())
        }
    }

    /**
     * 获取 角色状态
     */
    fun getRoleState2(): String = SpUtils.getRoleState()

    @JvmStatic
    fun applyRoleState(id: Int) {
        SpUtils.setLastRoleId(id)
    }
    /**
     * 设置 角色状态
     */
    fun setRoleState(roleState : String) {
        SpUtils.setRoleState(roleState)
    }
}
