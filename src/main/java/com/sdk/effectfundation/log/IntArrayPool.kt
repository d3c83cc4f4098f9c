/*
 * Hands out reusable one-element IntArray boxes preset to -1 or 0 and takes them back for reuse;
 * all three methods lock the same object, so the shared queue can be used from several threads.
 */
package com.sdk.effectfundation.log

import java.util.ArrayDeque
import java.util.Queue

object IntArrayPool {
    private const val MAX_POOL_SIZE = 1024

    private val pool: Queue<IntArray> = ArrayDeque()

    @JvmStatic
    @Synchronized
    fun acquireUnset(): IntArray {
        // Reuses a pooled array if there is one and allocates otherwise; the reset below clears
        // whatever value the previous holder left.
        val array = if (pool.isEmpty()) IntArray(1) else pool.remove()
        array[0] = -1
        return array
    }

    @JvmStatic
    @Synchronized
    fun acquireZeroed(): IntArray {
        val array = if (pool.isEmpty()) IntArray(1) else pool.remove()
        array[0] = 0
        return array
    }

    // only single-element arrays are pooled, up to MAX_POOL_SIZE of them
    @JvmStatic
    @Synchronized
    fun release(array: IntArray?) {
        if (array == null) {
            return
        }
        if (array.size != 1) {
            return
        }
        if (pool.size >= MAX_POOL_SIZE) {
            return
        }
        pool.offer(array)
    }
}
