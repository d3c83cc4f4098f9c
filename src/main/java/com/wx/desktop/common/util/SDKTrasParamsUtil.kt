/*
 * Turns a role state and a transmission config received from an SDK into a trial record for the
 * role manager. handleRoleState chooses by state. The trial state reads a duration in minutes
 * through getTryTime, and the time-to-use state reads days and alert time ranges through
 * getTryDay. Both set an absolute expiry in epoch seconds, attach the last saved role id and hand
 * the record as JSON to saveSdkTrialInfoAndStartTimer. Any other state stores the current role id
 * as the last role, the id that later trial records point back to.
 */
package com.wx.desktop.common.util

import android.text.TextUtils
import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.RoleTrialInfo
import com.wx.desktop.core.httpapi.model.RoleDetail
import com.wx.desktop.core.util.ContextUtil
import org.json.JSONException
import org.json.JSONObject

object SDKTrasParamsUtil {
    /**
     * The config may arrive as a JSON string or as an object; an object is first serialised with
     * GsonUtil, with null replaced by an empty string.
     */
    @Suppress("DEPRECATION")
    fun handleRoleState(roleId: Int, roleState: Int?, transmissionConfig: Any?) {
        val bean = RoleTrialInfo()
        bean.roleId = roleId;

        // The null check comes first so that a missing state falls through to the else branch.
        if (roleState != null && roleState == Constant.SDK_PARAMS_STATE_ROLE_TRIAL) {
            //本地定时器
            var tryTime: Long = 0

            tryTime = if (transmissionConfig is String) {
                getTryTime(transmissionConfig.toString())
            } else {
                val config = GsonUtil.toJson(transmissionConfig ?: "", null)
                getTryTime(config)
            }

            bean.type = 1
            // Example: with the default 5 minutes, expiry is the current epoch second plus 300.
            bean.expireTs = (System.currentTimeMillis() / 1000 + (tryTime * 60)).toInt()
            val role = RoleDetail()
            role.roleID = getLastRoleId()
            bean.lastRole = role
            Alog.i("SDKTrasParamsUtil", "到期时间：" + bean.expireTs)
            ContextUtil.getApp().roleManager
                .saveSdkTrialInfoAndStartTimer(GsonUtil.toJson(bean))
        } else if (roleState != null && roleState == Constant.SDK_PARAMS_STATE_TIME_TO_USE) {
            //倒计时
            var tryDay: Long = 0
            tryDay = if (transmissionConfig is String) {
                getTryDay(transmissionConfig.toString(),bean)
            } else {
                val config = GsonUtil.toJson(transmissionConfig ?: "", null)
                getTryDay(config,bean)
            }

            bean.type = 2
            // Example: with tryDay 3, expiry is the current epoch second plus 259200, that is 3 ×
            // 86400.
            bean.expireTs =
                (System.currentTimeMillis() / 1000 + (tryDay * 24 * 60 * 60)).toInt() // 当前到xx天后
            val role = RoleDetail()
            role.roleID = getLastRoleId()
            bean.lastRole = role
            Alog.i("SDKTrasParamsUtil", "到期时间：" + bean.expireTs)
            ContextUtil.getApp().roleManager
                .saveSdkTrialInfoAndStartTimer(GsonUtil.toJson(bean))
        } else {
            // Recording the non-trial role here lets a later trial point back to it as lastRole.
            saveLastRoleId(SpUtils.getRoleID()) // 存储非体验态角色
        }
    }

    @JvmStatic
    fun saveLastRoleId(roleId: Int) {
        SpUtils.setLastRoleId(roleId)
    }

    fun getLastRoleId(): Int {
        return SpUtils.getLastRoleId()
    }

    fun saveRoleState(roleState: String) {
        SpUtils.setRoleState(roleState)
    }

    fun getRoleState(): String {
        return SpUtils.getRoleState()
    }

    /***
     * 获取配置的体验时间 单位为分钟
     */
    fun getTryTime(config: String?): Long {
        Alog.i("SDKTrasParamsUtil", "transmissionConfig字段数据：$config")
        // The default of 5 minutes stays when the config is empty, lacks the key, is not valid
        // JSON, or gives a value of zero or less.
        var tryTime: Long = 5
        if (!TextUtils.isEmpty(config)) {
            try {
                val jsonObject = JSONObject(config)
                // The key is the literal string "/out/roleRes", not a path; getString yields the
                // nested object's JSON text, which is parsed again below.
                val role = jsonObject.getString("/out/roleRes")
                if (!TextUtils.isEmpty(role)) {
                    val result = JSONObject(role)
                    val tempTime = result.getLong("tryTime")
                    if (tempTime > 0) {
                        tryTime = tempTime
                    }
                }
            } catch (exception: JSONException) {
                Alog.d("SDKTrasParamsUtil", exception)
            }
        }
        return tryTime
    }

    /*example:
            {
            "/out/roleRes": {
                "tryDay": 3,
                "tryTime": 1,
                "tryDialogTime": "[{\"startTime\":\"10:00\",\"endTime\":\"10:59\"}]"
            }
        }
    **/
    fun getTryDay(config: String?,roleTrialInfo: RoleTrialInfo): Long {
        Alog.i("SDKTrasParamsUtil", "transmissionConfig字段数据：$config")
        // Same lookup as getTryTime, but the default is 1 day and roleTrialInfo.times is filled as
        // a side effect.
        var tryDay: Long = 1
        if (!TextUtils.isEmpty(config)) {
            try {
                val jsonObject = JSONObject(config)
                val role = jsonObject.getString("/out/roleRes")
                if (!TextUtils.isEmpty(role)) {
                    val result = JSONObject(role)
                    val tempDay = result.getLong("tryDay")
                    if (tempDay > 0) {
                        tryDay = tempDay
                    }
                    // tryDialogTime holds a JSON array encoded as a string, as in the example
                    // above, so Gson decodes it into RoleTrialAlertTimeRange entries; times stays
                    // unset when the key is absent.
                    if (result.has("tryDialogTime")) {
                        val roleRangeType = object : TypeToken<List<RoleTrialAlertTimeRange?>?>() {}.type
                        roleTrialInfo.times = Gson().fromJson(result.getString("tryDialogTime"), roleRangeType)
                        Alog.i("SDKTrasParamsUtil", "rangeTime:" + roleTrialInfo.times)
                    }
                }
            } catch (exception: JSONException) {
                Alog.d("SDKTrasParamsUtil", exception)
            }
        }
        return tryDay
    }
}
