/*
 * Keeps an OkHttp connection pool in step with host changes. It registers itself with
 * HostChangeNotifier when constructed, then evicts pooled connections for each reported host and
 * for any host whose IPs changed.
 */
package com.heytap.okhttp.extension

import com.heytap.common.interfaces.HostChangeListener
import com.heytap.httpdns.HostChangeNotifier
import com.heytap.nearx.okhttp3.OkHttpClient

/**
 * okhttp 功能增强：链接池剔除功能。
 */
class ConnectionPoolEvictor(private val okHttpClient: OkHttpClient) : HostChangeListener {
    init {
        HostChangeNotifier.register(this)
    }

    override fun onHostsChanged(hosts: List<String>) {
        hosts.forEach {
            okHttpClient.connectionPool().evictByHost(it)
        }
    }

    override fun onHostIpsChanged(host: String, ips: List<String>) {
        okHttpClient.connectionPool().evictByHost(host)
    }
}
