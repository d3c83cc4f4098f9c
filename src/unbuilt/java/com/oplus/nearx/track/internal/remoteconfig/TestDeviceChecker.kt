/*
 * Decides whether the current device appears in a JSON test device list, and on a match restarts
 * the app's remote config manager in test mode. checkTestDevice parses the list with
 * DeviceInfo.parse and compares each entry's imei, duid, ouid and customClientId with the device's
 * values. It stops at the first entry that matches any of them. The default arguments read the
 * identifiers from ContentManager and TrackApi, so RemoteAppConfigManager passes only appId and
 * the JSON.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.utils.LogContext

object TestDeviceChecker {
    private var logTag = "CheckTestDeviceUtils"
    /**
     * @param appId 应用ID
     * @param jsonData 包含测试机信息的json串
     * @param stdId 设备信息实体对象         包含DUID、OUID信息
     * @param customClientId 注册时主动上报的注册ID
     * @param imei 设备的IMEI信息
     *
     * @return 是否命中测试机
     */
    fun checkTestDevice(
        appId: Long,
        jsonData: String,
        stdId: StdId? = ContentManager.getInstance().getStdId(),
        customClientId: String? = TrackApi.getInstance(appId).getCustomClientId(),
        imei: String? = TrackApi.getInstance(appId).getImei()
    ): Boolean {
        LogContext.getLogger().debug(logTag, "appId[$appId] jsonData = $jsonData")
        // A blank list means there are no test devices. Nothing is parsed, and the manager is left
        // unchanged.
        if (jsonData.isBlank())
            return false
        LogContext.getLogger().debug(logTag, "appId[$appId] customClientId=[$customClientId]")
        var isTestDevice = false
        // Without a StdId, duid and ouid become empty strings. Entries with empty fields are
        // skipped by the isNotEmpty checks, so two empty values never count as a match.
        val duid = stdId?.duid ?: ""
        val ouid = stdId?.ouid ?: ""

        val deviceInfoList = DeviceInfo.parse(jsonData)
        LogContext.getLogger().debug(logTag, "deviceInfoList:" + deviceInfoList)

        // The labelled run lets return@forEachBlock leave the whole forEach after the first match.
        // A plain return@forEach would only move on to the next entry.
        run forEachBlock@{
            deviceInfoList.forEach {
                //不为空，并且和测试机对应的imei相等
                if (it.imei.isNotEmpty() && it.imei == imei) {
                    LogContext.getLogger().debug(logTag, "appId[$appId] imei match = true")
                    isTestDevice = true
                    return@forEachBlock
                } else if (it.duid.isNotEmpty() && it.duid == duid) {
                    LogContext.getLogger().debug(logTag, "appId[$appId] duid match = true")
                    isTestDevice = true
                    return@forEachBlock
                } else if (it.ouid.isNotEmpty() && it.ouid == ouid) {
                    LogContext.getLogger().debug(logTag, "appId[$appId] ouid match = true")
                    isTestDevice = true
                    return@forEachBlock
                } else if (it.customClientId.isNotEmpty() && it.customClientId == customClientId) {
                    LogContext.getLogger().debug(logTag, "appId[$appId] customClientId match = true")
                    isTestDevice = true
                    return@forEachBlock
                }
            }
        }


        LogContext.getLogger().debug(logTag, "appId[$appId] isTestDevice $isTestDevice")
        // Calls release, then setDebug(true), then init(true) on the manager that TrackApi holds
        // for this appId. init(true) skips the test device check, so this does not loop.
        if (isTestDevice) {
            TrackApi.getInstance(appId).getRemoteConfigManager().run {
                release()
                RemoteGlobalConfigManager.setDebug(true)
                init(true)
            }
        }
        return isTestDevice
    }
}
