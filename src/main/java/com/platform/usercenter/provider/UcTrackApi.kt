/*
 * Adapts a tracking SDK to the tracker listener: init configures it from StatisticOptions, the
 * user and client id methods forward to a per-app handle, and track forwards events only while the
 * inherited flag allows uploads. The flag starts from config.isCta.
 */
package com.platform.usercenter.provider

import common.core.log.util.LogUtil2
import com.oplus.nearx.track.TrackApi
import com.wx.desktop.api.statistic.IPublicStatisticProvider
import com.wx.desktop.api.statistic.StatisticOptions

class UcTrackApi(
    config: StatisticOptions,
) : AbstractTrackApi(cta = config.isCta), IPublicStatisticProvider.TrackerListener {

    /**
     * Fetched by config.appId on first use and then reused by the id methods and track.
     */
    private val trackApi:TrackApi by lazy {
        TrackApi.f_3.g(config.appId)
    }

    init {
        val region = config.region

        val trackConfiguration = TrackApi.b_2.a_2(region)
            .b(config.trackOption)
            .d(config.apkChannel)
            .c(config.apkVersion)
            .a()
        // Any exception here is only logged, so construction still succeeds; if the first step
        // throws, the second is skipped.
        try {
            TrackApi.f_3.j(config.application, trackConfiguration)

            val ucApKey = config.ucApKey
            val ucApSecret = config.ucApSecret
            val ucConfiguration = TrackApi.a_2.a_3(ucApKey, ucApSecret)
                .f(config.ucRegion)
                .a()
            TrackApi.f_3.g(config.appId).C(ucConfiguration)
        } catch (e: Exception) {
            LogUtil2.error("UcTrackApi", e.message)
        }
    }

    override fun setCta(netRequestEnable: Boolean) {
        TrackApi.f_3.d(netRequestEnable)
    }

    fun setCustomClientId(customClientId: String) {
        trackApi.D(customClientId)
    }

    fun getCustomClientId():String {
        return trackApi.q()
    }

    fun clearCustomClientId() {
        trackApi.h()
    }

    override fun setUserId(userId: String) {
        trackApi.F(userId)
    }

    override fun getUserId(): String {
        return trackApi.B()
    }

    override fun clearUserId() {
        trackApi.i()
    }

    override fun enableNetRequest(enable: Boolean) {
        // Unlike cta(), this leaves unchanged the flag that track() checks.
        TrackApi.f_3.d(enable)
    }

    override fun track(logTag: String, eventId: String, map: MutableMap<String, String>?) {
        val ctaState = isCta()
        if (!ctaState) {
            LogUtil2.error("UcTrackApi","current cta status is false")
            return
        }
        // A null map is dropped without a log.
        map?.let {
            trackApi.I(logTag, eventId, it)
        }
    }

}
