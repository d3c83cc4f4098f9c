/*
 * OkHttp interceptor that swaps configuration versions with the gateway. Each outgoing request
 * gets a TAP-APP-CONF-VER header listing "productId:version" pairs collected from every tracked
 * app. If the response carries that header, its pairs are parsed and each one is passed to every
 * app's notifyUpdate. The response itself is returned unchanged.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.utils.logger
import okhttp3.Interceptor
import okhttp3.Response

class CloudCtrlUpdateInterceptor : Interceptor {

    companion object {
        private const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
        private const val TAG = "CloudCtrlUpdateInterceptor"
    }

    private fun getStrategy(): String {
        // LinkedHashMap merges product ids shared by several apps, letting the later app's version
        // win while keeping insertion order.
        val products = LinkedHashMap<String, String>()
        ContextManager.getTrackAppIdList()?.forEach {
            TrackApi.getInstance(it).remoteConfigManager.getProductVersion().forEach { pair ->
                logger.d(TAG, "appId=[$it] productVersion=$pair")
                products[pair.first] = pair.second.toString()
            }
        }
        // For example, {"compass_1": "3", "50351": "7"} becomes "compass_1:3,50351:7", and the
        // header value is empty when there are no app ids.
        return products.map { "${it.key}:${it.value}" }.joinToString(",")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request()
            .newBuilder()
            .header(CLOUD_CONFIG_VER, getStrategy())
            .build())

        response.header(CLOUD_CONFIG_VER)?.let { dealResponseCloudConfigVerHeader(it) }
        return response
    }

    internal fun dealResponseCloudConfigVerHeader(value: String) {
        logger.d("GatewayUpdate", "gateway exists update, result=[$value]")

        val pairList = value.split(",")
            .mapNotNull {
                val result = it.split(":")
                // Entries without a colon are dropped, a non-numeric version becomes 0, and parts
                // after the second are ignored, so "a:x" gives ("a", 0).
                if (result.size >= 2) {
                    val productId = result.first()
                    return@mapNotNull Pair(productId, result[1].toIntOrNull() ?: 0)
                }
                return@mapNotNull null
            }

        pairList.forEach { result ->
            try {
                ContextManager.getTrackAppIdList()?.forEach {
                    val iRemoteConfig = TrackApi.getInstance(it).remoteConfigManager
                    logger.d(TAG, "appId=[$it] notifyUpdate productId=${result.first}  version=${result.second}")
                    iRemoteConfig.notifyUpdate(result.first, result.second)
                }
            } catch (t: Throwable) {
                logger.e(TAG, "Throwable error=[$t]")
            }
        }
    }
}
