/*
 * Connects the IP strategy provider to the HTTP core. init registers this object for events, takes
 * the shared provider for the product id and starts its config load, and builds a StatHandler from
 * the core's statistics component. registerInterceptors adds a StrategyInterceptor, which calls
 * back into getStrategy, getWeight and getStatHandler during address lookups. Connection failures
 * reported through onEvent lower the failed address's weight, and that weight later reorders
 * lookup results. Until init has run the provider is null, so lookups get "default" and weight 0.
 */
package com.heytap.ipswitcher

import com.heytap.common.Event
import com.heytap.common.interfaces.Call
import com.heytap.common.interfaces.EventListener
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.net.InetSocketAddress

class IpSwitcherCenter : IpSwitchModule, EventListener {

    /**
     * Written in init and read from lookup and event threads, so both references are volatile.
     */
    @Volatile
    private var strategyProvider: IpSwitchModule.IpStrategyProvider? = null

    @Volatile
    private var statHandler: StatHandler? = null

    override fun init(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String) {
        heytapCenter.registerEvent(this)
        strategyProvider = HostConfigCache.getOrCreate(productId, heytapCenter, cloudConfigCtrl).apply {
            loadConfigs()
        }
        statHandler = heytapCenter.getComponent(StatisticCallback::class.java).let {
            StatHandler(
                context = heytapCenter.context,
                appCode = HttpStatHelper.APP_CODE,
                statisticCallback = it,
                logger = heytapCenter.logger
            )
        }
    }

    override fun registerInterceptors(heytapCenter: HeyCenter) {
        heytapCenter.addLookupInterceptors(StrategyInterceptor(this, heytapCenter.logger))
    }

    /**
     * Only CONNECTION_FAILED is handled, and only when the first extra argument is an
     * InetSocketAddress. The penalty is keyed by the numeric host address, or by "" when the
     * socket address has no resolved InetAddress.
     */
    override fun onEvent(event: Event, call: Call, vararg obj: Any?) {
        when (event) {
            Event.CONNECTION_FAILED -> {
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val socketAddress = obj[0] as InetSocketAddress
                    val address = socketAddress.address?.hostAddress ?: ""
                    strategyProvider?.penalize(address)
                    statHandler?.logEvent("10002", "host" to (socketAddress.address?.hostName ?: ""), "address" to address)
                }
            }
            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * syncLatest is false, so a lookup never triggers a cloud update check.
     */
    fun getStrategy(hostName: String): String {
        return strategyProvider?.getStrategy(hostName, false) ?: "default"
    }

    /**
     * An empty address returns 0 without consulting the provider.
     */
    fun getWeight(address: String): Int {
        if (address.isEmpty()) return 0
        return strategyProvider?.getWeight(address) ?: 0
    }

    fun getStatHandler(): StatHandler? {
        return statHandler
    }
}
