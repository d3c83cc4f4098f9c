/*
 * Supplies device identifiers: local and anonymous ids come from DeviceIdCache's provider, and a
 * StdId pair of DUID and OUID comes from StdIDSDK. Construction schedules that fetch on
 * LogContext's executor, so getStdId may return null until it finishes. getStdIdOrBuild fetches
 * synchronously on the calling thread instead. buildStdId holds the instance lock and returns
 * early once stdId is set, so one fetched pair is kept.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context
import android.os.SystemClock
import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.internal.utils.DeviceIdCache
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.stdid.sdk.StdIDSDK

internal class DefaultApkBuildInfo(private val context: Context) : ApkBuildInfo2 {

    private val tag = "DefaultApkBuildInfo"

    private var stdId: StdId? = null

    init {
        initStdID()
    }

    private fun buildStdId() {
        synchronized(this) {
            if (stdId != null) {
                LogContext.getLogger().debug(tag, "StdIDSDK buildStdId but stdId is not null")
                return
            }
            val currentTime = SystemClock.elapsedRealtime()
            StdIDSDK.init(context)
            if (StdIDSDK.isSupported()) {
                val duid = StdIDSDK.getDUID(context)
                // OUID stays empty when its status check is false, while DUID is stored
                // regardless.
                var ouid = ""
                if (StdIDSDK.getOUIDStatus(context)) {
                    ouid = StdIDSDK.getOUID(context)
                } else {
                    LogContext.getLogger().debug(
                        tag,
                        "getOUIDStatus is [" + StdIDSDK.getOUIDStatus(context) + "]"
                    )
                }
                stdId = StdId(duid, ouid)
                if (ContentManager.isDebug()) {
                    LogContext.getLogger().debug(
                        tag,
                        "stdId=[" + stdId + "]"
                    )
                }
            } else {
                LogContext.getLogger().warn(
                    tag,
                    "StdIDSDK isSupported[" + StdIDSDK.isSupported() + "]"
                )
            }
            // The SDK is cleared after every attempt, whether or not the device is supported.
            StdIDSDK.clear(context)
            LogContext.getLogger().debug(
                tag,
                "StdIDSDK get time=[" + (SystemClock.elapsedRealtime()-currentTime) + "]"
            )
        }
    }

    private fun initStdID() {
        LogContext.execute {
            // This unlocked check only skips needless work; buildStdId repeats it under the lock.
            if (stdId == null) {
                buildStdId()
            }
        }
    }

    override val localId: String
        get() {
            // Gives an empty string when there is no provider, the map is null, or it lacks
            // "localId".
            return DeviceIdCache.getIdProvider()?.a(context)?.get("localId") ?: ""
        }

    override val anonymousId: String
        get() {
            return DeviceIdCache.getIdProvider()?.b(context) ?: ""
        }

    override fun getStdId(): StdId? {
        return stdId
    }

    override fun getStdIdOrBuild(): StdId? {
        if (stdId != null) {
            return stdId
        }
        buildStdId()
        return stdId
    }

}
