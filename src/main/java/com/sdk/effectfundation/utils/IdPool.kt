/*
 * Reuses one-element IntArray holders for ids. Each getter takes an array from the shared queue,
 * or allocates one when the queue is empty, and resets slot 0 before returning it. recycleId puts
 * arrays back into the queue. Every method is synchronized on the object, so only one thread
 * touches the queue at a time.
 */
package com.sdk.effectfundation.utils

import java.util.ArrayDeque
import java.util.Queue

object IdPool {
    private val IdList: Queue<IntArray> = ArrayDeque()
    private const val POOL_LIMIT = 1024

    @JvmStatic
    @Synchronized
    fun getTextureId(): IntArray {
        val texture = if (IdList.isEmpty()) {
            IntArray(1)
        } else {
            IdList.remove()
        }
        texture[0] = 0
        return texture
    }

    @JvmStatic
    @Synchronized
    fun getBufferId(): IntArray {
        val buffer = if (IdList.isEmpty()) {
            IntArray(1)
        } else {
            IdList.remove()
        }
        buffer[0] = -1
        return buffer;
    }

    @Synchronized
    fun getStateId(): IntArray {
        val state = if (IdList.isEmpty()) {
            IntArray(1)
        } else {
            IdList.remove()
        }
        state[0] = -1
        return state;
    }

    @JvmStatic
    @Synchronized
    fun recycleId(id: IntArray?) {
        if (null == id) {
            return
        }
        // Only one-element arrays enter the queue, so the getters can always write to index 0.
        if (id.size != 1) {
            return
        }
        // Once the pool holds 1024 arrays, any further arrays are dropped instead of queued.
        if (IdList.size >= POOL_LIMIT) {
            return
        }
        IdList.offer(id)
    }

    @Synchronized
    fun clean() {
        IdList.clear()
    }
}
