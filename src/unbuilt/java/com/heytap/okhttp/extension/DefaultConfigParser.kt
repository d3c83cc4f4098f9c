/*
 * Maps a config class to its cloud config code, always with version -1. The component and module
 * config classes get their codes from ExtensionInitializer, and any other class gets an empty
 * code.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.tap.ComponentConfig
import com.heytap.nearx.tap.ModuleConfig

class DefaultConfigParser : ConfigParser {

    override fun configInfo(clazz: Class<out Any>): Pair<String, Int> {
        return when (clazz) {
            ComponentConfig::class.java -> Pair(ExtensionInitializer.componentConfigCode(ExtensionInitializer.instance), -1)
            ModuleConfig::class.java -> Pair(ExtensionInitializer.moduleConfigCode(ExtensionInitializer.instance), -1)
            else -> Pair("", -1)
        }
    }
}
