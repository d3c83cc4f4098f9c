/*
 * Adds two headers to every request whatever the url: the product config version as "code:version"
 * from the cloud config controller, and the GSLB value.
 */
package com.heytap.okhttp.extension

import com.heytap.common.interfaces.RequestHeaderProvider
import com.heytap.common.util.ValueUtil
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.tap.GslbHeader

class VersionHeaderProvider(private val cloudConfig: CloudConfigCtrl) : RequestHeaderProvider {
    override fun headers(url: String): Map<String, String> {
        val (code, version) = cloudConfig.productVersion()
        return mapOf(
            "TAP-APP-CONF-VER" to ValueUtil.toHeaderValue("$code:$version"),
            "GSLB-OKHTTP" to GslbHeader.value()
        )
    }
}
