/*
 * Stores key-value settings in a private SharedPreferences file named by fileName, reading through
 * the preferences object and writing through one editor created at construction. If opening the
 * file throws, the error is logged and a FallbackSharedPreferences instance is used in its place.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

import com.oplus.nearx.track.internal.utils.LogContext

class PreferenceStorage(context: Context, fileName: String) : PreferenceStore {
    companion object

    private val preferences: SharedPreferences = try {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        LogContext.getLogger().error("SharePreferenceImpl", e.toString())
        FallbackSharedPreferences()
    }

    private val editor = preferences.edit()

    override fun setLong(key: String, value: Long) {
        // setLong and setString persist with apply, which writes asynchronously, while remove uses
        // commit, which writes synchronously on the calling thread.
        editor.putLong(key, value).apply()
    }

    override fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }

    override fun setString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }



    override fun getInt(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }
}
