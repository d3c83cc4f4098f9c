/*
 * Holds the app id, product id and config code of one cloud-control configuration.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

class CloudProductInfo(
    val appId: Long,
    val productId: String,
    val configCode: String
)
