/*
 * Maps the trace cloud config class to the code from the supplied TraceSetting, and the component
 * and module config classes to codes from ExtensionInitializer, each with version -1. Any other
 * class gets an empty code and -1.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.okhttp.trace.TraceCloudConfig
import com.heytap.nearx.tap.ComponentConfig
import com.heytap.nearx.tap.ModuleConfig
import com.heytap.trace.TraceSetting

class TraceConfigParser(
    private val traceSetting: TraceSetting
) : ConfigParser {

    override fun configInfo(clazz: Class<out Any>): Pair<String, Int> {
        return when (clazz) {
            TraceCloudConfig::class.java -> Pair(traceSetting.configCode(), -1)
            ComponentConfig::class.java -> Pair(ExtensionInitializer.componentConfigCode(ExtensionInitializer.instance), -1)
            ModuleConfig::class.java -> Pair(ExtensionInitializer.moduleConfigCode(ExtensionInitializer.instance), -1)
            else -> Pair("", -1)
        }
    }
}
