/*
 * Carries one batch of timing and realtime millisecond stamps plus an upload type, recycled
 * through a shared lock-free queue. obtain reuses a queued instance or builds a new one, and reset
 * clears both lists and puts the instance back in the queue.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.UploadType
import java.util.concurrent.ConcurrentLinkedQueue

internal class BalanceEvent {

    var uploadType: Int
    var realtimeStamps: List<Long>? = emptyList()
    var timingStamps: List<Long>? = emptyList()
    private var inUse = false

    init {
        uploadType = UploadType.TIMING.value()
    }

    companion object {

        private val pool by lazy { ConcurrentLinkedQueue<BalanceEvent>() }

        fun obtain(): BalanceEvent {
            return takeFromPool()
                    ?: BalanceEvent()
        }

        private fun takeFromPool(): BalanceEvent? {
            return pool.poll()
        }

        private fun offerToPool(balanceEvent: BalanceEvent): Boolean {
            return pool.offer(balanceEvent)
        }
    }

    @Synchronized
    fun reset() {
        inUse = false
        realtimeStamps = null
        timingStamps = null

        // An instance taken from the pool by obtain has both lists null and keeps whatever
        // uploadType it had before.
        offerToPool(this)
    }
}
