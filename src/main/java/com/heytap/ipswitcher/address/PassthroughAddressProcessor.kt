package com.heytap.ipswitcher.address

import java.net.InetAddress

/**
 * A processor that does not make any changes to the addresses.
 */
class PassthroughAddressProcessor : AddressListProcessor {
    /**
     * Returns the same list instance rather than a copy, so callers see later changes to it.
     */
    override fun process(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses
    }
}
