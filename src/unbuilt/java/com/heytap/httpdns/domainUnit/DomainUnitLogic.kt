/*
 * Saves and reads a host's domain unit set string. Saves go to both a shared in-memory cache and
 * the database; reads go through the cache and fall back to the database. The CacheCore is a
 * companion singleton shared by all instances. Saved entries are stamped with the current SDK
 * version and deviceInfo.adg(). Local reads keep only database rows whose aug and adg still equal
 * those values, so rows written under another SDK version or adg value are ignored.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.common.CacheCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService

/**
 * Business logical layer.
 */
class DomainUnitLogic(
    val dnsConfig: DnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    private val statHelper: HttpStatHelper?,
) {

    private val logger by lazy {
        deviceResource.logger
    }

    val cache: CacheCore<DomainUnitEntity> by lazy {
        getInstance(deviceResource.ioExecutor)
    }


    companion object {

        private const val TAG = "DnUnitLogic"

        private val DEFAULT_SUFFIX = "-1"

        private val NULL_SET = "special-null-set"

        fun getSpecialNullSet() = NULL_SET

        @Volatile
        private var cache: CacheCore<DomainUnitEntity>? = null

        fun getInstance(executor: ExecutorService): CacheCore<DomainUnitEntity> {
            if (cache == null) {
                synchronized(DomainUnitLogic::class.java) {
                    if (cache == null) {
                        cache = CacheCore.create(executor)
                    }
                }
            }
            return cache!!
        }
    }


    fun buildCacheKey(host: String): String {
        val sdkVersion = dnsConfig.sdkVersion().let {
            it.ifBlank {
                DEFAULT_SUFFIX
            }
        }

        // Host "a.com" with a blank SDK version gives "a.com#-1".
        return "$host#$sdkVersion"
    }

    fun saveDirect(
        host: String,
        dnUnitSet: String,
        expiredTime: Long,
        type: String,
        sync: Boolean
    ): Boolean {
        // An empty host or set returns false before anything is logged or stored; otherwise the
        // call ends by returning true.
        if (host.isEmpty() || dnUnitSet.isEmpty()) {
            return false
        }

        logger.log(
            TAG,
            "directSave. host:$host, dnUnitSet:$dnUnitSet, expiredTime:$expiredTime,type:$type , sync:$sync"
        )

        val unitEntity = DomainUnitEntity(dnUnitSet, 0L, host)
        val buildHostKey = buildCacheKey(host)
        unitEntity.aug = dnsConfig.sdkVersion()
        unitEntity.adg = deviceResource.deviceInfo.adg()
        val listOf = listOf(unitEntity)
        // The cached entry for this key is replaced by a one-element list, and the same entity is
        // then written to the database.
        cache.store().put(buildHostKey, listOf)
        databaseHelper.saveDomainUnit(unitEntity)
        return true
    }

    fun getDnUnitSetLocal(host: String): String? {
        val buildHostKey = buildCacheKey(host)

        // On a cache miss, the lambda loads the host's rows from the database and keeps those
        // matching the unmodified SDK version and current adg. The first match's dnUnitSet is
        // returned, or null if nothing matches.
        return cache.query {
            val sdkVersion = dnsConfig.sdkVersion()
            databaseHelper.queryDomainUnit(host).filter {
                it.aug == sdkVersion
            }.filter {
                it.adg == deviceResource.deviceInfo.adg()
            }
        }.key(buildHostKey).get().firstOrNull()?.dnUnitSet
    }

}
