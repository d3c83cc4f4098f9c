/*
 * Resolves the server host list for a preset host by serving cached or stored entries and
 * refreshing them from a remote endpoint in the background. getServerHostList loads entries
 * through cacheLoader, which falls back to databaseHelper. It then sorts them with filterHostInfos
 * into fresh or expired results and calls refreshIfExpired when it has no fresh list. The refresh
 * runs requestOnce on the ioExecutor, and requestServerHosts parses the response lines into the
 * cache, the database and a per-host expiry time in SharedPreferences. The optional
 * gslbKeyProvider and gslbKeyListener supply and receive the TAP-GSLB-KEY header, so they take
 * effect only if set before a request is sent.
 */
package com.heytap.httpdns.serverHost

import android.content.SharedPreferences
import com.heytap.common.CacheLoader
import com.heytap.common.Logger2
import com.heytap.common.bean.CachedHostResult
import com.heytap.common.iinterface.AppInfo
import com.heytap.common.iinterface.DeviceInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.util.ConvertUtil
import com.heytap.common.util.nowMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.EnvVar
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

class ServerHostManager(
    private val envariant: EnvVar,
    private val dnsConfig: DnsConfig,
    private val deviceResource: DeviceResource,
    internal val databaseHelper: HttpDnsDao,
    private val statHelper: HttpStatHelper?
) {

    /**
     * These are resolved from deviceResource on first use rather than at construction.
     */
    private val spConfig: SharedPreferences by lazy { deviceResource.spConfig }
    private val logger: Logger2 by lazy { deviceResource.logger }
    private val deviceInfo: DeviceInfo by lazy { deviceResource.deviceInfo }

    /**
     * In-memory cache keyed by preset host; requestServerHosts saves fresh lists into its storage
     * so later reads see them without the database.
     */
    val cacheLoader: CacheLoader<ServerHostInfo> by lazy { CacheLoader.create<ServerHostInfo>() }
    /**
     * Preset hosts whose refresh is in flight; it is a concurrent set because requestOnce runs on
     * ioExecutor threads.
     */
    private val requestingHosts = CopyOnWriteArraySet<String>()

    private var gslbKeyProvider: (() -> String)? = null
    private var gslbKeyListener: ((String?) -> Unit)? = null

    companion object {
        private const val TIMEOUT_MS = 3000
    }

    /**
     * Returns null for a null or empty input, when no usable entries exist, or when any entry's
     * host contains "-". Otherwise it returns the filtered list, which may be an expired fallback
     * while a refresh is pending.
     */
    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {

        if (presetHost.isNullOrEmpty()) {
            return null
        }

        // Entries not matching presetHost and the device guid are dropped inside filterHostInfos,
        // and invalid ones are removed from this mutable copy.
        val hostResult = filterHostInfos(
            presetHost,
            ConvertUtil.toSafeString(deviceInfo.guid),
            cacheLoader
                .loadWith { databaseHelper.queryServerHosts(presetHost).orEmpty() }
                .cacheFor(presetHost).get()
                .toMutableList()
        )

        if (!hostResult.list.isNullOrEmpty()) {
            hostResult.list?.map { it.host }?.distinct()?.toList()?.let { WhiteHttpPolicy.addAll(it) }
            hostResult.list?.filter { it.scheme != "https" }?.map { it.presetHost.replace("http://", "") }
                ?.let { WhiteHttpPolicy.addAll(it) }
        }

        logger.d("DnsServerHost.Manager", "get ip list $presetHost from cache:${hostResult.list},$hostResult")

        // A fresh, non-empty list returns at once without scheduling a refresh.
        if (hostResult.expired.not()
            && hostResult.list.isNullOrEmpty().not()
        ) {
            hostResult.list
                ?.firstOrNull { it.host.contains("-") }
                ?.let { return null }
            return hostResult.list
        }

        // Reached with an expired or empty list; the refresh is scheduled only once the stored
        // expiry has passed, and this call still answers from what it already loaded.
        refreshIfExpired(presetHost)

        if (hostResult.list.isNullOrEmpty()) {
            return null
        }

        // Any non-empty list reaching this point is the expired fallback, so the same "-" rule
        // applies to it.
        hostResult.list
            ?.takeIf { hostResult.expired }
            ?.firstOrNull { it.host.contains("-") }
            ?.let { return null }

        return hostResult.list
    }

    private fun refreshIfExpired(host: String) {
        // The key is the prefix plus the preset host; a missing key reads as 0, so the first call
        // for a host always refreshes.
        val expiredAt = spConfig.getLong("server_host.expired_at$host", 0)
        if (expiredAt < nowMillis()) {
            val guid = deviceInfo.guid
            // The guid is read on the calling thread, and the network work runs on the executor.
            deviceResource.ioExecutor.execute { requestOnce(host, guid) }
        }
    }

    private fun requestOnce(host: String, guid: String?) {

        // Skips a host already being fetched, so repeated lookups during a slow refresh do not
        // start duplicate requests.
        if (requestingHosts.contains(host)) {
            return
        }

        requestingHosts.add(host)
        requestServerHosts(host, guid)
        requestingHosts.remove(host)
    }

    private fun requestServerHosts(host: String, guid: String?): List<ServerHostInfo>? {

        val baseUrl = ServerHostUrls.builder.buildBaseUrl(envariant) + ServerHostUrls.paths.serverHost.path() + "?region=${envariant.region}"
        val requestBuilder = IRequest.Builder().url(baseUrl)
        // TIMEOUT_MS of 3000 is passed for each of the three timeout values.
        requestBuilder.setTimeOut(TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS)
        requestBuilder.addHeader("Connection", "Close")
        requestBuilder.addHeader(
            ServerHostUrls.gslbHeader.key(),
            ServerHostUrls.gslbHeader.value()
        )
        // This requires an AppInfo service registered with HeyCenter; otherwise the !! throws
        // here, before the try block below.
        requestBuilder.addHeader("Package-Name", HeyCenter.getService(AppInfo::class.java)!!.packageName())

        gslbKeyProvider?.let { provider ->
            val key = provider.invoke()
            requestBuilder.addHeader("TAP-GSLB-KEY", key)
        }

        if (host.startsWith("https:", true)) {
            requestBuilder.addHeader("forceHttps", "1")
        }
        logger.d("DnsServerHost.Manager", "request host server. url:$baseUrl ,header:${requestBuilder.getHeader()}")

        var debugPort: Int? = null
        // Any exception while sending or parsing becomes a failed HttpResult carrying the
        // exception text, so control falls through to reportFailure.
        val result = try {
            val response = requestBuilder.build().sendRequest()
            gslbKeyListener?.let { listener ->
                val tapGslbKey = response?.getHeader()?.get("TAP-GSLB-KEY")
                logger.d("DnsServerHost.Manager", "tap_glsb_key:$tapGslbKey")
                listener.invoke(tapGslbKey)
            }
            // A numeric httpdns_debug_port header later overrides the port of every parsed entry,
            // but only when envariant is not release.
            debugPort = response.getHeader()["httpdns_debug_port"]?.toIntOrNull()
            HttpResult.parse("DnsServerHost.Manager", baseUrl, response, true, envariant, logger)
        } catch (e: Exception) {
            logger.e("DnsServerHost.Client", "request server ip failed", e)
            HttpResult(null, false, null, e.toString())
        }

        if (result.success) {
            reportSuccess(ServerHostUrls.paths.serverHost.path(), "", ConvertUtil.toSafeString(result.msg))
            if (!result.body.isNullOrEmpty()) {
                //单个host维度记录过期时间
                spConfig
                    .edit()
                    .putLong("server_host.expired_at$host", nowMillis() + 5 * 60 * 1000L)
                    .apply()
                val onlineServerHosts: MutableList<ServerHostInfo> = ArrayList()
                // Tracks the smallest expiredAt among the accepted entries; Long.MAX_VALUE means
                // none was seen yet.
                var serverHostExpiredTime: Long = Long.MAX_VALUE
                result.body
                    .split("\\r?\\n".toRegex())
                    .forEach {
                        // Each line is parsed on its own, and malformed or invalid lines are
                        // skipped without failing the batch.
                        val serverHostInfo = parseServerHost(host, ConvertUtil.toSafeString(guid), it)
                        if (serverHostInfo != null && serverHostInfo.isValid) {
                            if (envariant.isRelease.not() && debugPort != null) {
                                serverHostInfo.port = ConvertUtil.toInt(debugPort)
                            }
                            onlineServerHosts.add(serverHostInfo)
                            if (serverHostExpiredTime > serverHostInfo.expiredAt) {
                                serverHostExpiredTime = ConvertUtil.toLong(serverHostInfo.expiredAt)
                            }
                        }
                    }
                if (onlineServerHosts.isNotEmpty()) {
                    cacheLoader.storage().save(host, onlineServerHosts)
                    databaseHelper.saveServerHosts(host, guid, onlineServerHosts)
                    // The minimum also covers every stored server host row. For example, if new
                    // entries expire at now+600s but another stored row expires at now+120s, this
                    // host's refresh becomes due after 120s.
                    databaseHelper.queryAllServerHosts()?.forEach {
                        if (it.expiredAt < serverHostExpiredTime) {
                            serverHostExpiredTime = it.expiredAt
                        }
                    }
                    // Replaces the provisional five-minute value only when some expiry was found.
                    if (serverHostExpiredTime != Long.MAX_VALUE) {
                        spConfig
                            .edit()
                            .putLong("server_host.expired_at$host", serverHostExpiredTime)
                            .apply()
                    }
                    return onlineServerHosts
                }
            } else {
                logger.w("DnsServerHost.Manager", "updateServerHostThread success but body empty. msg:${ConvertUtil.toSafeString(result.msg)}")
            }
        } else {
            reportFailure(ServerHostUrls.paths.serverHost.path(), "", ConvertUtil.toSafeString(result.msg))
            logger.i("DnsServerHost.Manager", "updateServerHostThread failed. msg:${ConvertUtil.toSafeString(result.msg)}")
        }
        return null
    }

    /**
     * Parses a "host,expireSeconds,schemeFlag" line. For example, "h,600,1" gives host h,
     * expiredAt now+600000 ms, https and port 443, while "h,600,0" gives http on port 80.
     */
    private fun parseServerHost(host: String, guid: String, hostString: String?): ServerHostInfo? {
        if (hostString.isNullOrEmpty()) {
            return null
        }
        // Trailing empty fields are dropped first, so "h,600," has only two fields and is
        // rejected.
        val appData = hostString.split(",").dropLastWhile { it.isEmpty() }
        if (appData.size < 3) {
            return null
        }
        val serverHostInfo = ServerHostInfo(host, guid)
        serverHostInfo.host = appData[0]
        try {
            // A non-numeric expiry or scheme throws and is caught as null; a zero or negative
            // expiry also yields null.
            val expireSecond = appData[1].toInt()
            if (expireSecond > 0) {
                serverHostInfo.expiredAt = expireSecond * 1000L + nowMillis()
            } else {
                return null
            }
            serverHostInfo.scheme = if (appData[2].toInt() == 1) "https" else "http"
        } catch (ignored: Throwable) {
            return null
        }
        serverHostInfo.port = if ("https" == serverHostInfo.scheme) 443 else 80
        serverHostInfo.weight = 1

        return serverHostInfo
    }

    private fun reportFailure(url: String, ipList: String?, msg: String?) {
        statHelper?.reportHttpDns(false, url, ipList, envariant.region, deviceResource.deviceInfo.ssoid, dnsConfig.getAppId(), msg)
    }

    private fun reportSuccess(url: String, ipList: String?, msg: String?) {
        statHelper?.reportHttpDns(true, url, ipList, envariant.region, deviceResource.deviceInfo.ssoid, dnsConfig.getAppId(), msg)
    }

    /**
     * Splits matching entries into valid-and-fresh, valid-but-expired, and invalid ones, and
     * returns the fresh ones with expired=false or else the expired ones with expired=true. An
     * empty or null input returns an empty result.
     */
    private fun filterHostInfos(
        presetHost: String,
        httpDnsId: String,
        hostList: MutableList<ServerHostInfo>?
    ): CachedHostResult<ServerHostInfo> {

        val cachedHostResult = CachedHostResult<ServerHostInfo>()

        if (hostList.isNullOrEmpty()) {
            return cachedHostResult
        }

        val availableList = mutableListOf<ServerHostInfo>()
        val fallbackList = mutableListOf<ServerHostInfo>()
        val unavailableList = mutableListOf<ServerHostInfo>()

        hostList.forEach {
            //不是当前host和当前环境的就不管
            if (it.isMatched(presetHost, httpDnsId).not()) return@forEach
            when {
                it.isValid.not() -> unavailableList.add(it)
                it.isExpired -> fallbackList.add(it)
                else -> availableList.add(it)
            }
        }

        // This mutates the caller's list; getServerHostList passes a fresh copy made by
        // toMutableList.
        unavailableList.forEach { hostList.remove(it) }

        return when {
            // With one fresh and two expired entries, only the fresh one is returned; the expired
            // list is used only when no fresh entry exists, and it may be empty.
            availableList.isNotEmpty() -> {
                cachedHostResult.list = availableList
                cachedHostResult.expired = false
                cachedHostResult
            }
            else -> {
                cachedHostResult.list = fallbackList
                cachedHostResult.expired = true
                cachedHostResult
            }
        }
    }

    /**
     * Dispatches through the IRequestHandler service registered with HeyCenter, and may throw
     * IOException to the try block in requestServerHosts.
     */
    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse {
        return (HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler).doRequest(this)
    }

    /**
     * The provider is invoked on every request to supply the TAP-GSLB-KEY header value.
     */
    fun setGslbKeyProvider(provider: () -> String) {
        this.gslbKeyProvider = provider
    }

    /**
     * The listener receives the response's TAP-GSLB-KEY header, or null when it is absent, after
     * each successful send.
     */
    fun setGslbKeyListener(listener: (String?) -> Unit) {
        this.gslbKeyListener = listener
    }
}
