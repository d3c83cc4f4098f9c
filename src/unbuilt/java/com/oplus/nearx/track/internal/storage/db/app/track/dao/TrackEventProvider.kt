/*
 * Serves the event DAO and record manager of a given appId to other processes through
 * ContentProvider.call. call takes appId from the extras and dispatches on the method name to a
 * private handler. Each handler reads typed extras, converts JSON strings to TrackEvent objects
 * with EventCodec where needed, and wraps the result in a Bundle. Table classes are rebuilt from
 * the eventNetType and uploadType integers the caller sends. An exception in a handler becomes a
 * null reply, and the row-based insert, query, update and delete entry points do nothing.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.common.extensions.getIntSafely
import com.oplus.nearx.track.common.extensions.getIntWithDefault
import com.oplus.nearx.track.common.extensions.getLongSafely
import com.oplus.nearx.track.common.extensions.getStringArrayListSafely
import com.oplus.nearx.track.common.extensions.getStringSafely
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEvent
import com.oplus.nearx.track.internal.utils.EventCodec

class TrackEventProvider : BaseStorageProvider() {
    /**
     * Replies with queryData, a list of event JSON strings; a null DAO result gives a null reply
     * instead of an empty list.
     */
    private fun queryEvent(appId: Long, extras: Bundle): Bundle? {
        val startIndex = extras.getLongSafely("startIndex")
        val limit = extras.getIntSafely("limit")
        val eventNetType = extras.getIntSafely("eventNetType")
        val uploadType = extras.getIntSafely("uploadType")
        val dataType = extras.getIntSafely("dataType")
        val data = TrackApi.get(appId)
            .getTrackDbManager()
            .getTrackEventDao()
            .query(startIndex, limit, dataType, EventCodec.getEventClass(eventNetType, uploadType))
        if (data != null) {
            val queryData = ArrayList<String>()
            data.forEach { event -> queryData.add(EventCodec.eventToJson(event).toString()) }
            return Bundle().apply {
                putStringArrayList("queryData", queryData)
            }
        } else {
            return null
        }
    }

    /**
     * Replies with count, the number of rows in the resolved table that have the requested data
     * type.
     */
    private fun queryEventCount(appId: Long, extras: Bundle): Bundle? {

        val eventNetType = extras.getIntSafely("eventNetType")
        val uploadType = extras.getIntSafely("uploadType")
        val dataType = extras.getIntSafely("dataType")
        val count = TrackApi.get(appId)
            .getTrackDbManager().getTrackEventDao()
            .countByDataType(dataType, EventCodec.getEventClass(eventNetType, uploadType))
        return Bundle().apply {
            putInt("count", count)
        }
    }

    /**
     * Entries EventCodec cannot parse are dropped, so the DAO sees only the parsed events. A
     * missing eventList gives a null reply.
     */
    private fun insertEvent(appId: Long, extras: Bundle): Bundle? {
        val eventList = extras.getStringArrayListSafely("eventList")
        if (eventList != null) {
            val toInsert = ArrayList<TrackEvent>()
            eventList.forEach { json ->
                EventCodec.jsonToEvent(json)?.let { event -> toInsert.add(event) }
            }
            val rows = TrackApi.get(appId)
                .getTrackDbManager().getTrackEventDao().insert(toInsert)
            return Bundle().apply {
                putInt("count", rows)
            }
        } else {
            return null
        }
    }

    /**
     * Mirrors insertEvent: parsed events go to the DAO's delete, and its count is returned.
     */
    private fun removeEvent(appId: Long, extras: Bundle): Bundle? {
        val eventList = extras.getStringArrayListSafely("eventList")
        if (eventList != null) {
            val toDel = ArrayList<TrackEvent>()
            eventList.forEach { json ->
                EventCodec.jsonToEvent(json)?.let { event -> toDel.add(event) }
            }
            val rows = TrackApi.get(appId)
                .getTrackDbManager().getTrackEventDao().delete(toDel)
            return Bundle().apply {
                putInt("count", rows)
            }
        }
        return null
    }

    /**
     * Nothing is returned to the caller: a missing or unparseable trackBean is ignored, and the
     * reply is null either way.
     */
    private fun flushWithTrackBean(appId: Long, extras: Bundle): Bundle? {
        // 强制上传某条事件
        val beanJson = extras.getStringSafely("trackBean")
        if (beanJson != null) {
            val trackBean = TrackBean.fromJson(beanJson)
            if (trackBean != null) {
                val record = TrackApi.get(appId)
                    .getTrackRecordManager()
                record.flushWithTrackBean(trackBean)
            }
        }
        return null
    }

    private fun flushAll(appId: Long): Bundle? {
        TrackApi.get(appId).flush()
        return null
    }

    /**
     * Forwards num, uploadType and dataType to the record manager; TIMING and BIZ are the defaults
     * passed for the last two.
     */
    private fun flushCheck(appId: Long, extras: Bundle): Bundle? {
        // FLUSH检查执行上传
        val num = extras.getIntSafely("num")
        val uploadType = extras.getIntWithDefault("uploadType", UploadType.TIMING.value())
        val dataType = extras.getIntWithDefault("dataType", DataType.BIZ.value())

        val record = TrackApi.get(appId)
            .getTrackRecordManager()
        record.flushCheck(num, uploadType, dataType)
        return null
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }
        val appId = extras.getLongSafely("appId")
        // Zero is treated as no appId, so such requests get null before any TrackApi lookup.
        if (appId == 0L) {
            return null
        }
        // Unknown method names also give null, so the caller cannot tell them apart from failed
        // calls or from handlers that reply with nothing.
        return kotlin.runCatching {
            when (method) {
                "flush" -> flushAll(appId)
                "flushWithTrackBean" -> flushWithTrackBean(appId, extras)
                "insertEvent" -> insertEvent(appId, extras)
                "removeEvent" -> removeEvent(appId, extras)
                "queryEvent" -> queryEvent(appId, extras)
                "queryEventCount" -> queryEventCount(appId, extras)
                "flushCheck" -> flushCheck(appId, extras)
                else -> null
            }
        }.getOrNull()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // 暂时无需实现
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // 暂时无需实现
        return null
    }
}
