/*
 * Bundles the Android context, logger, shared preferences, device info and IO executor that the
 * HTTP DNS logic classes take their dependencies from.
 */
package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger2
import com.heytap.common.device.DeviceInfo
import java.util.concurrent.ExecutorService

class DeviceResource(
    context: Context,
    val logger: Logger2,
    val spConfig: SharedPreferences,
    val deviceInfo: DeviceInfo,
    val ioExecutor: ExecutorService,
    ) {
    val context: Context = context
}
