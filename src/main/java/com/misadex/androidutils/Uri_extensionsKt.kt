/*
 * Copies the content behind a Uri into a file and overwrites it. Returns false only when the
 * resolver gives no stream. Both streams are closed by use, and I/O errors propagate as
 * exceptions.
 */
@file:JvmName("Uri_extensionsKt")

package com.misadex.androidutils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo

fun Uri.copyToFile(context: Context, destFile: File): Boolean {
    return context.contentResolver.openInputStream(this)?.use { input ->
        val fileOutputStream = FileOutputStream(destFile)
        fileOutputStream.use { output ->
            input.copyTo(output)
        }
        true
    } ?: false
}
