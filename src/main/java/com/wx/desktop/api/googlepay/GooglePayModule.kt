/*
 * Contract for a Google Play billing module. It queries product details, launches purchases by
 * product id or by product details JSON, and checks unfinished purchases. ProductType pairs each
 * product kind with a lowercase typename string.
 */
package com.wx.desktop.api.googlepay

import android.app.Activity
import com.misadex.modulecomponent.AppModule
import kotlinx.coroutines.flow.Flow

interface GooglePayModule : AppModule {
  
    fun destroy()
  /**
     * 拉起支付
     */
    suspend fun launchBillingFlowWithProductJson(
        accountId: String,
        activity: Activity,
        productDetailsJson: String,
        type: ProductType
    )

    /**
     * Suspends until the result arrives; in-app and subscription ids go in as separate lists, and
     * a retrying Flow variant follows with two retries by default.
     */
    suspend fun queryPlayProductDetailsByIds(inAppIds: List<String>, subsIds: List<String>): Map<String, String>

    /**
     * 失败时按次数重试
     */
    fun queryPlayProductDetailsByIdsWitRetry(inAppIds: List<String>, subsIds: List<String>, retryTimes: Int = 2): Flow<Map<String, String>>

    // 拉起支付
    suspend fun launchBillingFlowWithProductId(
        accountId: String,
        activity: Activity,
        productId: String,
        type: ProductType
    )

    /**
     * 启动检查当前用户未完成消费
     */
    fun checkAndProcessUncompletedPurchase()

    enum class ProductType(val typename: String) {
        SUBS("subs"),
        INAPP("inapp")
    }

}
