/*
 * Looks up a role's media file by extension in the phonecall folder under the app's external files
 * directory for that role id. findPngPath and findMp4Path pass ".png" or ".mp4" to findVideoPath.
 * It returns the absolute path of the first match, or null when the folder is missing or holds no
 * match.
 */
package com.wx.support.appapi

import com.wx.desktop.core.utils.ContextUtil
import common.core.log.util.LogUtil2
import java.io.File

object RoleResManager {

    private const val TAG = "RoleResManager"

    private fun matchesExtension(ext: String, dir: File, name: String): Boolean {
        return name.endsWith(ext)
    }


    fun findVideoPath(roleId: Int, ext: String): String? {
        val roleDir = File("${ContextUtil.getContext().getExternalFilesDir(null)}/$roleId/phonecall")
        LogUtil2.d(TAG, "findVideoPathByRoleId: callShowResDir=${roleDir.absolutePath}")
        if (!roleDir.exists()) {
            LogUtil2.e(TAG, "findVideoPathByRoleId: roleDir not exit")
            return null
        }
        // File.listFiles gives no fixed order, so when several files match, which one comes first
        // is not defined.
        val files = roleDir.listFiles { dir, name ->
            matchesExtension(ext, dir, name)
        }
        if (files == null || files.isEmpty()) {
            return null
        }
        return files.first().absolutePath
    }

    fun findPngPath(roleId: Int): String? {
        return findVideoPath(roleId, ".png")
    }

    fun findMp4Path(roleId: Int): String? {
        return findVideoPath(roleId, ".mp4")
    }
}
