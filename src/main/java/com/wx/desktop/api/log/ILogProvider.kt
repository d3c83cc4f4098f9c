package com.wx.desktop.api.log

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Logging switches, global and per tag, plus writing and flushing output.
 */
interface ILogProvider : IProvider {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
    fun isTagEnabled(tag: String): Boolean
    fun setTagEnabled(tag: String, enabled: Boolean)
    fun getLogConfig(): IWrapDeskTopLogProvider?
    fun flush(isSync: Boolean)
    fun writeLog(message: String)
}
