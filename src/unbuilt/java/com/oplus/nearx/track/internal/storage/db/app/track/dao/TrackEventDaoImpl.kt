/*
 * Stores track events for one appId in a TapDatabase, with rows addressed by their concrete
 * TrackEvent subclass. insert first checks the database file size. When the file has reached the
 * app's configured maximum, it deletes up to 100 of the oldest events, technical before business,
 * and inserts only if something was freed. All public operations synchronize on one lock, and the
 * eviction path re-enters that lock through delete, which JVM monitors allow.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.os.SystemClock
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.LogContext
import java.io.File

/**
 * 事件表的DAO实现
 */
internal class TrackEventDaoImpl(private val appId: Long,
                                 private val database: TapDatabase,
                                 private val databaseFile: File) : TrackEventDao {
    companion object {
        private const val TAG = "Track.TrackEventDaoImpl"
        private const val TAG_REC = "TrackRecord"
    }

    /**
     * Held by every public DAO method around its database work; intrinsic locks are reentrant, so
     * delete can run while insert already holds this lock.
     */
    private val lock = Any()

    /**
     * Splits a mixed batch by runtime class so that each database.insert call gets a single class,
     * keeping input order within each group; for example, [Wifi a, RealTime b, Wifi c] becomes
     * {Wifi: [a, c], RealTime: [b]}.
     */
    private fun groupByClass(toInsert: List<TrackEvent>): Map<Class<out TrackEvent>, List<TrackEvent>> {
        val groupBeans = mutableMapOf<Class<out TrackEvent>, MutableList<TrackEvent>>()
        toInsert.forEach { event ->
            val clazz = event::class.java
            if (groupBeans.contains(clazz)) {
                groupBeans[clazz]!!.add(event)
            } else {
                groupBeans[clazz] = mutableListOf(event)
            }
        }
        return groupBeans
    }

    /**
     * 获取数据库文件大小是否已满
     * @return Boolean databaseFileSize >= databaseMaxSize
     */
    private fun isStorageFull(): Boolean {
        var isDatabaseFull = false
        // A missing file counts as not full.
        if (databaseFile.exists()) {
            // The megabyte value is only logged; the comparison below uses raw bytes from
            // File.length().
            val databaseFileSize: Float = databaseFile.length() / 1024f / 1024f
            LogContext.getLogger().debug(TAG, "database size is:" + databaseFileSize + "M")
            if (databaseFile.length() >= TrackApi.get(appId).getDatabaseMaxSize()) {
                isDatabaseFull = true
            }
        }
        return isDatabaseFull
    }

    /**
     * 当数据库存储空间满的时候，删除多条较早写进来的数据
     */
    private fun deleteOldestEvents(list: List<TrackEvent>): Int {
        var deleteCount = 0
        // Tables tried after the incoming batch's own table, in this fixed order; the incoming
        // class is skipped in the loops because it was drained first.
        val detailList = listOf(TrackEventHashWifi::class.java,
                TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java,
                TrackEventAllNet::class.java,
                TrackEventRealTime::class.java)



        val startTimeMills = SystemClock.elapsedRealtime()
        //技术事件
        val selection = "data_type = ${DataType.TECH.value()}"
        // The budget is 100 deletions in total. Example: for a TrackEventWifi batch, Wifi TECH
        // gives 30, then TrackEventHashWifi is asked for 70; if it returns 70, the total reaches
        // 100 and the remaining tables are skipped. list[0] exists because insert returns early on
        // empty input.
        deleteCount += deleteOldest(100, list[0]::class.java, selection)//先删除顶层表的数据
        for (index in detailList.indices) {
            if (deleteCount < 100 && detailList[index] != list[0]::class.java) {
                deleteCount += deleteOldest(100 - deleteCount, detailList[index], selection)
            }
        }
        LogContext.getLogger().debug(TAG_REC, "appId=[$appId], deleted [$deleteCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTimeMills} ms")

        //业务事件
        if (deleteCount < 100) {
            val startTimeMills = SystemClock.elapsedRealtime()
            val selection = "data_type = ${DataType.BIZ.value()}"
            deleteCount += deleteOldest(100 - deleteCount, list[0]::class.java, selection)//先删除顶层表的数据
            for (index in detailList.indices) {
                if (deleteCount < 100 && detailList[index] != list[0]::class.java) {
                    deleteCount += deleteOldest(100 - deleteCount, detailList[index], selection)
                }
            }
            LogContext.getLogger().debug(TAG_REC, "appId=[$appId], deleted [$deleteCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - startTimeMills} ms")
        }
        return deleteCount
    }

    /**
     * 删除指定条事件
     *
     * @param count      事件个数
     * @param clazz      事件表
     * @param selection  查询条件
     * @return 删除的个数
     */
    private fun deleteOldest(count: Int, clazz: Class<out TrackEvent>, selection: String): Int {
        // Fetches the count oldest rows by event_time and removes them by id. The number returned
        // is the size of the fetched list, and any exception gives 0.
        return kotlin.runCatching {
            val events = database.query(QueryParam(false, null, selection, null, null, null,
                    "event_time ASC", "$count"), clazz)
            if (events != null) delete(events) else 0
        }.getOrDefault(0)
    }

    /**
     * Gives toInsert.size on success and -1 otherwise. Only the last group's result array is
     * checked: null or a first id of -1 means -1. Rows that conflict are ignored, not replaced.
     */
    private fun insertTrackEvents(toInsert: List<TrackEvent>): Int {
        return runCatching {
            var insertResult: Array<Long>? = null
            groupByClass(toInsert).forEach { (_, collection) ->
                insertResult = database.insert(collection, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                LogContext.getLogger().debug(TAG, "appId[$appId] insertTrackMetaBean array=${insertResult?.get(0)}")
            }
            if (insertResult == null || insertResult?.get(0) == -1L) {
                -1
            } else {
                toInsert.size
            }
        }.getOrDefault(-1)
    }

    override fun insert(data: List<TrackEvent>): Int {
        LogContext.getLogger().info(TAG, "insert ITrackEventList:${data.size}")

        // Empty input returns -1, the same value used for failure.
        if (data.isEmpty()) {
            return -1
        }

        synchronized(lock) {

            return if (!isStorageFull()) {
                insertTrackEvents(data)
            } else {
                //删除多条较早写进来的数据
                LogContext.getLogger().info(TAG, "There is not enough space left on the device to store events, so will delete 100 oldest events")
                val filterOldestCount = deleteOldestEvents(data)

                // If nothing could be evicted, no insert is attempted.
                if (filterOldestCount > 0) {
                    insertTrackEvents(data)
                } else {
                    -1
                }
            }
        }
    }

    override fun countByDataType(dataType: Int, clazz: Class<out TrackEvent>): Int {
        synchronized(lock) {
            return database.count(clazz, "data_type=$dataType")
        }
    }

    override fun delete(data: List<TrackEvent>): Int {
        if (data.isEmpty()) {
            LogContext.getLogger().debug(TAG_REC, "appId=[$appId], delete event data is null or empty.")
            return 0
        }
        synchronized(lock) {
            return runCatching {
                val ids = StringBuilder()
                data.forEach {
                    ids.append(it._id)
                    ids.append(",")
                }
                // Drops the trailing comma, so "3,5,9," becomes "3,5,9" for the IN clause. The
                // table comes from the first event's class, and deleteOldest always passes events
                // of one class.
                val idList = ids.substring(0, ids.length - 1)
                database.delete("_id in ($idList)", data[0]::class.java)
                // Reports how many events were passed in, not a row count from the database.
                data.size
            }.getOrDefault(0)
        }
    }

    override fun query(startIndex: Long, limit: Int, dataType: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        LogContext.getLogger().debug(TAG, "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}")
        synchronized(lock) {
            // Pages by primary key: rows with _id at or above startIndex and the given data_type,
            // in ascending order, at most limit rows.
            return database.query(QueryParam(false,
                    null,
                    "_id >= $startIndex AND data_type=$dataType",
                    null,
                    null,
                    null,
                    "_id ASC",
                    "$limit"), clazz)
        }
    }
}
