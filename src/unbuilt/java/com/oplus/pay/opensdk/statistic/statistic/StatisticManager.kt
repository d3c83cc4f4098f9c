/*
 * Dispatches statistic events to every registered IStatistic wrapper and adds shared base fields
 * to each event. The three-argument init replaces baseMap, then init(context, initMap) appends a
 * KibanaWrapper and initialises all wrappers. onEvent merges baseMap into the event map, stamps
 * eventTime and forwards it to each wrapper.
 */
package com.oplus.pay.opensdk.statistic.statistic

import android.content.Context
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import java.util.LinkedList

/**
 *
 * 新增接入的实现类需要在这里添加
 */
internal object StatisticManager : IStatistic {
    private const val PAY_SDK_TIME = "eventTime"
    private val wrappers = LinkedList<IStatistic>()
    private val baseMap: MutableMap<String, String> = HashMap()

    fun addWrapper(wrapper: IStatistic): StatisticManager {
        wrappers.add(wrapper)
        return this
    }

    fun clear() {
        wrappers.clear()
    }

    /**
     * A null baseMap makes the !! throw after the old base fields are cleared and before any
     * wrapper is initialised.
     */
    fun init(context: Context?, detailMap: Map<String, String>?, baseMap: Map<String, String>?) {
        this.baseMap.apply {
            clear()
            putAll(baseMap!!)
        }
        init(context, detailMap)
    }

    override fun init(context: Context?, initMap: Map<String, String>?) {
        // Each call appends another KibanaWrapper, so a second init without clear() makes every
        // event reach two of them.
        addWrapper(KibanaWrapper())
        wrappers.forEach { wrapper ->
            wrapper.init(context, initMap)
        }
    }

    override fun onEvent(context: Context?, eventId: String, map: MutableMap<String, String>?) {
        // Base fields overwrite same-named caller keys in the caller's own map, and with a null
        // map the shared baseMap itself receives eventTime.
        val detailMap = map?.apply {
            putAll(baseMap)
        } ?: baseMap
        PayLogUtil.d("$eventId ${"detailMap"}：$detailMap")
        // The timestamp is added after logging, so the logged map does not show it.
        detailMap[PAY_SDK_TIME] = System.currentTimeMillis().toString()
        wrappers.forEach { wrapper ->
            wrapper.onEvent(context, eventId, detailMap)
        }
    }

}
