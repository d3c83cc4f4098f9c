/*
 * Handles ContentResolver.call requests by matching the method name against seven balance
 * operations. Each one is forwarded to the balanceEventDao of the app whose id arrives in the
 * "appId" extra, reached through TrackApi.instance.forApp. Arguments come in as Bundle extras, and
 * list data travels as JSON strings made and parsed by BalanceJsonBuilder, so every key name must
 * match what the calling side writes and reads. Write operations return null, while query
 * operations return a Bundle holding a string list under a key specific to that method. The
 * standard row-based provider entry points do nothing, so call is the only working path.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.extensions.bundle.getIntSafely
import com.oplus.nearx.track.extensions.bundle.getLongSafely
import com.oplus.nearx.track.extensions.bundle.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder

class BalanceEventProvider : BaseStorageProvider() {
    /**
     * Returns null when extras are missing, appId is zero, the method name is unknown, or any step
     * throws, because getOrNull turns a caught exception into null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        extras ?: return null
        val appId = extras.getLongSafely("appId")
        // A zero appId is rejected before any dispatch, so no app storage is touched.
        if (appId == 0L) {
            return null
        }
        val result = runCatching {
            // These strings must match the method names the caller passes to ContentResolver.call.
            // Any other name falls to the else branch and yields null.
            when (method) {
                "insertBalanceCreateCount" -> {
                    insertBalanceCreateCount(appId, extras)
                }

                "insertBalanceUploadCount" -> {
                    insertBalanceUploadCount(appId, extras)
                }

                "cleanOverdueBalance" -> {
                    cleanOverdueBalance(appId, extras)
                }

                "queryBalanceCompleteness" -> {
                    queryBalanceCompleteness(appId, extras)
                }

                "removeBalance" -> {
                    removeBalance(appId, extras)
                }

                "queryBalanceRCompleteness" -> {
                    queryBalanceRCompleteness(appId, extras)
                }

                "queryBalanceHashCompleteness" -> {
                    queryBalanceHashCompleteness(appId, extras)
                }

                else -> null
            }
        }.getOrNull()
        return result
    }

    /**
     * eventTime, num and uploadType are read with the safe getters and passed through unchanged.
     * The result is null whether or not the insert did anything.
     */
    private fun insertBalanceCreateCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val uploadType = extras.getIntSafely("uploadType")
        TrackApi.instance
                .forApp(appId)
                .storage()
                .balanceEventDao()
                .insertBalanceCreateCount(eventTime, num, uploadType)
        return null
    }

    private fun insertBalanceUploadCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val uploadType = extras.getIntSafely("uploadType")
        TrackApi.instance
                .forApp(appId)
                .storage()
                .balanceEventDao()
                .insertBalanceUploadCount(eventTime, num, uploadType)
        return null
    }

    /**
     * Only appId is used. The extras parameter is accepted to match the shape of the other
     * handlers.
     */
    private fun cleanOverdueBalance(appId: Long, extras: Bundle): Bundle? {
        TrackApi.instance
                .forApp(appId)
                .storage()
                .balanceEventDao()
                .cleanOverdueBalance()
        return null
    }

    /**
     * A null list from the DAO returns null with no Bundle. An empty list still produces a Bundle
     * that holds an empty string list.
     */
    private fun queryBalanceCompleteness(appId: Long, extras: Bundle): Bundle? {
        val list =
            TrackApi.instance
                    .forApp(appId)
                    .storage()
                    .balanceEventDao()
                    .queryBalanceCompleteness()
        list ?: return null
        val resultList = arrayListOf<String>()
        for (item in list) {
            // Each entity is serialized to one JSON string, the format the calling side decodes
            // with completenessFromJson.
            val json = BalanceJsonBuilder.toJson(item)
            resultList.add(json.toString())
        }
        val result = Bundle()
        result.putStringArrayList("queryBalanceCompletenessData", resultList)
        return result
    }

    private fun removeBalance(appId: Long, extras: Bundle): Bundle? {
        // When the "balanceList" key is missing, nothing is removed and no error is raised.
        val balanceList = extras.getStringArrayListSafely("balanceList")
        if (balanceList != null) {
            val balanceEntityList = arrayListOf<BalanceCompleteness>()
            for (item in balanceList) {
                // Each string is decoded as BalanceCompleteness. Strings that decode to null are
                // skipped, so the DAO receives only the entries that could be decoded.
                val entity = BalanceJsonBuilder.completenessFromJson(item)
                if (entity != null) {
                    balanceEntityList.add(entity)
                }
            }
            TrackApi.instance
                    .forApp(appId)
                    .storage()
                    .balanceEventDao()
                    .removeBalance(balanceEntityList)
        }
        return null
    }

    /**
     * Works the same way as queryBalanceCompleteness, but stores the strings under
     * "queryBalanceRCompletenessData".
     */
    private fun queryBalanceRCompleteness(appId: Long, extras: Bundle): Bundle? {
        val list =
            TrackApi.instance
                    .forApp(appId)
                    .storage()
                    .balanceEventDao()
                    .queryBalanceRCompleteness()
        list ?: return null
        val resultList = arrayListOf<String>()
        for (item in list) {
            val json = BalanceJsonBuilder.toJson(item)
            resultList.add(json.toString())
        }
        val result = Bundle()
        result.putStringArrayList("queryBalanceRCompletenessData", resultList)
        return result

    }

    /**
     * Works the same way as queryBalanceCompleteness, but stores the strings under
     * "queryBalanceHashCompletenessData".
     */
    private fun queryBalanceHashCompleteness(appId: Long, extras: Bundle): Bundle? {
        val list =
            TrackApi.instance
                    .forApp(appId)
                    .storage()
                    .balanceEventDao()
                    .queryBalanceHashCompleteness()
        list ?: return null
        val resultList = arrayListOf<String>()
        for (item in list) {
            val json = BalanceJsonBuilder.toJson(item)
            resultList.add(json.toString())
        }
        val result = Bundle()
        result.putStringArrayList("queryBalanceHashCompletenessData", resultList)
        return result
    }

    /**
     * No MIME type is reported for any uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Row-based access is not supported: insert and query return null, and delete and update
     * report zero rows changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun query(
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
    ): Cursor? {
        return null
    }
}
