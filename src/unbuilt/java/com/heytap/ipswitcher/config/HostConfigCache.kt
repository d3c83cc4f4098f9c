/*
 * Shares one HostConfigManager per product id, so repeated init calls for the same product reuse
 * its loaded strategies and penalties. Entries are held weakly, so a manager that nothing else
 * holds can be collected, and the next call then builds a fresh one.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object HostConfigCache {

    private val cache by lazy { ConcurrentHashMap<String, WeakReference<HostConfigManager>>() }
    fun getOrCreate(productId: String, heyCenter: HeyCenter, cloudConfigCtrl: CloudConfigCtrl): HostConfigManager {
        // A blank id such as "  " is rejected with IllegalArgumentException before the cache is
        // read.
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        val ref = cache[productId]
        val cacheValue = ref?.get()
        if (cacheValue != null) {
            return cacheValue
        }
        HostConfigManager(heyCenter, cloudConfigCtrl).let {
            cache[productId] = WeakReference(it)
            return it
        }
    }
}
