/*
 * Adapts the cloud config library's statistic callback to the HTTP stats configuration. Each
 * custom event is forwarded unchanged to statConfig.statisticCaller and is dropped without error
 * when no caller is set.
 */
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

class StatisticHandlerAdapter(
    private val statConfig: HttpStatConfig
) : StatisticHandler {
    override fun recordCustomEvent(
        context: Context,
        appCode: Int,
        categoryId: String,
        tagId: String,
        params: Map<String, String>
    ) {
        statConfig.statisticCaller?.recordCustomEvent(
            context,
            appCode,
            categoryId,
            tagId,
            params
        )
    }
}
