/*
 * Provides File helpers. md5 delegates to FileUtils.fileMd5. unzipTo returns true on success and
 * throws IOException when ZipUtils.unzipSafely reports failure, so it never returns false.
 */
@file:JvmName("File_extensionsKt")

package com.misadex.androidutils

import com.wx.desktop.core.zip.ZipUtils
import java.io.File
import java.io.IOException

fun File.md5(): String {
    return FileUtils.fileMd5(this)
}

// 解压
fun File.unzipTo(path: String): Boolean {
    if (ZipUtils.unzipSafely(this, path)) {
        return true
    }
    throw IOException("upZipFile $path failed. see logs.")
}
