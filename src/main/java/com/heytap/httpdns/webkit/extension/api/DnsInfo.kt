/*
 * Holds one resolved IP address with its TTL, weight and port.
 */
package com.heytap.httpdns.webkit.extension.api

data class DnsInfo(
    val ip: String,
    val ttl: Long,
    val weight: Int,
    val port: Int
)
