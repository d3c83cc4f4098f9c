package com.heytap.ipswitcher.address

import java.net.Inet4Address
import java.net.InetAddress

/**
 * Sorts addresses to put IPv4 addresses first.
 */
class Ipv4FirstSorter : AddressListProcessor {
    /**
     * Builds a new sorted list. A loopback IPv4 address is ranked with the non-IPv4 addresses, so
     * it is not moved forward.
     */
    override fun process(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith(Ipv4FirstComparator)
    }

    private object Ipv4FirstComparator : Comparator<InetAddress> {
        override fun compare(address1: InetAddress, address2: InetAddress): Int {
            val address1IsIpv4 =
                address1 is Inet4Address && !address1.isLoopbackAddress
            val address2IsIpv4 =
                address2 is Inet4Address && !address2.isLoopbackAddress
            // only a non-IPv4 address compared with an IPv4 one goes later; same kinds compare equal
            return if (address1IsIpv4 == address2IsIpv4) 0 else if (address1IsIpv4) -1 else 1
        }
    }
}
