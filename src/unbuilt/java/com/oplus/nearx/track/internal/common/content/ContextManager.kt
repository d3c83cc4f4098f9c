/*
 * Keeps one TrackApi per appId, created lazily and shared process-wide. It also offers app config
 * lookup and the app ids stored in the common database.
 */
package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import java.util.concurrent.ConcurrentHashMap

internal object ContextManager {

    private val apiCache = ConcurrentHashMap<Long, TrackApi>()

    @Synchronized
    private fun getOrCreateApi(appId: Long): TrackApi {
        // Rechecked under the lock, so two threads that both missed in getApi still share one
        // instance.
        if (apiCache[appId] == null) {
            val api = TrackApi(appId)
            apiCache.putIfAbsent(appId, api)
        }

        return apiCache[appId]!!
    }

    fun getApi(appId: Long): TrackApi {
        // This is the lock-free fast path; only a cache miss enters the synchronized creator.
        return apiCache[appId] ?: getOrCreateApi(appId)
    }

    fun getTrackApiConfig(appId: Long, callback: (appConfig: AppConfig?) -> Unit) {
        getApi(appId).getAppConfig { config ->
            callback(config)
        }
    }

    fun getStoredAppIds() = TrackCommonDbManager.getDao().queryAppIds()

}
