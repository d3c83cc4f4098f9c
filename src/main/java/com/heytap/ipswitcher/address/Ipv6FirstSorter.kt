/*
 * Reorders a list so that non-loopback IPv6 addresses come before every other address, including
 * loopback IPv6 ones.
 */
package com.heytap.ipswitcher.address

import java.net.Inet6Address
import java.net.InetAddress

/**
 * Sorts addresses to put IPv6 addresses first.
 */
class Ipv6FirstSorter : AddressListProcessor {
    override fun process(inetAddresses: List<InetAddress>): List<InetAddress> {
        // sortedWith is a stable sort that returns a new list, so each group keeps its input
        // order.
        return inetAddresses.sortedWith(Ipv6FirstComparator)
    }

    private object Ipv6FirstComparator : Comparator<InetAddress> {
        override fun compare(address1: InetAddress, address2: InetAddress): Int {
            val address1IsIpv6 =
                address1 is Inet6Address && !address1.isLoopbackAddress
            val address2IsIpv6 =
                address2 is Inet6Address && !address2.isLoopbackAddress
            return when {
                address1IsIpv6 == address2IsIpv6 -> 0
                address1IsIpv6 && !address2IsIpv6 -> -1 // IPv6 comes first
                else -> 1 // non-IPv6 goes later
            }
        }
    }
}
