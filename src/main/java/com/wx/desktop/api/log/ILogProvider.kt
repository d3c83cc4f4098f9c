package com.wx.desktop.api.log

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The log module: its logcat switch, its init per process, log uploads asked for by a push or a
 * caller, and flushing.
 */
interface ILogProvider : IProvider {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
    fun onPushLog(msg: String): Boolean
    fun initLog(processName: String, showLogs: Boolean)
    fun getLogConfig(): IWrapDeskTopLogProvider?
    fun flush(isSync: Boolean)
    fun reportUpload(logTitle: String)
}
