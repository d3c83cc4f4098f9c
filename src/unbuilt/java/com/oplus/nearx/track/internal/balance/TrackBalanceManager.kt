/*
 * Turns timing and realtime event stamps for one appId into per-minute counts and triggers balance
 * uploads. submit passes each BalanceEvent to a single-thread executor. There, timing stamps are
 * grouped into minute buckets and realtime stamps are added one by one. A timing batch also queues
 * an upload task on a second single-thread executor, and the event is finally returned to its
 * pool.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.upload.request.BalanceUploadRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class TrackBalanceManager constructor(
        val appId: Long,
        private val balanceEventDao: BalanceEventDao,
        private val remoteConfigManager: RemoteConfigManager
) {
    companion object

    /**
     * Each executor runs its tasks one at a time in order, so count updates never interleave and
     * uploads run apart from counting.
     */
    private val eventExecutor: Executor = Executors.newSingleThreadExecutor()
    private val uploadExecutor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Counts stamps per minute start, skipping any that are a week or more behind the NTP time.
     * For example, stamps 60 500 and 119 999 both land under key 60 000 with count 2. The map is
     * filled inside the requestTime callback.
     */
    private fun classifyMinutes(stamps: List<Long>?): ConcurrentHashMap<Long, Long> {
        val timeBeMap = ConcurrentHashMap<Long, Long>()
        NtpHelper.requestTime { current: Long, _: Int ->
            stamps?.forEach {
                //largest no more than a week
                if (current - it < 7 * 24 * 60 * 60 * 1000) {
                    val minuteStart = it.toMinuteStart()
                    if (timeBeMap.containsKey(minuteStart)) {
                        timeBeMap[minuteStart]?.apply { timeBeMap.replace(minuteStart, this + 1) }
                    } else {
                        timeBeMap.putIfAbsent(minuteStart, 1)
                    }
                }
            }
        }
        return timeBeMap
    }

    /**
     * Floors a millisecond time to its minute, for example 125 000 becomes 120 000.
     */
    private fun Long.toMinuteStart(): Long {
        return (this / (60 * 1000)) * (60 * 1000)
    }

    fun submit(balanceEvent: BalanceEvent) {
        eventExecutor.execute {
           //work for timing
            if (!balanceEvent.timingStamps.isNullOrEmpty()) {
                val timingMap = classifyMinutes(balanceEvent.timingStamps)
                timingMap.entries.forEach {
                    balanceEventDao.addTimingCount(it.key, it.value, balanceEvent.uploadType)
                }
                //timing upload after enqueue
                uploadExecutor.execute(BalanceUploadTask(appId, balanceEventDao, remoteConfigManager, BalanceUploadRequest(appId)))
            }

            //work for realtime
            balanceEvent.realtimeStamps?.forEach {
                val minuteStart = it.toMinuteStart()
                balanceEventDao.addRealtimeCount(minuteStart, 1, balanceEvent.uploadType)
            }
            // reset puts the event back in the pool, so callers must not read or reuse it after
            // submit.
            balanceEvent.reset()
        }
    }

}
