/*
 * Wraps an org.json JSONObject so that reads of absent, null or mistyped fields give null or zero
 * instead of throwing. Only parse can throw, on malformed text.
 */
package com.oplus.nearx.track.internal.common

import org.json.JSONException
import org.json.JSONObject

class SafeJsonObject private constructor(private val jsonObject: JSONObject) {

    companion object {
        @Throws(JSONException::class)
        fun parse(jsonString: String): SafeJsonObject {
            return SafeJsonObject(JSONObject(jsonString))
        }
    }

    fun getString(name: String): String? {
        return if (isMissing(name)) {
            null
        } else jsonObject.optString(name)
    }

    fun getInt(name: String): Int {
        var value = 0
        try {
            // A value that cannot be coerced to an int, such as "abc", throws and leaves the
            // result at 0.
            value = if (!isMissing(name)) jsonObject.getInt(name) else 0
        } catch (ignored: JSONException) {
        }

        return value
    }

    fun getLong(name: String): Long {
        var value: Long = 0
        try {
            value = if (!isMissing(name)) jsonObject.getLong(name) else 0
        } catch (ignored: JSONException) {
        }

        return value
    }

    fun isMissing(name: String): Boolean {
        // A key holding JSON null counts as missing, so getString returns null rather than
        // optString's text for it.
        return jsonObject.isNull(name) || jsonObject.opt(name) == null
    }

    override fun toString(): String {
        return jsonObject.toString()
    }
}
