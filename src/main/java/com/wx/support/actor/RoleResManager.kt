/*
 * Finds call-show media for a role by scanning the phonecall folder under the app's external files
 * directory for the first file with a given extension; the image and video lookups differ only in
 * that extension.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.FilenameFilter

private const val TAG = "RoleResManager"

object RoleResManager {

    fun findImagePathByRoleId(roleId: Int): String? {
        return findFilePathOfRoleByExt(roleId, ".png")
    }

    fun findVideoPathByRoleId(roleId: Int): String? {
        return findFilePathOfRoleByExt(roleId, ".mp4")
    }


    fun findFilePathOfRoleByExt(roleId: Int, ext: String): String? {
        // 查找文件
        val roleDir = File(
          ContextUtil.getContext().getExternalFilesDir(null).toString() + "/" + roleId + "/phonecall"
        )
        Alog.d(TAG, "findVideoPathByRoleId: callShowResDir=" + roleDir.absolutePath)
        if (!roleDir.exists()) {
            Alog.e(TAG, "findVideoPathByRoleId: roleDir not exit")
            return null
        }

        // listFiles gives no ordering guarantee, so when several files match, which one is
        // returned is not fixed.
        val matchingFiles = roleDir.listFiles(FilenameFilter { dir, name ->
            name.endsWith(ext)
        })

        if (null == matchingFiles || matchingFiles.isEmpty()) {
            return null
        }

        // 取第一个匹配的文件
        return matchingFiles.first().absolutePath
    }
}
