/*
 * Maps each supported config class to its cloud config code, paired with -1, for the IP switch,
 * trace, component and module configs. Any other class gets an empty code.
 */
package com.heytap.okhttp.extension

import com.heytap.ipswitcher.config.IpSwitchConfig
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.okhttp.extension.api.IPv6Config
import com.heytap.nearx.okhttp.trace.TraceCloudConfig
import com.heytap.nearx.tap.ComponentConfig
import com.heytap.nearx.tap.ModuleConfig
import com.heytap.trace.TraceSetting

class FullConfigParser(
    private val ipv6Config: IPv6Config,
    private val traceSetting: TraceSetting
) : ConfigParser {

    override fun configInfo(clazz: Class<out Any>): Pair<String, Int> {
        return when (clazz) {
            // These first two codes come from the constructor arguments, and the last two are read
            // from ExtensionInitializer on each call.
            IpSwitchConfig::class.java -> Pair(ipv6Config.ipv6ConfigCode, -1)
            TraceCloudConfig::class.java -> Pair(traceSetting.configCode(), -1)
            ComponentConfig::class.java -> Pair(ExtensionInitializer.componentConfigCode(ExtensionInitializer.instance), -1)
            ModuleConfig::class.java -> Pair(ExtensionInitializer.moduleConfigCode(ExtensionInitializer.instance), -1)
            else -> Pair("", -1)
        }
    }
}
