/*
 * Resolves config classes to cloud config codes, each paired with -1. The IP switch config class
 * uses the supplied IPv6Config's code, the component and module config classes use codes from
 * ExtensionInitializer, and any other class gets an empty code.
 */
package com.heytap.okhttp.extension

import com.heytap.ipswitcher.config.IpSwitchConfig
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.okhttp.extension.api.IPv6Config
import com.heytap.nearx.tap.ComponentConfig
import com.heytap.nearx.tap.ModuleConfig

class Ipv6ConfigParser(
    private val ipv6Config: IPv6Config
) : ConfigParser {

    override fun configInfo(clazz: Class<out Any>): Pair<String, Int> {
        return when (clazz) {
            IpSwitchConfig::class.java -> Pair(ipv6Config.ipv6ConfigCode, -1)
            ComponentConfig::class.java -> Pair(ExtensionInitializer.componentConfigCode(ExtensionInitializer.instance), -1)
            ModuleConfig::class.java -> Pair(ExtensionInitializer.moduleConfigCode(ExtensionInitializer.instance), -1)
            else -> Pair("", -1)
        }
    }
}
