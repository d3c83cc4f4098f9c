/*
 * Adapts a statistics SDK to the common listener: construction registers the app once from the
 * config, setUserId, clearUserId and onCommon forward with the application context, and cta,
 * getUserId and enableNetRequest throw IllegalArgumentException on every call.
 */
package com.platform.usercenter.provider

import android.content.Context
import com.oplus.statistics.j
import com.oplus.statistics.l
import com.oplus.statistics.r.e
import com.wx.desktop.api.statistic.IPublicStatisticProvider
import com.wx.desktop.api.statistic.StatisticConfig

class UcDcsApi constructor(private val config: StatisticConfig) :
    IPublicStatisticProvider.CommonListener {

    /**
     * Lazy, so the application context is read once, on its first use in init.
     */
    private val context by lazy {
        config.context.applicationContext
    }

    init {
        l.b(
            config.context, config.appId.toString(),
            j.b_2()
                .h(if (config.isTestModel) 1 else 0)
                .j(e.d(context))
                .g(e.b(context))
                .i(e.c(context))
                .f()
        )
        // Test mode is given twice: as 1 or 0 in the built settings above, and as a Boolean here.
        l.m(config.isTestModel)
    }

    fun cta(cta: Boolean) {
        throw IllegalArgumentException("DCS do not support set cta")
    }

    fun setUserId(userId: String) {
        l.n(context, userId)
    }

    fun getUserId(): String {
        throw IllegalArgumentException("DCS do not support get ssoid, please use account sdk")
    }

    fun clearUserId() {
        l.l(context)
    }

    override fun enableNetRequest(enable: Boolean) {
        throw IllegalArgumentException("DCS do not support enableNetRequest, please do not init")
    }

    override fun onCommon(logTag: String, eventId: String, map: MutableMap<String, String>?) {
        l.j(context, config.appId.toString(), logTag, eventId, map)
    }

}
