/*
 * Applies a daily cooldown: it is cooling down only when the stored last update time falls on the
 * same formatted date as now. Subclasses override the getter and setter to keep their own
 * timestamp.
 */
package com.wx.support.resource

import android.text.TextUtils
import com.arover.app.logger.Alog
import com.misadex.androidutils.StringUtils
import com.wx.desktop.common.util.SpUtils

private const val TAG = "ResourceUpdateTimeFrequ"

/**
 * 对于更新类的资源文件，每天更新一次
 * */
open class ResourceUpdateTimeFrequency : TimeFrequency() {

    override fun isCoolingDown(): Boolean {
        val lastUpdatetTime = getLastUpdateTime()
        Alog.i(TAG, "lastUpdatetTime:" + lastUpdatetTime + ";")
        // Zero means nothing is stored yet, so an update is allowed at once.
        if (lastUpdatetTime == 0L) {
            return false
        }
        return TextUtils.equals(StringUtils.getFormateDate(lastUpdatetTime), StringUtils.getFormateDate(System.currentTimeMillis()))
    }

    override fun getLastUpdateTime(): Long = SpUtils.getUpdateResourceTime()

    override fun setUpdateTime() {
        SpUtils.setUpdateResourceTime(System.currentTimeMillis())
    }

}
