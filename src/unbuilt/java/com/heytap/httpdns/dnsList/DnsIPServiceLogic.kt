/*
 * Looks up a host's HTTP-type address record through a cache that falls back to the database. The
 * cache is a companion singleton, created once per process on the first caller's IO executor and
 * shared by every instance. Each lookup keys the cache by host, carrier name and SDK version,
 * while the database query uses a key derived from the carrier.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.CacheCore
import com.heytap.common.bean.DnsType
import com.heytap.common.util.toCarrierKey
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import java.util.concurrent.ExecutorService

class DnsIPServiceLogic(
    private val dnsConfig: DnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {

    val cache: CacheCore<AddressInfo> by lazy { getInstance(deviceResource.ioExecutor) }

    private val deviceInfo by lazy { deviceResource.deviceInfo }

    companion object {
        @Volatile
        private var cache: CacheCore<AddressInfo>? = null

        /**
         * Double-checked locking: the volatile field lets later calls skip the lock, and the
         * second null check inside the lock stops two threads from both creating a cache.
         */
        fun getInstance(executor: ExecutorService): CacheCore<AddressInfo> {
            if (cache == null) {
                synchronized(DnsIPServiceLogic::class.java) {
                    if (cache == null) {
                        cache = CacheCore.create(executor)
                    }
                }
            }
            return cache!!
        }
    }

    fun buildHostKey(host: String, carrier: String?): String {

        val sdkVersion = dnsConfig.sdkVersion().let {
            it.ifBlank {
                "-1"
            }
        }

        // Parts are joined with no separator, and a null carrier becomes the text "null", so
        // "a.com" with no carrier and a blank SDK version gives "a.comnull-1".
        return host + carrier + sdkVersion
    }


    fun getAddressInfo(host: String): AddressInfo? {
        val carrier = deviceInfo.carrierName()

        val buildHostKey = buildHostKey(host, carrier)

        return cache.query {
            database.queryAddressInfo(host, DnsType.TYPE_HTTP, carrier.toCarrierKey())?.let {
                listOf(it)
            } ?: listOf()
        }.key(buildHostKey).get().firstOrNull()
    }
}
