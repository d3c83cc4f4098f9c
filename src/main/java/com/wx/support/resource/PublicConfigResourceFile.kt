/*
 * Points the config resource at the config directory under the resource root's public folder,
 * creating it on first access, and gives the key that names its downloaded zip.
 */
package com.wx.support.resource

import com.wx.desktop.common.resupdate.ResUpdateManager
import java.io.File

/**
 * Express the config file
 */
class PublicConfigResourceFile : ResourceFile() {
    private val publicConfigFileDir: File by lazy {
        val publicConfigDir = File(ResUpdateManager.getRootPath() + File.separator + "public")
        File(publicConfigDir, "config").apply {
            if (!exists()) mkdirs()
        }
    }

    override fun getResourceKey(): String = "ip_space_config"

    override fun getFile(): File = publicConfigFileDir
}
