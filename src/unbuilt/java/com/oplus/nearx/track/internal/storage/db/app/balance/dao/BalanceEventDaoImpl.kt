/*
 * Sends balance count writes, overdue cleanup, removals and three kinds of completeness queries
 * for a single appId to the content provider at StorageUris.balance() through
 * ContentResolver.call. Each request is a Bundle of string keys that always includes the
 * constructor's appId, so the receiving side can pick that app's storage. Query methods turn the
 * returned Bundle's string list back into entities with BalanceJsonBuilder. removeBalance turns
 * entities into JSON strings before sending them. Any exception is caught by runCatching and only
 * logged, so callers get null or nothing instead of an exception.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.extensions.bundle.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceEventEntity
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.common.StorageUris
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder
import com.oplus.nearx.track.internal.utils.LogContext

class BalanceEventDaoImpl(private val appId: Long, private val context: Context) :
    BalanceEventDao {

    companion object {
        /**
         * Log tag for every failure message written by this class.
         */
        const val TAG = "Track.BalanceEventDaoProviderImpl"
    }

    /**
     * Puts the values under the keys "appId", "eventTime", "num" and "uploadType". The provider
     * reads these exact key names and matches the method name string, so renaming either side
     * makes the request fall through to no action.
     */
    override fun insertBalanceUploadCount(eventTime: Long, num: Long, uploadType: Int) {
        kotlin.runCatching {
            val cr = context.contentResolver
            val uri = StorageUris.balance()

            val extras = Bundle()
            extras.putLong("appId", appId)
            extras.putLong("eventTime", eventTime)
            extras.putLong("num", num)
            extras.putInt("uploadType", uploadType)
            // The returned Bundle is not read, so the caller gets no confirmation that the count
            // was stored.
            cr.call(uri, "insertBalanceUploadCount", null, extras)
        }.onFailure { e ->
            LogContext.instance().d(
                TAG,
                "appId=[$appId] insertBalanceUploadCount: error=$e"
            )
        }

    }

    /**
     * Sends the same extras as insertBalanceUploadCount, but under the "insertBalanceCreateCount"
     * method name. A failure here is logged through error rather than d.
     */
    override fun insertBalanceCreateCount(eventTime: Long, num: Long, uploadType: Int) {
        kotlin.runCatching {
            val cr = context.contentResolver
            val uri = StorageUris.balance()

            val extras = Bundle()
            extras.putLong("appId", appId)
            extras.putLong("eventTime", eventTime)
            extras.putLong("num", num)
            extras.putInt("uploadType", uploadType)
            cr.call(uri, "insertBalanceCreateCount", null, extras)
        }.onFailure { e ->
            LogContext.instance().error(
                TAG,
                "appId=[$appId] insertBalanceCreateCount: error=$e"
            )
        }
    }

    /**
     * Only appId is sent. Which rows count as overdue is decided entirely on the receiving side.
     */
    override fun cleanOverdueBalance() {
        kotlin.runCatching {
            val cr = context.contentResolver
            val uri = StorageUris.balance()

            val extras = Bundle()
            extras.putLong("appId", appId)
            cr.call(uri, "cleanOverdueBalance", null, extras)
        }.onFailure { e ->
            LogContext.instance().d(
                TAG,
                "appId=[$appId] cleanOverdueBalance: error=$e"
            )
        }
    }

    /**
     * Returns null when the call throws, when no Bundle comes back, or when the
     * "queryBalanceRCompletenessData" list is missing or empty. A non-null result can still be
     * empty if no string decodes to an entity.
     */
    override fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>? {
        kotlin.runCatching {
            val cr = context.contentResolver
            val uri = StorageUris.balance()

            val extras = Bundle()
            extras.putLong("appId", appId)
            val result = cr.call(uri, "queryBalanceRCompleteness", null, extras)

            if (result != null) {
                val balanceList = result.getStringArrayListSafely("queryBalanceRCompletenessData")
                // This return leaves queryBalanceRCompleteness itself, because runCatching is
                // inline, so onFailure and the final return null are skipped.
                if (balanceList.isNullOrEmpty()) {
                    return null
                }
                val entityList = arrayListOf<BalanceRealtimeCompleteness>()
                for (item in balanceList) {
                    // A string that realtimeCompletenessFromJson turns into null is dropped
                    // instead of failing the whole list. For example, three strings with one that
                    // cannot be decoded give a two-element list.
                    val entity = BalanceJsonBuilder.realtimeCompletenessFromJson(item)
                    if (entity != null) {
                        entityList.add(entity)
                    }
                }
                return entityList
            }
        }.onFailure { e ->
            LogContext.instance().d(
                TAG,
                "appId=[$appId] queryBalanceRCompleteness: error=$e"
            )
        }
        // Reached only when the provider returned no Bundle or an exception was caught and logged.
        return null
    }

    /**
     * Works the same way as queryBalanceRCompleteness, but uses the "queryBalanceHashCompleteness"
     * method, the "queryBalanceHashCompletenessData" key and hashCompletenessFromJson.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        kotlin.runCatching {
            val cr = context.contentResolver
            val uri = StorageUris.balance()
            val extras = Bundle()
            extras.putLong("appId", appId)
            val result = cr.call(uri, "queryBalanceHashCompleteness", null, extras)
            if (result != null) {
                val balanceList =
                    result.getStringArrayListSafely("queryBalanceHashCompletenessData")
                if (balanceList.isNullOrEmpty()) {
                    return null
                }
                val entityList = arrayListOf<BalanceHashCompleteness>()
                for (item in balanceList) {
                    val entity = BalanceJsonBuilder.hashCompletenessFromJson(item)
                    if (entity != null) {
                        entityList.add(entity)
                    }
                }
                return entityList
            }
        }.onFailure { e ->
            LogContext.instance().d(
                TAG,
                "appId=[$appId] queryBalanceHashCompleteness: error=$e"
            )
        }
        return null
    }

    override fun removeBalance(balanceEntityList: List<BalanceEventEntity>?) {
        // A null or empty list returns before building any Bundle, so no empty removal request is
        // sent.
        if (balanceEntityList.isNullOrEmpty()) {
            return
        }
        kotlin.runCatching {
            val list = arrayListOf<String>()
            for (item in balanceEntityList) {
                // Each entity becomes one JSON string. The provider reads this list back under the
                // "balanceList" key and decodes each entry.
                val jsonStr = BalanceJsonBuilder.toJson(item)
                list.add(jsonStr.toString())
            }
            val cr = context.contentResolver
            val uri = StorageUris.balance()

            val extras = Bundle()
            extras.putLong("appId", appId)
            extras.putStringArrayList("balanceList", list)
            cr.call(uri, "removeBalance", null, extras)

        }.onFailure { e ->
            LogContext.instance().d(
                TAG,
                "appId=[$appId] removeBalance: error=$e"
            )
        }
    }

    /**
     * Works the same way as the other two queries, but uses the "queryBalanceCompletenessData" key
     * and completenessFromJson. A null return does not tell the caller whether the call failed or
     * there was simply no data.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        kotlin.runCatching {
            val cr = context.contentResolver
            val uri = StorageUris.balance()
            val extras = Bundle()
            extras.putLong("appId", appId)
            val result =
                cr.call(uri, "queryBalanceCompleteness", null, extras)
            if (result != null) {
                val balanceList = result.getStringArrayListSafely("queryBalanceCompletenessData")
                if (balanceList.isNullOrEmpty()) {
                    return null
                }
                val entityList = arrayListOf<BalanceCompleteness>()
                for (item in balanceList) {
                    val entity = BalanceJsonBuilder.completenessFromJson(item)
                    if (entity != null) {
                        entityList.add(entity)
                    }
                }
                return entityList
            }
        }.onFailure { e ->
            LogContext.instance().d(
                TAG,
                "appId=[$appId] queryBalanceCompleteness: error=$e"
            )
        }
        return null
    }
}
