/*
 * Builds a new list holding only the non-loopback IPv6 addresses, in their input order; an empty
 * input gives an empty list.
 */
package com.heytap.ipswitcher.address

import java.net.Inet6Address
import java.net.InetAddress
import java.util.ArrayList

/**
 * Filter out addresses that are not IPv6 addresses.
 */
class Ipv6Filter : AddressListProcessor {
    override fun process(inetAddresses: List<InetAddress>): List<InetAddress> {
        val ipv6Addresses = ArrayList<InetAddress>()
        // The IPv6 loopback address ::1 is dropped as well.
        inetAddresses.forEach { inetAddress ->
            if (inetAddress is Inet6Address && !inetAddress.isLoopbackAddress) {
                ipv6Addresses.add(inetAddress)
            }
        }
        return ipv6Addresses
    }
}
