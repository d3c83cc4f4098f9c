/*
 * Wires an HTTP DNS client into a HeyCenter instance. The constructor builds device resources, a
 * server host manager and a domain whitelist; when HTTP DNS is enabled it also builds the combined
 * DNS logic. It then registers lookup interceptors, a request header handler and a response header
 * interceptor with the center. Outgoing requests get TAP-SET, command, Route-Data and TAP-GSLB-KEY
 * headers, while response headers feed commands to commandHandler and new GSLB keys to
 * saveGslbKey. The GSLB key sits in a process-wide cache backed by SharedPreferences, and reported
 * connection outcomes mark stored IPs and may trigger an address refresh.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.heytap.common.DataCache
import com.heytap.common.bean.DnsType
import com.heytap.common.interfaces.DeviceInfoProvider
import com.heytap.common.interfaces.HttpDnsHandler
import com.heytap.common.interfaces.IpAddressVerifier
import com.heytap.common.interfaces.RequestHeaderHandler
import com.heytap.common.interfaces.ResponseHeaderInterceptor
import com.heytap.common.util.currentTimeMillis
import com.heytap.common.util.toNonNullString
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.CommandHandler
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dns.DnsLookupInterceptor
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.EnvVar
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteInterceptor
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.TraceConfig
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ExecutorService

/**
 * Core class for HttpDns SDK, responsible for wiring all components.
 */
