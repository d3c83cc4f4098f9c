/*
 * Implements PreferenceStore over a MultiProcessSharedPreferences file opened by name. Reads go
 * straight to the preferences object. Every write goes through one editor that is created once in
 * the constructor and reused. Long and String writes finish with apply(), while remove() finishes
 * with commit().
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

class MultiProcessPreferenceWrapper : PreferenceStore {
    private val editor: SharedPreferences.Editor

    private val preferences: MultiProcessSharedPreferences

    constructor(context: Context, fileName: String) {
        // The cast throws ClassCastException if the returned object is not a
        // MultiProcessSharedPreferences.
        preferences = MultiProcessSharedPreferences.getSharedPreferences(context, fileName, 0) as MultiProcessSharedPreferences
        editor = preferences.edit()
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }

    override fun putString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }
}
