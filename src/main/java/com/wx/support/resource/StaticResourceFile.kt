/*
 * Same shape as the config resource but for the res directory under the public folder, created on
 * first access, with ip_space_res naming the download zip.
 */
package com.wx.support.resource

import com.wx.desktop.common.resupdate.ResUpdateManager
import java.io.File

/**
 *  static resource files.
 */
class StaticResourceFile : ResourceFile() {
    private val resFile: File by lazy {
        val publicConfigDir = File(ResUpdateManager.getRootPath() + File.separator + "public")
        File(publicConfigDir, "res").apply {
            if (!exists()) mkdirs()
        }
    }

    override fun getResourceKey(): String = "ip_space_res"

    override fun getFile(): File = resFile
}
