package com.oplus.nearx.track

import android.app.Application
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the vendor NearX Track SDK's entry `com.oplus.nearx.track.TrackApi` (the UC "obus" channel), under the
 * SDK's own names and with only the members the app calls (com.platform.usercenter.provider.UcTrackApi). Nothing is
 * sent anywhere: each event it is given is kept in the app's log under the tag "TrackApi" (app id, log tag, event id,
 * map).
 */
class TrackApi private constructor(private val appId: Long) {
    private var ucConfiguration: a_2? = null
    private var customClientId = ""
    private var userId = ""

    /** The UC channel's key, secret and region for this app id. */
    fun C(configuration: a_2) {
        ucConfiguration = configuration
    }

    fun D(customClientId: String) {
        this.customClientId = customClientId
    }

    fun q(): String = customClientId

    fun h() {
        customClientId = ""
    }

    fun F(userId: String) {
        this.userId = userId
    }

    fun B(): String = userId

    fun i() {
        userId = ""
    }

    /** Tracks one event: kept in the log, not sent. */
    fun I(logTag: String, eventId: String, map: Map<String, String>) {
        Log.i(TAG, "track appId=$appId region=${ucConfiguration?.region} net=$netRequestEnabled " +
                "logTag=$logTag eventId=$eventId map=$map")
    }

    /** The SDK's configuration: region, track option, apk channel and version. */
    class b_2 private constructor(val region: String, val trackOption: Long, val apkChannel: String?, val apkVersion: String?) {
        class a_2(private val region: String) {
            private var trackOption = 0L
            private var apkChannel: String? = null
            private var apkVersion: String? = null

            fun b(trackOption: Long) = apply { this.trackOption = trackOption }
            fun d(apkChannel: String?) = apply { this.apkChannel = apkChannel }
            fun c(apkVersion: String?) = apply { this.apkVersion = apkVersion }
            fun a() = b_2(region, trackOption, apkChannel, apkVersion)
        }

        override fun toString() = "region=$region trackOption=$trackOption apkChannel=$apkChannel apkVersion=$apkVersion"
    }

    /** The UC channel's configuration: key, secret and region. */
    class a_2 private constructor(val apKey: String, val apSecret: String, val region: String) {
        class a_3(private val apKey: String, private val apSecret: String) {
            private var region = ""

            fun f(region: String) = apply { this.region = region }
            fun a() = a_2(apKey, apSecret, region)
        }
    }

    companion object f_3 {
        private const val TAG = "TrackApi"
        private val apis = ConcurrentHashMap<Long, TrackApi>()

        @Volatile
        private var netRequestEnabled = false

        fun g(appId: Long): TrackApi = apis.getOrPut(appId) { TrackApi(appId) }

        fun j(application: Application, configuration: b_2) {
            Log.i(TAG, "init ${application.packageName} $configuration")
        }

        /** Whether the SDK may send (here: only noted with each event). */
        fun d(enable: Boolean) {
            netRequestEnabled = enable
        }
    }
}
