/*
 * Parses a string as a Uri, or as JSON into a given class using a new Gson instance on each call.
 */
@file:JvmName("String_extensionsKt")

package com.misadex.androidutils

import android.net.Uri
import com.google.gson.Gson

fun String.toUri(): Uri {
    return Uri.parse(this)
}

fun <T> String.parseJsonObject(type: Class<T>): T {
    return Gson().fromJson(this, type)
}
