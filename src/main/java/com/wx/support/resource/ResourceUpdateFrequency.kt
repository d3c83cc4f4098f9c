/*
 * Limits resource updates to one per calendar day. A stored timestamp is written when an update
 * succeeds or the local copy is found current, and its formatted day is compared with today's.
 */
package com.wx.support.resource

import android.text.TextUtils
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.utils.DateTimeUtils
import common.core.log.util.LogUtil2

open class ResourceUpdateFrequency : UpdateCallback() {
    open fun getLastUpdateTime(): Long = SpUtils.getUpdateResource()

    override fun onUpdated() {
        SpUtils.setUpdateResource(System.currentTimeMillis())
    }

    open fun isUpdatedToday(): Boolean {
        val lastUpdatetTime = getLastUpdateTime()

        LogUtil2.info(
            "ResourceUpdateTimeFrequ",
            "lastUpdatetTime:$lastUpdatetTime;"
        )
        // Zero means no update has been recorded, so the check reports false and an update may
        // run.
        return if (lastUpdatetTime == 0L) {
            false
        } else TextUtils.equals(
            DateTimeUtils.formatDay(lastUpdatetTime),
            DateTimeUtils.formatDay(System.currentTimeMillis())
        )
    }
}
