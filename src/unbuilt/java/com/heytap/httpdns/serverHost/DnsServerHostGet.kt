/*
 * Supplies the addresses the DNS server client tries: a host list fetched with a preset host, a
 * retry domain chosen by environment, and each listed host turned into a base URL plus a Host
 * value. The three lookups are closures held in a HostProviders object that Builder fills and
 * hands to the private constructor. The Builder passes its own HostProviders object rather than a
 * copy, so Builder calls made after build still change the built instance. The companion factories
 * wire the closures to ServerHostConfig and an optional manager.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.DefValueUtil
import com.heytap.common.util.NetUtil
import com.heytap.httpdns.env.EnvVar
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Built only through Builder or the companion factories.
 */
class DnsServerHostGet private constructor(
    private val env: EnvVar,
    private val hostProviders: HostProviders,
) {

    /**
     * Lazy, so defaultHost runs once, on the first host-list fetch.
     */
    private val presetHost: Lazy<String> = lazy {
        ServerHostConfig.defaultHost(getEnv())
    }

    fun buildUrlAndHost(info: ServerHostInfo?): Pair<String, String>? {
        val domain: String
        var presetHost = ""

        // A null info or an empty host both give length 0 here, so the result is null.
        if (DefValueUtil.orZero(info?.host?.length) == 0) {
            return null
        }
        // Cannot throw, since a null info already returned above.
        info!!
        if (NetUtil.isIp(info.host)) {
            // A port parsed from presetHost overrides info.port. This changes the caller's
            // ServerHostInfo in place.
            val result = HeyCenter.getService(IUrlParse::class.java)?.parse(info.presetHost)
            if (result != null && result.port > 0) {
                info.port = result.port
            }
            // The default port is chosen only when neither info nor presetHost gave one, and only
            // the exact scheme "https" gets 443.
            if (info.port == 0) {
                info.port = if ("https" == info.scheme) {
                    443
                } else {
                    80
                }
            }
            domain = info.scheme + "://" + info.host + ":" + info.port
            presetHost = DefValueUtil.orEmpty(result?.host)
        } else {
            domain = info.scheme + "://" + info.host
        }

        return Pair(domain, presetHost)
    }

    fun getEnv(): EnvVar {
        return env
    }

    fun getServerHostList(): List<ServerHostInfo> {
        // A missing call gives an empty list, so the client goes straight to the retry domain.
        return hostProviders.getHostListCall()?.invoke(presetHost.value)
            ?: ArrayList()
    }

    fun getRetryDomain(): String {
        // The primary env uses the primary provider, others the fallback; a missing provider
        // yields an empty domain, which skips the retry.
        val domain = if (env.isPrimaryEnv()) {
            DefValueUtil.orEmpty(hostProviders.getPrimaryHostProvider()?.invoke())
        } else {
            DefValueUtil.orEmpty(hostProviders.getFallbackHostProvider()?.invoke())
        }

        return domain
    }

    /**
     * Setters may be called in any order or not at all; unset providers stay null and give empty
     * results downstream.
     */
    class Builder(private val env: EnvVar) {
        private val hostProviders: HostProviders = HostProviders()
        fun withPrimaryHostProvider(lastHost: () -> String): Builder {
            this.hostProviders.setPrimaryHostProvider(lastHost)
            return this
        }

        fun withFallbackHostProvider(lastHost: () -> String): Builder {
            this.hostProviders.setFallbackHostProvider(lastHost)
            return this
        }

        fun withHostListCall(
            hostListCall: (presetHost: String?) -> List<ServerHostInfo>,
        ): Builder {
            this.hostProviders.setHostListCall(hostListCall)
            return this
        }

        fun build(): DnsServerHostGet {
            return DnsServerHostGet(env, hostProviders)
        }
    }

    /**
     * Each setter replaces the previous closure, so the last call wins.
     */
    class HostProviders() {
        private var primaryHostProvider: (() -> String)? = null
        private var fallbackHostProvider: (() -> String)? = null
        private var hostListCall: ((presetHost: String?) -> List<ServerHostInfo>)? = null
        fun getHostListCall(): ((presetHost: String?) -> List<ServerHostInfo>)? {
            return hostListCall
        }

        fun getPrimaryHostProvider(): (() -> String)? {
            return primaryHostProvider
        }

        fun getFallbackHostProvider(): (() -> String)? {
            return fallbackHostProvider
        }

        fun setHostListCall(hostListCall: (presetHost: String?) -> List<ServerHostInfo>) {
            this.hostListCall = hostListCall
        }

        fun setPrimaryHostProvider(lastHost: () -> String) {
            this.primaryHostProvider = lastHost
        }

        fun setFallbackHostProvider(lastHost: () -> String) {
            this.fallbackHostProvider = lastHost
        }
    }

    companion object {
        fun createDnsServerHost(
            env: EnvVar,
            manager: ServerHostManager?,
        ): DnsServerHostGet {
            // Primary and fallback both use defaultHost, so here the retry domain does not depend
            // on which env branch runs.
            return Builder(env)
                .withHostListCall {
                    // The lambda receives the lazily computed preset host, and a null manager
                    // yields an empty list.
                    manager?.getServerHostList(it)
                        ?: emptyList()
                }
                .withFallbackHostProvider { ServerHostConfig.defaultHost(env) }
                .withPrimaryHostProvider { ServerHostConfig.defaultHost(env) }
                .build()
        }

        /**
         * The host list here is always empty, so every call uses only the retry domain.
         */
        fun createExtDnsServerHost(env: EnvVar): DnsServerHostGet {
            // Unlike the other factory, primary and fallback differ here: extDefaultHost takes no
            // env while extHost does.
            return Builder(env)
                .withHostListCall { emptyList() }
                .withFallbackHostProvider { ServerHostConfig.extHost(env) }
                .withPrimaryHostProvider { ServerHostConfig.extDefaultHost() }
                .build()
        }
    }
}
