/*
 * Resolves a host through HeyCenter's HTTP DNS lookup and flattens each returned IpInfo's
 * addresses into DnsInfo entries. The public lookup wraps the host in a DnsQuery and hands it to
 * resolve, which logs the result size and returns an empty list when the lookup yields null or
 * nothing.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.util.IpUtil
import com.heytap.httpdns.dnsList.DnsQuery
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException

internal class DnsImpl(private val heyCenter: HeyCenter) : DnsResolver {

    private val logger by lazy { heyCenter.logger }

    companion object {
        private const val TAG = "DnsNearX"
    }

    @Throws(UnknownHostException::class)
    private fun resolve(query: DnsQuery): List<DnsInfo> {
        val list = heyCenter.lookup(query.host, query.url) {
            // Local DNS fallback contributes no results
            logger.log(TAG, "fall back to local dns")
            listOf<IpInfo>()
        }
        return when {
            list == null || list.isEmpty() -> {
                logger.log(TAG,  "http dns lookup is empty")
                emptyList()
            }
            else -> {
                logger.log(TAG, "http dns lookup size: ${list.size}")
                val result = arrayListOf<DnsInfo>()
                for (ipInfo in list) {
                    // The TTL is kept only when IpUtil accepts the IpInfo's ip; otherwise every
                    // entry built from that IpInfo gets 0.
                    val ttl =
                        if (IpUtil.isValidIp(ipInfo.ip)) ipInfo.ttl else 0L
                    // An IpInfo without an address list is skipped whole, while an address without
                    // hostAddress is skipped alone: two addresses with one null host give one
                    // DnsInfo, carrying the IpInfo's weight and port.
                    for (address in ipInfo.inetAddressList ?: continue) {
                        result.add(
                            DnsInfo(
                                address.hostAddress ?: continue, ttl,
                                ipInfo.weight, ipInfo.port
                            )
                        )
                    }
                }
                result
            }
        }
    }

    @Throws(UnknownHostException::class)
    override fun lookup(host: String): List<DnsInfo> {
        return resolve(DnsQuery(host))
    }
}
