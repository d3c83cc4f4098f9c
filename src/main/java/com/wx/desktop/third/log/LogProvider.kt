/*
 * Forwards log control to the LoggerManager singleton behind one route. init only stores the
 * context, which initLog later hands to LoggerManager with the process name. onPushLog takes the
 * "content" string of a pushed JSON message, maps it with Gson to UserTraceConfigDto and asks
 * LoggerManager to upload logs under that config. isEnabled reads the system switch from
 * LoggerManager's config wrapper, while setEnabled only toggles logcat output.
 */
package com.wx.desktop.third.log

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import com.wx.desktop.api.log.IWrapDeskTopLogProvider
import com.wx.desktop.api.log.ILogProvider
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2

import common.core.log.util.LogUtil2

import org.json.JSONObject

@Route(name = "log包装类，所有的log都会走这里，输出到文件中", path = "/third/log_upload")
class LogProvider : ILogProvider {
    /**
     * Null until init runs; initLog forwards it unchanged, so calling that first hands
     * initLog a null context.
     */
    private var context: Context? = null

    override fun isEnabled(): Boolean {
        return getLogConfig().isSystemSwitch
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setEnabled(enabled: Boolean) {
        LoggerManager.getInstance().setEnableLogcat(enabled)
    }

    /**
     * Returns true only when content maps to a non-null config and uploadLogMsg returns without
     * throwing; every failure path returns false.
     */
    override fun onPushLog(msg: String):Boolean {
        return try {
            // A msg that is not a JSON object throws JSONException here and ends up in the catch
            // below.
            val subJsonData = JSONObject(msg).optString("content")
            val logConfigDto: UserTraceConfigDto? = stringToClass(
                subJsonData,
                UserTraceConfigDto::class.java
            )
            if (logConfigDto != null) {
                LoggerManager.getInstance().uploadLogMsg(logConfigDto)
                return true
            }
            false
        } catch (throwable: Exception) {
            LogUtil2.error("LogProvider", "onPushLog error " + throwable.message)
            // Besides being logged, the failure is tracked as an unexpected error under the
            // current process's event name.
            TrackHelper.getInstance().trackUnexpectedError(LoggerManager.getCurrentProcessEvent(ProcessUtil2.getProcessName(ContextUtil.getContext())), throwable.message)
            false
        }
    }

    override fun initLog(processName: String, showLogs: Boolean) {
        LoggerManager.getInstance().init(context, processName ?: "default", showLogs)
    }

    override fun getLogConfig(): IWrapDeskTopLogProvider {
        return LoggerManager.getInstance().wrapDeskTopLog
    }

    /**
     * isSync is passed through unchanged, and LoggerManager decides whether the flush waits.
     */
    override fun flush(isSync: Boolean) {
        LoggerManager.getInstance().flush(isSync)
    }

    override fun reportUpload(logTitle: String) {
        LoggerManager.getInstance().reportUpload(logTitle)
    }

    /**
     * Returns null instead of throwing on bad JSON, so onPushLog's catch only sees errors from
     * JSONObject or the upload.
     */
    private fun <T> stringToClass(json: String, cls: Class<T>): T? {
        val gson = Gson()
        try {
            // 将每个字符串的json转换为java对象
            return gson.fromJson(json, cls)
        } catch (e: Exception) {
            LogUtil2.error("LogProvider", "stringToClass " + e.message)
        }
        return null
    }
}
