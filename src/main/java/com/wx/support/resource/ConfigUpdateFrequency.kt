/*
 * Keeps the config resource's last-update timestamp under its own preference key, separate from
 * the static-resource timestamp, so the once-a-day check tracks each independently.
 */
package com.wx.support.resource

import com.wx.desktop.core.utils.PreferenceUtil

class ConfigUpdateFrequency : ResourceUpdateFrequency() {

    override fun getLastUpdateTime(): Long =
        PreferenceUtil.getLong(
            CONFIG_FILE_UPDATE_TIME,
            0
        )

    override fun onUpdated() {
        PreferenceUtil.putLong(
            CONFIG_FILE_UPDATE_TIME,
            System.currentTimeMillis()
        )
    }
}

const val CONFIG_FILE_UPDATE_TIME = "config_file_update_time"
