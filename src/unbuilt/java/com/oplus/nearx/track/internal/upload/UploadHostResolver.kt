/*
 * Maps a data type to a host: the configured host comes from the app's remote config and the
 * default from the global backup config. Any type other than BIZ or TECH yields an empty string,
 * which TrackUploadWithTrackBeanTask treats as a missing host.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

object UploadHostResolver {
    fun defaultHost(dataType: Int): String =
        when (dataType) {
            DataType.BIZ.value() -> RemoteGlobalConfigManager.getBizBackupHost()
            DataType.TECH.value() -> RemoteGlobalConfigManager.getTechBackupHost()
            else -> ""
        }

    fun configuredHost(dataType: Int, remoteConfigManager: RemoteConfigManager): String =
        when (dataType) {
            DataType.BIZ.value() -> remoteConfigManager.getBizUploadHost()
            DataType.TECH.value() -> remoteConfigManager.getTechUploadHost()
            else -> ""
        }
}
