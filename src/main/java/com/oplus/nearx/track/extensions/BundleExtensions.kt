/*
 * Wraps Bundle getters in runCatching, so an exception during a read is swallowed. Int and Long
 * reads then return the given default, which is 0 unless set, and String, String list and Long
 * array reads return null.
 */
package com.oplus.nearx.track.extensions

import android.os.Bundle

fun Bundle.getIntSafely(key: String?, defaultValue: Int = 0): Int {
    return runCatching {
        getInt(key, defaultValue)
    }.getOrDefault(defaultValue)
}

fun Bundle.getLongSafely(key: String?, defaultValue: Long = 0): Long {
    return runCatching {
        getLong(key, defaultValue)
    }.getOrDefault(defaultValue)
}

fun Bundle.getStringSafely(key: String?): String? {
    return runCatching {
        getString(key)
    }.getOrNull()
}

fun Bundle.getStringArrayListSafely(key: String?): ArrayList<String>? {
    return runCatching {
        getStringArrayList(key)
    }.getOrNull()
}

fun Bundle.getLongArraySafely(key: String?): LongArray? {
    return runCatching {
        getLongArray(key)
    }.getOrNull()
}
