/*
 * Keeps one statistics tracker per app id and one DCS listener per type, each created on first use
 * and returned on lookup. initStatistic and startWithConfig build a UcTrackApi or UcDcsApi the
 * first time a key is seen. getTracker and getCommonListener read the same maps, and they log a
 * warning and return null until the matching init call has run for that key.
 */
package com.wx.statistic.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.platform.usercenter.provider.UcDcsApi
import com.platform.usercenter.provider.UcTrackApi
import com.wx.desktop.api.statistic.IPublicStatisticProvider
import com.wx.desktop.api.statistic.StatisticConfig
import com.wx.desktop.api.statistic.StatisticOptions
import common.core.log.util.LogUtil2
import java.util.concurrent.ConcurrentHashMap

@Route(path = "/PublicStatistic/provider")
class PublicStatisticProviderIm : IPublicStatisticProvider {

    override fun init(context: Context) {
    }

    private val trackMap by lazy {
        ConcurrentHashMap<Long, IPublicStatisticProvider.TrackerListener>()
    }

    private val dcsMap by lazy {
        ConcurrentHashMap<Int, IPublicStatisticProvider.CommonListener>()
    }

    //初始化埋点
    override fun initStatistic(config: StatisticOptions): Boolean {
        // Returns false when this call created the tracker and true when one already existed; a
        // repeated call keeps the first tracker and ignores the new config.
        return if (trackMap[config.appId] == null) {
            trackMap[config.appId] = UcTrackApi(config)
            false
        } else {
            true
        }

    }

    //初始化Dcs
    override fun startWithConfig(statisticConfig: StatisticConfig): Boolean {
        // Same convention as initStatistic: false means a listener was just created for this type,
        // true means one was already registered and the new config is not used.
        if (dcsMap[statisticConfig.type] == null) {
            dcsMap[statisticConfig.type] = UcDcsApi(statisticConfig)
            return false
        }
        return true
    }

    override fun getTracker(type: Long): IPublicStatisticProvider.TrackerListener? {
        return trackMap[type] ?: run {
            LogUtil2.w(TAG, "please initUcTrack")
            null
        }
    }

    override fun getCommonListener(type: Int): IPublicStatisticProvider.CommonListener? {
        return dcsMap[type] ?: run {
            LogUtil2.w(TAG, "please initUcDcsStatistics")
            null
        }
    }

    companion object {
        private const val TAG = "PublicStatisticProviderIm"
    }

}
