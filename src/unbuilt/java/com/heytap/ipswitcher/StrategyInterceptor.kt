/*
 * Post-processes the result of an address lookup. It lets the chain resolve first, then picks the
 * host's strategy, reorders the returned IpInfo list by address weight, and keeps only the
 * addresses that the strategy's AddressListProcessor accepts. The rebuilt Response carries the
 * processor and the filtered list, plus a code. That code is 100, or missMatchCode when the
 * strategy is empty, the lookup returned nothing, or filtering removed every entry.
 */
package com.heytap.ipswitcher

import com.heytap.common.Logger2
import com.heytap.common.bean.Response
import com.heytap.common.interceptor.Interceptor
import com.heytap.common.util.randomByWeight
import com.heytap.ipswitcher.address.AddressListProcessor
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

internal class StrategyInterceptor(private val ipSwitcherCenter: IpSwitcherCenter, private val logger: Logger2?) :
    Interceptor {

    private val tag = "StrategyInterceptor"
    private val missMatchCode = 120

    /**
     * Copies only constructor fields. filterIps then sets the address list and the primary address
     * on the copy, so the IpInfo returned by the chain is left unmodified.
     */
    private fun copyIpInfo(ipInfo: IpInfo): IpInfo {
        return IpInfo(
            ipInfo.host,
            ipInfo.dnsType,
            ipInfo.ttl,
            ipInfo.carrier,
            ipInfo.ip,
            ipInfo.port,
            ipInfo.weight,
            ipInfo.dnUnitSet,
            ipInfo.failCount,
            ipInfo.failTime,
            ipInfo.failMsg,
            ipInfo.expire
        )
    }

    /**
     * Entries whose inetAddressList is null, or whose processed list is null or empty, are
     * dropped. For example, three entries where one has no addresses and one filters to nothing
     * give a one-entry result.
     */
    private fun filterIps(ipInfoList: List<IpInfo>, processor: AddressListProcessor): List<IpInfo> {
        val result = mutableListOf<IpInfo>()

        ipInfoList.forEach { info ->
            info.inetAddressList?.let {
                val list = processor.process(it)
                if (list.isNullOrEmpty()) {
                    return@forEach
                }
                val copy = copyIpInfo(info)
                copy.inetAddressList = CopyOnWriteArrayList(list)
                // The first address the processor kept becomes the primary inetAddress, so the
                // processor's ordering decides which address that is.
                copy.inetAddress = list.firstOrNull()
                result.add(copy)
            }
        }
        return result
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The chain runs before any strategy work, so this interceptor changes only the lookup
        // result and never the request.
        val proceed = chain.proceed(request)
        val strategy = ipSwitcherCenter.getStrategy(request.url.host)
        var code = 100
        // getStrategy falls back to "default" on a miss, so an empty value can only come from a
        // strategy stored as an empty string.
        if (strategy.isEmpty()) {
            code = missMatchCode
            ipSwitcherCenter.getStatHandler()
                ?.logEvent("strategy_unknown", "host" to request.url.host, "strategy" to strategy)
        }

        val strategyProcessor = AddressListProcessor.StrategyFactory.DefaultStrategyFactory.create(strategy)
        logger?.d(tag, "the strategy of host ${request.url.host} is $strategy ${if (code == missMatchCode) ",strategy miss match" else " "}")


        proceed.ipInfoList.let { ipInfoList ->
            if (ipInfoList.isNullOrEmpty()) {
                code = missMatchCode
                logger?.d(tag, "unavailable host:${request.url.host}, cannot get any ip address")
            } else {
                logger?.d(tag, "before random weight: $ipInfoList")
                // Weights come from IpSwitcherCenter.getWeight, so addresses penalized after
                // connection failures get lower weights.
                ipInfoList.randomByWeight { ipSwitcherCenter.getWeight(it) }
                logger?.d(tag, "after random weight: $ipInfoList")
            }


            // This also runs after an empty lookup, which yields an empty list and a
            // strategy_missed event.
            val filterList = filterIps(ipInfoList, strategyProcessor).toList()
            if (filterList.isEmpty()) {
                code = missMatchCode
                logger?.d(tag, "unavailable host:${request.url.host}, cannot get any ip address")
                ipSwitcherCenter.getStatHandler()
                    ?.logEvent("strategy_missed", "host" to request.url.host, "strategy" to strategy)
            }
            return proceed.newBuilder()
                .code(code)
                .strategy(strategyProcessor)
                .ipInfoList(filterList)
                .build()
        }

    }

    fun getIpSwitcherCenter(): IpSwitcherCenter {
        return ipSwitcherCenter
    }
}
