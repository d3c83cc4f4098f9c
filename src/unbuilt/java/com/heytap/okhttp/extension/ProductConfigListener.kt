/*
 * Reads the product config version that a response header announces and passes it to the cloud
 * config controller when it names this product.
 */
package com.heytap.okhttp.extension

import com.heytap.common.interfaces.ResponseHeaderListener
import com.heytap.common.util.ValueUtil
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

class ProductConfigListener(
    private val cloudConfig: CloudConfigCtrl,
    private val heyCenter: HeyCenter,
    private val productId: String
) : ResponseHeaderListener {
    override fun onResponseHeader(url: String, headerGet: (s: String) -> String?) {
        // For "P1:7" the split gives pid P1 and version 7. A value with no colon is ignored, and a
        // non-numeric version passes null to ValueUtil.intValue.
        headerGet("TAP-APP-CONF-VER")?.split(":")?.takeIf { it.size >= 2 }?.let {
            val pid = it.first()
            val version = ValueUtil.intValue(it[1].toIntOrNull())
            if (pid == productId) {
                cloudConfig.notifyProductUpdated(version)
            }
        }
    }
}
