/*
 * Keeps the list of hosts allowed for HTTP DNS by loading it from the database through a
 * process-wide in-memory cache and fetching new lists from the server through DnsServerClient. The
 * time of the last successful pull is kept in shared preferences. isHostInWhiteList answers from
 * the database loader and starts a background fetch when the list was never pulled or is empty.
 * refreshIfNeeded fetches when the list is empty or older than seven days. resendWhiteListRequest
 * replaces the stored list and clears cached IPs. The requesting flag lets only one of these
 * network fetches run at a time.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.CacheCore
import com.heytap.common.DatabaseCacheLoader
import com.heytap.common.RequestCacheLoader
import com.heytap.common.interfaces.IAppInfo
import com.heytap.common.util.StringUtil
import com.heytap.common.util.currentTimeMillis
import com.heytap.common.util.currentTimeString
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.WhiteListHostHolder
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.EnvVar
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.IRequest
import com.heytap.httpdns.serverHost.ServerHostApi
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class DomainWhiteLogic(
        private val dnsEnv: EnvVar,
        private val dnsConfig: DnsConfig,
        val deviceResource: DeviceResource,
        val databaseHelper: HttpDnsDao,
        val serverClient: DnsServerClient?,
        private val statHelper: HttpStatHelper?
) {
    private val logger by lazy {
        deviceResource.getLogger()
    }

    /**
     * The cache is shared by every instance through getOrCreate, so it is built with the IO
     * executor of whichever instance reads this first.
     */
    val cache: CacheCore<DomainWhiteEntity> by lazy {
        getOrCreate(deviceResource.getIOExecutor())
    }
    /**
     * Shared by requestNetList and resendWhiteListRequest. A caller that finds it already set does
     * not wait; it gets an empty list or false.
     */
    private val requesting = AtomicBoolean(false)

    private val packageName by lazy {
        val iService = HeyCenter.getService(IAppInfo::class.java)
        StringUtil.notNull(iService?.packageName())
    }

    /**
     * Request for the white list path, with a TAP-APP header that carries the app package name.
     */
    private val whiteRequest: IRequest<List<DomainWhiteEntity>> by lazy {
        IRequest<List<DomainWhiteEntity>>(
                ServerHostApi.Path.WHITE_LIST.value(),
                true,
                mapOf("TAP-APP" to packageName)
        ).run {
            // A null response counts as a failed result.
            addResultChecker { response -> response?.isSuccess() ?: false }
            // The request path is reported as the host. The body is split on commas and blank
            // pieces are dropped, so "a.com,,b.com" gives two entities. A null response or body
            // yields null.
            setResultParser { response ->
                if (response != null && response.isSuccess()) {
                    reportSucceeded(getPath(), "", response.getMessage())
                } else {
                    reportFailed(getPath(), "", response?.getMessage())
                }

                return@setResultParser response?.getBody()
                        ?.split(",")
                        ?.filter { !it.isBlank() }
                        ?.map { DomainWhiteEntity(it) }
            }
        }
    }

    private
    /**
     * Reads the whole stored list under the single cache key DOMAIN_WHITE_LIST_KEY.
     */
    val databaseLoader: DatabaseCacheLoader<DomainWhiteEntity> by lazy {
        cache.loadAction {
            return@loadAction databaseHelper.queryWhiteList()
        }.toLoader(DOMAIN_WHITE_LIST_KEY)
    }
    private val requestNetList: RequestCacheLoader<DomainWhiteEntity> by lazy {
        cache.requestAction {
            // A non-empty server result overwrites the database and records the pull time. An
            // empty or missing result leaves both unchanged and is returned as an empty list.
            if (requesting.compareAndSet(false, true)) {
                logger.info(TAG, "send white list request.")
                val newList = serverClient?.call(whiteRequest) ?: emptyList<DomainWhiteEntity>()
                if (newList.isNotEmpty()) {
                    databaseHelper.updateWhiteList(newList)
                    savePullTime()
                    logger.debug(TAG, "get white list from net ,size is ${newList.size},update time ${currentTimeString()}")
                }
                requesting.set(false)
                return@requestAction newList
            } else {
                logger.info(TAG, "has already request white ..")
            }
            return@requestAction emptyList<DomainWhiteEntity>()
        }.databaseAction {
            databaseHelper.queryWhiteList()
        }.toRequest(DOMAIN_WHITE_LIST_KEY)
    }

    companion object {
        private const val TAG = "WhiteDnsLogic"
        private const val DOMAIN_WHITE_LIST_KEY = "white_domain_cache_key"
        private const val KEY_WHITE_LIST_PULL_TIME = "dn_list_pull_time"
        /**
         * 604800000 ms is seven days, the age at which isListExpired reports the list as stale.
         */
        private const val WHITE_LIST_INVALID_TIME = 604800000L

        /**
         * Volatile so that the double-checked locking in getOrCreate sees a fully created cache
         * from any thread.
         */
        @Volatile
        private var sharedCache: CacheCore<DomainWhiteEntity>? = null

        fun getOrCreate(executor: ExecutorService): CacheCore<DomainWhiteEntity> {
            if (sharedCache == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (sharedCache == null) {
                        sharedCache = CacheCore.create<DomainWhiteEntity>(executor)
                    }
                }
            }
            return sharedCache!!
        }

    }

    /**
     * Synchronized together with isListExpired. apply writes the preference to disk
     * asynchronously.
     */
    @Synchronized
    private fun savePullTime() {
        deviceResource.getSpConfig().edit().putLong(KEY_WHITE_LIST_PULL_TIME, currentTimeMillis()).apply()
    }

    /**
     * The host argument receives the request path, not a resolved host.
     */
    private fun reportFailed(host: String, ip: String?, info: String?) {
        statHelper?.reportHttpDns(false, host, ip, dnsEnv.getEnvName(),
                deviceResource.getDeviceInfo().getDeviceTag(), dnsConfig.getConfigId(), info)
    }

    private fun reportSucceeded(host: String, ip: String?, info: String?) {
        statHelper?.reportHttpDns(true, host, ip, dnsEnv.getEnvName(),
                deviceResource.getDeviceInfo().getDeviceTag(), dnsConfig.getConfigId(), info)
    }

    /**
     * The host is written to the database and appended to the in-memory list without a duplicate
     * check, so adding the same host twice gives two entries.
     */
    fun addHost(host: String) {
        databaseHelper.addWhiteList(listOf(DomainWhiteEntity(host)))
        val refresh = cache.memoryCache()
        val toMutableList = refresh.get(DOMAIN_WHITE_LIST_KEY).toMutableList()
        toMutableList.add(DomainWhiteEntity(host))
        refresh.put(DOMAIN_WHITE_LIST_KEY, toMutableList)
    }

    /**
     * Seeds the database only on first use, when it holds no list and no pull time was ever saved.
     * A null argument is ignored.
     */
    fun setInnerWhiteList(domainWhiteList: List<String>?) {
        if (domainWhiteList != null) {
            val list = databaseHelper.queryWhiteList()
            val pullTime = deviceResource.getSpConfig().getLong(KEY_WHITE_LIST_PULL_TIME, 0)
            if (list.isEmpty() && pullTime == 0L) {
                logger.debug(TAG, "setInnerWhiteList:${domainWhiteList}")
                databaseHelper.updateWhiteList(domainWhiteList.map { DomainWhiteEntity(it) })
            }
        }
    }

    /**
     * Plain concatenation. For example, host "a.com", appInfo "wifi" and a blank config id give
     * "a.comwifi-1". A null appInfo is written as "null".
     */
    fun buildKey(host: String, appInfo: String?): String {
        var configStr = dnsConfig.getConfigId()
        if (configStr.isBlank()) {
            configStr = "-1"
        }
        return host + appInfo + configStr
    }

    /**
     * A hit returns true even when the list is stale. It triggers a background fetch only if the
     * list was never pulled.
     */
    fun isHostInWhiteList(host: String): Boolean
    {
        val lastPullTime = deviceResource.getSpConfig().getLong(KEY_WHITE_LIST_PULL_TIME, 0)
        val whiteList = databaseLoader.get()
        val hitHost = whiteList.map { it.host }.contains(host)
        if (hitHost) {
            logger.debug(TAG, "host:$host hit cache ,last update time is $lastPullTime")
            if (lastPullTime == 0L) {
                // the list was never pulled from the server, fetch it in the background
                requestNetList.getAsync()
            }
            return true
        }
        // A miss starts a background fetch only when nothing was ever pulled or the local list is
        // empty. Otherwise the miss is final until the next refresh.
        if (lastPullTime == 0L || whiteList.isEmpty()) {
            logger.debug(TAG, "host:$host not hit cache，local size is ${whiteList.size},last update time is $lastPullTime and will send request ")
                // no usable local list yet, fetch it in the background
            requestNetList.getAsync()
            return false

        }
        logger.debug(TAG, "host:$host cache not hit ,last update time is $lastPullTime")

        return false
    }

    fun refreshIfNeeded() {
        // Uses get rather than the getAsync used in isHostInWhiteList.
        if (databaseLoader.get().isEmpty() || isListExpired()) {
            requestNetList.get()
        }
    }

    @Synchronized
    fun isListExpired(): Boolean {
        val lastPullTime = deviceResource.getSpConfig().getLong(KEY_WHITE_LIST_PULL_TIME, 0L)
        // With no saved pull time the difference is the whole current time, so the list counts as
        // expired. A list pulled eight days ago gives 691200000, which is at least 604800000, so
        // the result is true.
        return if ((currentTimeMillis() - lastPullTime) < WHITE_LIST_INVALID_TIME) {
            false
        } else {
            true
        }
    }

    fun isForceLocalDns(host: String): Boolean {
        // A per-host boolean flag read from preferences under the key "gslb_force_local_dns_"
        // followed by the host.
        return deviceResource.getSpConfig().getBoolean("gslb_force_local_dns_" + host, false)
    }

    /**
     * Unlike requestNetList, this also puts the list into the memory cache and WhiteListHostHolder
     * and clears the latest IPs. It returns true only when a non-empty list arrived, and false
     * when another request is running.
     */
    fun resendWhiteListRequest(): Boolean {
        if (requesting.compareAndSet(false, true)) {
            logger.debug(TAG, "resend white list request.")
            val list = serverClient?.call(whiteRequest)
            if (list != null) {
                logger.debug(TAG, "refresh white list from net ,size is ${list.size},update time ${currentTimeString()}")
                if (list.isNotEmpty()) {
                    databaseHelper.updateWhiteList(list)
                    savePullTime()
                    cache.memoryCache().put(DOMAIN_WHITE_LIST_KEY, list)
                    WhiteListHostHolder.updateWhiteListHost(list.map { it.host })
                    for (domainWhiteEntity in list) {
                        // clear the last resolved IP of every host in the new list
                        val key = buildKey(domainWhiteEntity.host, deviceResource.getDeviceInfo().getNetworkKey())
                        DnsIPServiceLogic.getOrCreate(deviceResource.getIOExecutor()).memoryCache().get(key).forEach {
                            it.latelyIp = null
                        }
                    }
                }
            }
            requesting.set(false)
            return list != null && list.isNotEmpty()
        } else {
            return false
        }
    }

}
