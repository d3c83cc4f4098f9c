/*
 * Holds the context, app code, statistics callback, logger and executor for ip switcher events.
 * logEvent writes each event name and its key-value pairs to the debug log.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class StatHandler(
    val context: Context,
    private val appCode: Int = HttpStatHelper.APP_CODE,
    private val statisticCallback: StatisticCallback?,
    private val logger: Logger2?,
    private val executor: Executor = Executors.newSingleThreadExecutor()
) {

    private val packageName: String by lazy { context.packageName }

    /**
     * Any failure while reading package info, including a missing package, yields 0.
     */
    private val versionCode: Int by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Throwable) {
            0
        }
    }

    fun logEvent(event: String, vararg keyValue: Pair<String, String>) {
        // mapOf collapses duplicate keys and the last pair wins, so ("host" to "a", "host" to "b")
        // logs {host=b}.
        logger?.d("IPv6 StatHandler", "event ${event},value ${mapOf(*keyValue).toString()}")
    }
}
