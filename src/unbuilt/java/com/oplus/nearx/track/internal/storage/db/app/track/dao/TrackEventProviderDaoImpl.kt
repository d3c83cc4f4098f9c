/*
 * Implements TrackEventDao by forwarding every operation to TrackEventProvider through
 * ContentResolver.call on the track event URI. Events travel as EventCodec JSON strings, and a
 * table class travels as its eventNetType and uploadType integers. Every request carries the
 * appId. Replies are read from the count and queryData keys. A null reply, missing data or an
 * exception gives 0, or null for query, and any exception is logged first.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.common.extensions.getIntSafely
import com.oplus.nearx.track.common.extensions.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.common.ProviderUris
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEvent
import com.oplus.nearx.track.internal.utils.EventCodec
import com.oplus.nearx.track.internal.utils.LogContext

/**
 * 使用ContentProvider实现事件存储
 */
internal class TrackEventProviderDaoImpl(private val appId: Long, private val context: Context) : TrackEventDao {
    companion object {
        private const val TAG = "TrackEventDaoProviderImpl"
    }

    /**
     * Returns whatever count the provider reports, or 0 when no Bundle comes back or the call
     * throws. An empty list is still sent to the provider.
     */
    override fun insert(data: List<TrackEvent>): Int {
        return runCatching {
            val dataList: ArrayList<String> = arrayListOf()
            data.forEach { event ->
                dataList.add(EventCodec.eventToJson(event).toString())
            }
            context.contentResolver.call(ProviderUris.getTrackEventUri(),
                    "insertEvent",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putStringArrayList("eventList", dataList)
                    }
            )?.getIntSafely("count") ?: 0
        }.onFailure {
            LogContext.getLogger().debug(TAG, "insertEvent: error=$it")
        }.getOrDefault(0)
    }

    override fun countByDataType(dataType: Int, clazz: Class<out TrackEvent>): Int {
        return runCatching {
            context.contentResolver.call(ProviderUris.getTrackEventUri()
                    , "queryEventCount"
                    , null
                    , Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                // The provider turns these two integers back into the table class with
                // EventCodec.getEventClass.
                putInt("eventNetType", EventCodec.getEventNetType(clazz))
                putInt("uploadType", EventCodec.getUploadType(clazz))
            })?.getIntSafely("count") ?: 0
        }.onFailure {
            LogContext.getLogger().debug(TAG, "queryEventCount: error=$it")
        }.getOrDefault(0)
    }

    /**
     * Events are sent as full JSON; the provider parses them back and passes them to its own DAO's
     * delete.
     */
    override fun delete(data: List<TrackEvent>): Int {
        return runCatching {
            val dataList: ArrayList<String> = arrayListOf()
            data.forEach { event ->
                dataList.add(EventCodec.eventToJson(event).toString())
            }
            context.contentResolver.call(ProviderUris.getTrackEventUri(),
                    "removeEvent",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putStringArrayList("eventList", dataList)
                    }
            )?.getIntSafely("count") ?: 0
        }.onFailure {
            LogContext.getLogger().debug(TAG, "removeEvent: error=$it")
        }.getOrDefault(0)

    }

    override fun query(startIndex: Long, limit: Int, dataType: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        return runCatching {
            context.contentResolver.call(ProviderUris.getTrackEventUri()
                    , "queryEvent"
                    , null
                    , Bundle().apply {
                putLong("appId", appId)
                putLong("startIndex", startIndex)
                putInt("limit", limit)
                putInt("dataType", dataType)
                putInt("eventNetType", EventCodec.getEventNetType(clazz))
                putInt("uploadType", EventCodec.getUploadType(clazz))
            })?.let { queryMap ->
                val dataStringList = queryMap.getStringArrayListSafely("queryData")
                // This return exits query itself, because runCatching and let are inline, so
                // absent or empty queryData gives null instead of an empty list.
                if (dataStringList.isNullOrEmpty()) {
                    return null
                }
                val result = ArrayList<TrackEvent>()
                // Strings that fail to decode are skipped, so the result can be shorter than
                // queryData.
                dataStringList.forEach { strData ->
                    EventCodec.jsonToEvent(strData)?.let {
                        result.add(it)
                    }
                }
                result
            }
        }.onFailure {
            LogContext.getLogger().debug(TAG, "queryEvent: error=$it")
        }.getOrDefault(null)
    }
}
