/*
 * Holds one app's cloud-delivered settings, and its setters do the processing. Assigning
 * globalDomainList copies the BIZ and TECH hosts into two string fields. Assigning appConfig
 * clamps its upload values into the UploadStrategy bounds. setEventRuleMap and
 * setBlackEventRuleMap index event lists by "eventType_eventId" and swap in a whole new map. Empty
 * lists leave the previous maps in place.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MAX
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MIN
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.UPLOAD_HASH_TIME_MAX
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.UPLOAD_HASH_TIME_MIN
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT_MAX
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT_MIN
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.UPLOAD_INTERVAL_TIME_MAX
import com.oplus.nearx.track.internal.common.Constants.UploadStrategy.UPLOAD_INTERVAL_TIME_MIN
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.ConcurrentHashMap

class AppGlobalCloudConfig {

    companion object {
        private const val BIZ = "BIZ"
        private const val TECH = "TECH"
        private const val TAG = "AppGlobalCloudConfig"
    }

    /**
     * Stays empty until a list with a BIZ entry is assigned, and keeps its last value when a later
     * list has no BIZ entry.
     */
    var bizGlobalDomain: String = ""

    var techGlobalDomain: String = ""

    var globalDomainList: List<AreaHostEntity> = emptyList()
        set(value) {
            // When several entries share a tag the last one wins; entries with unknown tags are
            // logged and skipped.
            value.forEach {
                when (it.tag) {
                    BIZ -> bizGlobalDomain = it.host
                    TECH -> techGlobalDomain = it.host
                    else -> logger.e(TAG, "globalDomain tag not in [$BIZ,$TECH]")
                }
            }
            // The whole list is stored, including entries with unknown tags, after the hosts have
            // been taken from it.
            field = value
        }

    var appConfig: AppConfigEntity = AppConfigEntity()
        set(value) {
            // adjustAppConfig changes the passed object in place and returns it, so the caller's
            // instance is clamped as well.
            field = adjustAppConfig(value)
        }

    /**
     * Each field is checked against its maximum and then its minimum. A value above the MAX
     * constant becomes MAX, one below MIN becomes MIN, and one in range is left alone.
     */
    private fun adjustAppConfig(appConfig: AppConfigEntity): AppConfigEntity {
        with(appConfig) {
            if (uploadIntervalCount > UPLOAD_INTERVAL_COUNT_MAX) {
                uploadIntervalCount = UPLOAD_INTERVAL_COUNT_MAX
            }
            if (uploadIntervalCount < UPLOAD_INTERVAL_COUNT_MIN) {
                uploadIntervalCount = UPLOAD_INTERVAL_COUNT_MIN
            }
            if (uploadIntervalTime > UPLOAD_INTERVAL_TIME_MAX) {
                uploadIntervalTime = UPLOAD_INTERVAL_TIME_MAX
            }
            if (uploadIntervalTime < UPLOAD_INTERVAL_TIME_MIN) {
                uploadIntervalTime = UPLOAD_INTERVAL_TIME_MIN
            }
            // hashTimeFrom and hashTimeUntil are each bounded on their own within the same hash
            // time range.
            if (hashTimeFrom > UPLOAD_HASH_TIME_MAX) {
                hashTimeFrom = UPLOAD_HASH_TIME_MAX
            }
            if (hashTimeFrom < UPLOAD_HASH_TIME_MIN) {
                hashTimeFrom = UPLOAD_HASH_TIME_MIN
            }
            if (hashTimeUntil > UPLOAD_HASH_TIME_MAX) {
                hashTimeUntil = UPLOAD_HASH_TIME_MAX
            }
            if (hashTimeUntil < UPLOAD_HASH_TIME_MIN) {
                hashTimeUntil = UPLOAD_HASH_TIME_MIN
            }
            if (hashUploadIntervalCount > HASH_UPLOAD_INTERVAL_COUNT_MAX) {
                hashUploadIntervalCount = HASH_UPLOAD_INTERVAL_COUNT_MAX
            }
            if (hashUploadIntervalCount < HASH_UPLOAD_INTERVAL_COUNT_MIN) {
                hashUploadIntervalCount = HASH_UPLOAD_INTERVAL_COUNT_MIN
            }
        }
        return appConfig
    }

    var eventRuleMap: Map<String, EventRuleEntity> = emptyMap()
        private set

    var blackEventRuleMap: Map<String, EventBlackEntity> = emptyMap()
        private set

    fun setEventRuleMap(eventRuleList: List<EventRuleEntity>) {
        // An empty list returns early, so the previous rules stay in effect and this method cannot
        // clear them.
        if (eventRuleList.isEmpty()) {
            return
        }
        // A fresh map is filled and then assigned in one step, so readers see either the old map
        // or the complete new one.
        val map = ConcurrentHashMap<String, EventRuleEntity>()
        for (entity in eventRuleList) {
            // An entity with eventType "click" and eventId "btn" gets the key "click_btn";
            // duplicate keys keep the last entity.
            val key = entity.eventType + "_" + entity.eventId
            map[key] = entity
        }
        eventRuleMap = map
    }

    fun setBlackEventRuleMap(blackEventList: List<EventBlackEntity>) {
        // As with the rules, an empty list keeps the previous blacklist.
        if (blackEventList.isEmpty()) {
            return
        }
        val map = ConcurrentHashMap<String, EventBlackEntity>()
        for (entity in blackEventList) {
            val key = entity.eventType + "_" + entity.eventId
            map[key] = entity
        }
        blackEventRuleMap = map
    }
}
