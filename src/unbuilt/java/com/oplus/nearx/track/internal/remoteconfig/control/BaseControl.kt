/*
 * Shared base for the config controls: it lazily builds one CloudConfigCtrl per product from
 * ContentManager state, bundled default assets and the product's config code. Over that controller
 * it offers throttled update checks, version lookup and update notification. Subclasses supply the
 * registered class and add their own subscription on top of control. Any first use of control,
 * including destroy, triggers construction.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy
import com.heytap.nearx.net.INetworkCallback
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.remoteconfig.CloudHttpClient
import com.oplus.nearx.track.internal.remoteconfig.CloudLogHook
import com.oplus.nearx.track.internal.remoteconfig.ProductInfo
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import java.io.File
import java.util.Arrays
import kotlin.math.abs

internal abstract class BaseControl<T>(protected val productInfo: ProductInfo) {

    companion object {
        const val TAG = "BaseControl"
        /**
         * Handed unchanged to setIntervalTime, just as RETRY_COUNT and TIME_OUT only feed
         * CustomRetryPolicy.
         */
        private const val NET_INTERVAL = 2 * 60 * 60
        /**
         * Milliseconds, because checkUpdate compares it with a difference of
         * System.currentTimeMillis values.
         */
        private const val MIN_UPDATE_INTERVAL = 30_000L // 30s
        private const val RETRY_COUNT = 3
        private const val TIME_OUT = 30L
    }

    /**
     * Zero at start, so the first checkUpdate always passes the throttle, since current epoch time
     * far exceeds 30 000 ms.
     */
    private var lastCheckTime = 0L

    /**
     * Lazy, so the abstract getEntityClass is called only after the subclass is fully constructed,
     * and no controller exists until first needed.
     */
    protected val control: CloudConfigCtrl by lazy {
        newCloudConfigCtrl(
            productId = productInfo.productId,
            client = CloudHttpClient(productInfo.appId),
            parser = getConfigParser(),
            services = *arrayOf(getEntityClass())
        )
    }

    // ==================== 抽象 ====================

    abstract fun getEntityClass(): Class<*>

    /**
     * Only TrackEnv.TEST selects the test environment, and every other value falls back to
     * release.
     */
    private fun currentEnv(): Env = when (ContentManager.getEnv()) {
        TrackEnv.TEST -> Env.TEST
        else -> Env.RELEASE
    }

    /**
     * Ignores the service class, so every service resolves to this product's configCode with
     * version 1.
     */
    private fun getConfigParser() = object : ConfigParser {
        override fun configInfo(service: Class<*>) = Pair(productInfo.configCode, 1)
    }

    // ==================== 本地默认配置 ====================
    private fun listLocalAssets(context: Context, productId: String): Array<String>? {
        // Returns null when the folder cannot be listed. Otherwise it keeps the paths that contain
        // the product id without a leading compass_, so compass_demo keeps
        // track_default/demo_1.json.
        return context.assets.list("track_default")?.map {
            "track_default${File.separator}$it"
        }?.toTypedArray()?.filter { it.contains(productId.removePrefix("compass_")) }
            ?.toTypedArray()
    }

    // ==================== 构建 Control ====================

    private fun newCloudConfigCtrl(
        context: Context = ContentManager.getContext(),
        productId: String,
        client: CloudHttpClient,
        parser: ConfigParser,
        vararg services: Class<*>
    ): CloudConfigCtrl {

        val builder =
            CloudConfigCtrl.Builder()
                .apiEnv(currentEnv())
                .logLevel(LogLevel.LEVEL_VERBOSE)
                .logHook(CloudLogHook())
                .productId(productId)
                .areaHost(DynamicAreaHost())
                .defaultConfigs(parser, *services)
                .setBuildInfo(
                    ApkBuildInfo(
                        region = ContentManager.getRegion(),
                        customParams = mapOf("C_OS_VERSION" to (PhoneMsgUtil.getOsVersionName() ?: ""))
                    )
                )

        // Local configs are registered only when at least one matching asset exists, so a null or
        // empty listing adds none.
        val defaultFiles = listLocalAssets(context, productId)
        if (!defaultFiles.isNullOrEmpty()) {
            LogContext.getLogger().log(TAG, "productId of [$productId], localAssets is [${Arrays.toString(defaultFiles)}]!")
            builder.localAssetConfigs(*defaultFiles)
        }

        builder.setRetryPolicy(CustomRetryPolicy(RETRY_COUNT, TIME_OUT))
            .networkCallback(object : INetworkCallback {
                override fun isNetworkAvailable(): Boolean {
                    return ContentManager.isNetworkAvailable()
                }
            }).setIntervalTime(NET_INTERVAL)

        // Gateway update is opt-in through ContentManager, and the HTTP client is attached last,
        // just before build.
        if (ContentManager.isGatewayUpdateEnabled()) {
            builder.setGatewayUpdate()
        }

        return builder.setHttpClient(client).build(context)
    }

    // ==================== 更新 ====================

    fun checkUpdate(): Boolean {
        val currentTime = System.currentTimeMillis()
        // For example, lastCheckTime 100 000 and now 120 000 give 20 000, under the 30 000 limit,
        // so false returns at once. Now 50 000 gives 50 000 through abs, so a clock set backwards
        // still allows a check.
        val delta = abs(currentTime - lastCheckTime)
        val isTimeToUpdate = delta > MIN_UPDATE_INTERVAL

        LogContext.getLogger().log(TAG, "[${productInfo.productId}] [${javaClass.simpleName}] checkUpdate lastCheckTime=$lastCheckTime, interval =${abs(currentTime - lastCheckTime)}, isTimeToUpdate=$isTimeToUpdate")

        if (isTimeToUpdate) {
            // Stamped before the request, so a failed check also starts a new 30-second wait.
            lastCheckTime = currentTime
            if (control.checkUpdate()) {
                LogContext.getLogger().log(TAG, "[${productInfo.productId}] [${javaClass.simpleName}] checkUpdate productId of [${productInfo.productId}], checkUpdate success!")
                return true
            } else {
                LogContext.getLogger().log(TAG, "[${productInfo.productId}] [${javaClass.simpleName}] checkUpdate productId of [${productInfo.productId}], checkUpdate fail!")
            }
        }
        return false
    }

    /** 获取当前配置的版本号 */
    fun getProductVersion(): Pair<String, Int> = control.productVersion()

    /** 通知产品配置变更 */
    fun onProductUpdated(productId: String, version: Int) {
        // Notifications for other product ids are dropped, so one broadcast can be passed to every
        // control.
        if (productId == productInfo.productId) {
            control.notifyProductUpdated(version)
        }
    }

    open fun destroy() {
        control.destroy()
    }
}
