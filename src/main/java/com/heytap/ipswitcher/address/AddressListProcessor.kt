package com.heytap.ipswitcher.address

import java.net.InetAddress

/**
 * One step of the IP strategy: filters or orders the addresses a host resolved to.
 */
interface AddressListProcessor {
    fun process(inetAddresses: List<InetAddress>): List<InetAddress>
}