class HttpDnsCore(
    private val heyCenter: HeyCenter,
    private val envVar: EnvVar,
    private val httpDnsConfig: DnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    private val dnsDao: HttpDnsDao,
    private val spConfig: SharedPreferences,
    private val logger: TraceConfig?,
    private val executor: ExecutorService?
) : HttpDnsHandler {

    val envConfig: DeviceResource
    val serverHostManager: ServerHostManager
    val domainWhiteLogic: DomainWhiteLogic
    /**
     * Stays null unless httpDnsConfig.enable is true, so every use in this class goes through a
     * safe call and falls back to false or null.
     */
    var dnsCombineLogic: DnsCombineLogic? = null
        private set
    /**
     * Like dnsIpServiceLogic below, this is assigned only when httpDnsConfig.enable is true.
     */
    private var domainUnitLogic: DomainUnitLogic? = null
    private var dnsIpServiceLogic: DnsIPServiceLogic? = null

    val commandHandler: CommandHandler by lazy { CommandHandler(this) }
    /**
     * Built on first access, normally from readGslbKey, and shared with every other instance
     * through the companion's single cache.
     */
    private val headerCache: DataCache<String>? by lazy { getOrCreateGslbCache(envConfig.ioExecutor) }

    init {
        // The non-null assertion throws if the center has no DeviceInfoProvider component.
        val deviceInfoProvider = heyCenter.getComponent(DeviceInfoProvider::class.java)!!
        val trouter = heyCenter.getComponent(HttpStatHelper::class.java)
        // The provider is a lambda, so every call reads the key as it is at that moment and sees
        // later saves.
        deviceInfoProvider.setGslbKeyProvider {
            readGslbKey()
        }
        envConfig = DeviceResource(
            heyCenter.context,
            heyCenter.logger,
            spConfig,
            deviceInfoProvider,
            executor ?: HeyCenter.getIOExcPool()
        )
        serverHostManager = ServerHostManager(envVar, httpDnsConfig, envConfig, dnsDao, trouter)
        serverHostManager.setGslbKeyProvider {
            readGslbKey()
        }
        serverHostManager.setGslbKeyListener {
            saveGslbKey(it)
        }

        // A lazy local is created on first access, which happens at the setGslbKeyProvider call
        // just below, so the client is in effect built here.
        val userApiExecutor: DnsServerClient by lazy {
            DnsServerClient(
                envVar,
                envConfig.logger,
                logger,
                DnsServerHostGet.create(envVar, serverHostManager)
            )
        }
        userApiExecutor.setGslbKeyProvider { readGslbKey() }
        userApiExecutor.setGslbKeyListener { saveGslbKey(it) }

        domainWhiteLogic = DomainWhiteLogic(
            envVar = envVar,
            httpDnsConfig = httpDnsConfig,
            envConfig = envConfig,
            dnsDao = dnsDao,
            userApi = userApiExecutor,
            httpStat = trouter
        )
        // The inner whitelist is loaded on the IO executor, so isWhiteListed may not yet report
        // those hosts right after construction.
        envConfig.ioExecutor.execute {
            domainWhiteLogic.setInnerWhiteList(httpDnsConfig.innerWhiteList)
        }
        heyCenter.addLookupInterceptors(
            DomainWhiteInterceptor(domainWhiteLogic, heyCenter.logger)
        )

        if (httpDnsConfig.enable) {
            dnsCombineLogic = DnsCombineLogic(
                envVar, httpDnsConfig, envConfig, dnsDao,
                userApiExecutor,
                trouter
            )
            heyCenter.addLookupInterceptors(
                DnsLookupInterceptor(dnsCombineLogic!!, heyCenter.logger, allnetDnsConfig.enable)
            )
            domainUnitLogic = DomainUnitLogic(
                httpDnsConfig,
                envConfig,
                dnsDao,
                trouter
            )
            dnsIpServiceLogic = DnsIPServiceLogic(httpDnsConfig, envConfig, dnsDao)
        }

        // Allnet initialization depends only on its own config and runs even when HTTP DNS is
        // disabled.
        if (allnetDnsConfig.enable) {
            AllnetHttpDnsLogic.initialize(
                envConfig.context,
                allnetDnsConfig.env,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                executor ?: HeyCenter.getIOExcPool()
            )
        }

        // Both handlers delegate to public methods, so the header logic can also be called
        // directly.
        heyCenter.addRequestHeaderHandle(object : RequestHeaderHandler {
            override fun requestHeaders(url: String): Map<String, String> {
                return buildRequestHeaders(url)
            }
        })
        heyCenter.addResponseHeaderInterceptors(object : ResponseHeaderInterceptor {
            override fun onResponseHeader(url: String, headerGet: (String) -> String?) {
                handleGslbHeaders(url, headerGet)
            }
        })
    }

    /**
     * Null or empty keys are ignored. A new key is written to the shared cache and committed
     * synchronously to SharedPreferences, and only when it differs from the current one, so
     * repeated identical headers cause no writes.
     */
    private fun saveGslbKey(value: String?) {
        if (value.isNullOrEmpty()) {
            return
        }
        val current = readGslbKey()
        if (value != current) {
            headerCache?.editor()?.put("TAP-GSLB-KEY", listOf(value))
            val editor = envConfig.spConfig.edit()
            editor.putString("TAP-GSLB-KEY", value)
            editor.commit()
        }
    }

    /**
     * On a cache miss the loader takes the stored SharedPreferences value as a one-element list.
     * Without a cache, a missing key, or an empty list, the result is the empty string.
     */
    private fun readGslbKey(): String {
        val values = headerCache?.withLoader {
            envConfig.spConfig.getString("TAP-GSLB-KEY", null)
                ?.let { listOf(it) }
                .orEmpty()
        }?.withKey("TAP-GSLB-KEY")?.get("TAP-GSLB-KEY")
        if (!values.isNullOrEmpty()) {
            return values[0]
        }
        return ""
    }

    private fun isForceLocalDns(host: String): Boolean {
        // The flag is stored per host under a key built from the host name and defaults to false.
        return envConfig.spConfig.getBoolean("gslb_force_local_dns_$host", false)
    }

    /** Route-Data header: fields joined by \u0001, Base64 encoded without line wrapping. */
    private fun buildRouteData(): String {
        val data = ("1" +
            '\u0001' + envConfig.deviceInfo.model +
            '\u0001' + httpDnsConfig.region +
            '\u0001' + envConfig.deviceInfo.romVersion +
            '\u0001' + envConfig.deviceInfo.osVersion +
            '\u0001' + httpDnsConfig.appVersion +
            '\u0001' + httpDnsConfig.appId)
        val encoded = Base64.encode(data.toByteArray(), Base64.NO_WRAP)
        return String(encoded)
    }

    /**
     * Only whitelisted hosts are tracked. Without cached address info, a new AddressInfo is built
     * for the HTTP type and the device carrier.
     */
    override fun onConnectResult(host: String, port: Int?, connIp: String, success: Boolean, errorMsg: String) {
        if (!isWhiteListed(host)) {
            return
        }
        val addressInfo = dnsCombineLogic?.getAddressInfo(host)
            ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), toNonNullString(envConfig.deviceInfo.carrier))
        val carrier = envConfig.deviceInfo.carrier
        val dns = toNonNullString(dnsCombineLogic?.getDnUnitSet(host))

        val address = arrayListOf<IpInfo>()
        // An entry matches when its carrier contains the device carrier and its resolved addresses
        // include connIp.
        for (info in addressInfo.ipList) {
            val ips = info.inetAddressList?.mapTo(arrayListOf()) { it.hostAddress }
            if (info.carrier.contains(carrier) && ips != null && ips.contains(connIp)) {
                address.add(info)
            }
        }

        val portFilter = arrayListOf<IpInfo>()
        for (info in address) {
            // A null port keeps every carrier- and IP-matched entry. Otherwise the port must be
            // equal, so a connect on 443 skips an entry stored with port 80.
            if (port == null || port == info.port) {
                portFilter.add(info)
            }
        }

        val changeItems = arrayListOf<IpInfo>()
        for (info in portFilter) {
            // On success each match becomes latelyIp, so the last one wins, and it is saved only
            // when markSuccess reports a change. On failure every match is marked failed and
            // saved.
            if (success) {
                addressInfo.latelyIp = info
                if (info.markSuccess()) {
                    changeItems.add(info)
                    envConfig.logger.debug("HttpDnsCore", "mark ip success:$info")
                }
            } else {
                info.markFailed(1, currentTimeMillis(), errorMsg)
                envConfig.logger.warn("HttpDnsCore", "mark IP failed:$info")
                changeItems.add(info)
            }
        }
        dnsDao.updateIpInfoList(changeItems)

        // The availability check runs on the IO executor after the database update. A refresh
        // needs a failed connect with no available address, plus either a nonempty unit set or
        // dnUnitSetRequired turned off.
        envConfig.ioExecutor.execute {
            if (!addressInfo.isAddressAvailable() && !success) {
                envConfig.logger.warn(
                    "HttpDnsCore",
                    "refresh dns dnSet $dns for has not available ip info"
                )
                if (!httpDnsConfig.dnUnitSetRequired || dns.isNotEmpty()) {
                    dnsCombineLogic?.refreshAddress(addressInfo, false, false, false)
                }
            }
        }
    }

    override fun onAllnetResult(
        url: String,
        ip: String,
        type: Int,
        hasV6: Boolean,
        tcpConnectResult: Boolean,
        error: String
    ) {
        // Results of any other DNS type are dropped, and allnet results are reported only while
        // allnet DNS is enabled.
        if (type == DnsType.TYPE_HTTP_ALLNET.value()) {
            val allnetResultStat = AllnetResultStat()
            allnetResultStat.setReachable(tcpConnectResult)
            allnetResultStat.setRequestSuccess(hasV6)
            allnetResultStat.setErrorMsg(error)
            if (allnetDnsConfig.enable) {
                AllnetHttpDnsLogic.reportResult(allnetDnsConfig.statKey, url, ip, allnetResultStat)
            }
        }
    }

    override fun getDnsType(host: String): Int {
        var ipType = 0
        if (!httpDnsConfig.enable) {
            return ipType
        }
        val manager = HeyCenter.getService(IpAddressVerifier::class.java)
        if (isWhiteListed(host)) {
            ipType = 1
        } else if (manager == null || !manager.verifyAsIpAddress(host)) {
            if (allnetDnsConfig.enable) {
                ipType = AllnetHttpDnsLogic.getDnsType()
            }
        }
        return ipType
    }

    override fun addWhiteHost(host: String) {
        domainWhiteLogic.addHost(host)
    }

    fun getDnsSet(host: String): String? {
        return dnsCombineLogic?.getDnUnitSet(host)
    }

    /**
     * Both headers are handled independently, and the command handler gets the whole parsed URL,
     * not just its host.
     */
    fun handleGslbHeaders(url: String, headerGet: (String) -> String?) {
        headerGet("TAP-GSLB")?.let { gslbValue ->
            commandHandler.handleCommand(Uri.parse(url), gslbValue)
        }
        headerGet("TAP-GSLB-KEY")?.let { gslbKey ->
            saveGslbKey(gslbKey)
        }
    }

    fun isWhiteListed(host: String): Boolean {
        return domainWhiteLogic.isHostInWhiteList(host)
    }

    fun reloadWhiteList() {
        domainWhiteLogic.refreshIfNeeded()
    }

    /**
     * A URL without a host yields an empty map. Unless the host is forced to local DNS, TAP-SET is
     * always present, empty by default and filled only with a known set that is not the null
     * marker.
     */
    fun buildRequestHeaders(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        val host = uri.host
        if (host.isNullOrEmpty()) {
            return emptyMap()
        }
        val headerMap = mutableMapOf<String, String>()
        if (!isForceLocalDns(host)) {
            headerMap["TAP-SET"] = ""
            val dnsSet = getDnsSet(host)
            if (dnsSet != null && dnsSet != DomainUnitLogic.NULL_SET_MARKER) {
                headerMap["TAP-SET"] = dnsSet
            }
        }

        // Command headers are added after TAP-SET and may replace it. Route-Data and TAP-GSLB-KEY
        // are written last, so they always win over command headers of the same name.
        headerMap.putAll(commandHandler.getHeaders(host))
        headerMap["Route-Data"] = buildRouteData()
        headerMap["TAP-GSLB-KEY"] = readGslbKey()
        return headerMap
    }

    fun refreshHostDns(
        host: String,
        dnUnitSet: String,
        channel: Long,
        type: String,
        async: Boolean
    ): Boolean {
        // The host refresh runs only when updateDnUnitSet returns true, and it uses fixed flags
        // rather than the async argument. The result is false when HTTP DNS is disabled.
        if (dnsCombineLogic?.updateDnUnitSet(host, dnUnitSet, channel, type, async) == true) {
            return dnsCombineLogic?.refreshHost(host, false, true, false) ?: false
        }
        return false
    }

    fun refreshDns(host: String, async: Boolean): Boolean {
        return dnsCombineLogic?.refreshHost(host, false, async, false) ?: false
    }

    /**
     * In the sync case the refresh result is returned. Otherwise the refresh is queued on the IO
     * executor and false comes back at once, whatever its outcome. Unlike refreshDns, the last
     * flag is true.
     */
    fun refreshLocalDns(host: String, sync: Boolean): Boolean {
        val logic = dnsCombineLogic ?: return false
        if (sync) {
            return logic.refreshHost(host, false, true, true)
        }
        envConfig.ioExecutor.execute {
            logic.refreshHost(host, false, sync, true)
        }
        return false
    }

    fun refreshWhiteList(force: Boolean, sync: Boolean): Boolean {
        // A forced refresh always resends the whitelist request; otherwise it is resent only when
        // the list has expired.
        val refreshAction: () -> Boolean = {
            when {
                force -> domainWhiteLogic.resendWhiteListRequest()
                domainWhiteLogic.isListExpired() -> domainWhiteLogic.resendWhiteListRequest()
                else -> false
            }
        }

        // In async mode the method always returns false, because the result of the queued action
        // is discarded.
        return if (sync) {
            refreshAction()
        } else {
            envConfig.ioExecutor.execute {
                refreshAction()
            }
            false
        }
    }

    companion object {
        /**
         * Volatile together with the double-checked lock in getOrCreateGslbCache ensures the
         * process creates the cache at most once.
         */
        @Volatile
        private var gslbCache: DataCache<String>? = null

        /**
         * The executor matters only on the first call; later callers get the existing cache and
         * their executor is ignored.
         */
        fun getOrCreateGslbCache(executor: ExecutorService): DataCache<String>? {
            if (gslbCache == null) {
                synchronized(HttpDnsCore::class.java) {
                    if (gslbCache == null) {
                        gslbCache = DataCache.create(executor)
                    }
                }
            }
            return gslbCache
        }
    }
}
