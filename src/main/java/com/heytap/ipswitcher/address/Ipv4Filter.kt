/*
 * Builds a new list holding only the non-loopback IPv4 addresses, in their input order; an empty
 * input gives an empty list.
 */
package com.heytap.ipswitcher.address

import java.net.Inet4Address
import java.net.InetAddress
import java.util.ArrayList

/**
 * Filter out addresses that are not IPv4 addresses.
 */
class Ipv4Filter : AddressListProcessor {
    override fun process(inetAddresses: List<InetAddress>): List<InetAddress> {
        val ipv4Addresses = ArrayList<InetAddress>()
        inetAddresses.forEach { inetAddress ->
            if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                ipv4Addresses.add(inetAddress)
            }
        }
        return ipv4Addresses
    }
}
