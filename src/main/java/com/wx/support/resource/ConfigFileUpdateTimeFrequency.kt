/*
 * Keeps the daily cooldown rule but stores the config-file update time under its own preference
 * key.
 */
package com.wx.support.resource

import com.wx.desktop.core.utils.PreferenceUtil

class ConfigFileUpdateTimeFrequency : ResourceUpdateTimeFrequency() {
    override fun getLastUpdateTime(): Long {
        // The default 0 means no update yet, and the parent treats that as not cooling down.
        return PreferenceUtil.getLong(KEY_CONFIG_FILE_UPDATE_TIME, 0)
    }

    override fun setUpdateTime() {
        PreferenceUtil.commitLong(KEY_CONFIG_FILE_UPDATE_TIME, System.currentTimeMillis())
    }

    companion object {
        private const val KEY_CONFIG_FILE_UPDATE_TIME = "config_file_update_time"
    }
}
