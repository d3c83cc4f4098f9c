package com.oplus.nearx.track.internal.storage.sp

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.utils.LogContext

class MultiProcessSharedPreferencesProvider : BaseStorageProvider() {
    /**
     * These fields are shared by all instances and are set only in onCreate; as lateinit, reading
     * them earlier throws.
     */
    companion object {
        private lateinit var AUTHORITY: String
        private lateinit var AUTHORITY_URI: Uri
        private const val AT_QUERY = "At query,"
        private const val AT_UPDATE = "At update,"
        /**
         * These are the UriMatcher codes: query handles 1–7, 10 and 11, and update handles only 8
         * and 9.
         */
        private const val WHAT_GET_ALL = 1
        private const val WHAT_GET_STRING = 2
        private const val WHAT_GET_INT = 3
        private const val WHAT_GET_LONG = 4
        private const val WHAT_GET_FLOAT = 5
        private const val WHAT_GET_BOOLEAN = 6
        private const val WHAT_GET_CONTAINS = 7
        private const val WHAT_APPLY = 8
        private const val WHAT_COMMIT = 9
        private const val WHAT_REGISTER = 10
        private const val WHAT_UNREGISTER = 11
    }

    /**
     * Until onCreate repopulates it, this empty matcher returns NO_MATCH for every URI, so both
     * query and update fall into their logging branch.
     */
    private var mUriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    // Number of registered change listeners per preferences file
    private val mListenersCount by lazy {
        // Guarded by synchronizing on the map itself in query and update.
        HashMap<String, Int>()
    }

    override fun onCreate(): Boolean {
        super.onCreate()
        AUTHORITY = context?.packageName + ".Track.MultiProcessSharedPreferencesProvider"
        AUTHORITY_URI = Uri.parse("content://$AUTHORITY")
        LogContext.getLogger().debug(
            "MultiProcessSharedPreferencesProvider",
            "AUTHORITY:$AUTHORITY"
        )
        LogContext.getLogger().debug(
            "MultiProcessSharedPreferencesProvider",
            "AUTHORITY_URI:$AUTHORITY_URI"
        )

        mUriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        mUriMatcher.addURI(AUTHORITY, "*/getAll", WHAT_GET_ALL)
        mUriMatcher.addURI(AUTHORITY, "*/getString", WHAT_GET_STRING)
        mUriMatcher.addURI(AUTHORITY, "*/getInt", WHAT_GET_INT)
        mUriMatcher.addURI(AUTHORITY, "*/getLong", WHAT_GET_LONG)
        mUriMatcher.addURI(AUTHORITY, "*/getFloat", WHAT_GET_FLOAT)
        mUriMatcher.addURI(AUTHORITY, "*/getBoolean", WHAT_GET_BOOLEAN)
        mUriMatcher.addURI(AUTHORITY, "*/contains", WHAT_GET_CONTAINS)
        mUriMatcher.addURI(AUTHORITY, "*/apply", WHAT_APPLY)
        mUriMatcher.addURI(AUTHORITY, "*/commit", WHAT_COMMIT)
        mUriMatcher.addURI(
            AUTHORITY,
            "*/registerOnSharedPreferenceChangeListener",
            WHAT_REGISTER
        )
        mUriMatcher.addURI(
            AUTHORITY,
            "*/unregisterOnSharedPreferenceChangeListener",
            WHAT_UNREGISTER
        )
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("No external delete")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("No external call")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("No external insert")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // selectionArgs must hold at least mode, key and default, even for getAll and register;
        // fewer args, or null, throw here before the match.
        val segments = uri.pathSegments
        val name = segments[0]

        val mode = selectionArgs!![0].toInt()
        val key = selectionArgs[1]
        // The default arrives as text and is parsed per type: "5" becomes 5 for getInt, a
        // non-numeric string throws NumberFormatException, and toBoolean gives true only for
        // "true" ignoring case.
        val defValue = selectionArgs[2]

        val result = Bundle()
        when (mUriMatcher.match(uri)) {
            WHAT_GET_ALL -> {
                // The cast throws if getAll does not return a HashMap.
                result.putSerializable("value", getPreferences(name, mode).all as HashMap<String?, *>)
            }
            WHAT_GET_STRING -> {
                result.putString("value", getPreferences(name, mode).getString(key, defValue))
            }
            WHAT_GET_INT -> {
                result.putInt("value", getPreferences(name, mode)
                    .getInt(key, defValue.toInt()))
            }
            WHAT_GET_LONG -> {
                result.putLong("value",
                    getPreferences(name, mode).getLong(key, defValue.toLong()))
            }
            WHAT_GET_FLOAT -> {
                result.putFloat("value",
                    getPreferences(name, mode).getFloat(key, defValue.toFloat()))
            }
            WHAT_GET_BOOLEAN -> {
                result.putBoolean("value",
                    getPreferences(name, mode)
                        .getBoolean(key, defValue.toBoolean()))
            }
            WHAT_GET_CONTAINS -> {
                result.putBoolean("value", getPreferences(name, mode).contains(key))
            }

            WHAT_REGISTER -> {
                synchronized(mListenersCount) {
                    // For example, the first registration for "settings" stores 1 and reports
                    // true, and a second stores 2.
                    val count = 1 + (mListenersCount[name] ?: 0)
                    mListenersCount[name] = count
                    result.putBoolean("value", count == mListenersCount[name])
                }
            }
            WHAT_UNREGISTER -> {
                synchronized(mListenersCount) {
                    // For example, a count of 1 drops to 0 and removes the entry; unregistering a
                    // name that was never registered gives -1 and also just removes.
                    val count = (mListenersCount[name] ?: 0) - 1
                    if (count <= 0) {
                        mListenersCount.remove(name)
                        result.putBoolean("value", !mListenersCount.containsKey(name))
                    } else {
                        mListenersCount[name] = count
                        result.putBoolean("value", count == mListenersCount[name])
                    }
                }
            }
            else -> {
                // An unknown URI still returns a cursor, with an empty bundle.
                LogContext.getLogger().debug(
                    "MultiProcessSharedPreferencesProvider",
                    "$AT_QUERY This is Unknown Uri：$uri, AUTHORITY = $AUTHORITY"
                )
            }
        }
        return BundleCursor(result)
    }

    private fun getPreferences(name: String, mode: Int): SharedPreferences {
        // Throws if the provider has no context.
        return context!!.getSharedPreferences(name, mode)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        val segments = uri.pathSegments
        val name = segments[0]
        // For update, selectionArgs[0] is the mode and selectionArgs[1] is the clear flag.
        val mode = selectionArgs!![0].toInt()
        var result = 0
        val preferences = getPreferences(name, mode)
        when (mUriMatcher.match(uri)) {
            WHAT_APPLY, WHAT_COMMIT -> {
                // Changed keys are only collected when someone listens for them
                val hasListeners = synchronized(mListenersCount) { (mListenersCount[name] ?: 0) > 0 }
                var tmp: ArrayList<String>? = null
                // This snapshot is taken before any edit and is the baseline for deciding which
                // keys changed.
                var oldValues: Map<String, *> = emptyMap<String, Any>()
                if (hasListeners) {
                    tmp = ArrayList()
                    oldValues = preferences.all
                }

                val editor = preferences.edit()
                // parseBoolean yields true only for "true" ignoring case, and false for anything
                // else, including null.
                val clear = java.lang.Boolean.parseBoolean(selectionArgs[1])
                if (clear) {
                    // Clearing counts every existing key as changed.
                    if (hasListeners && oldValues.isNotEmpty()) {
                        for (key in oldValues.keys) {
                            tmp?.add(key)
                        }
                    }
                    editor.clear()
                }
                if (values != null) {
                    for (e in values.valueSet()) {
                        val k = e.key
                        val v = e.value

                        // A null value or a NullValue marker removes the key, and it counts as a
                        // change only if the key existed before.
                        if (v is MultiProcessSharedPreferences.NullValue || v == null) {
                            editor.remove(k)
                            if (hasListeners && oldValues.containsKey(k) && tmp != null) {
                                tmp.add(k)
                            }
                        } else if (hasListeners &&
                            (!oldValues.containsKey(k) || oldValues.containsKey(k) && v != oldValues[k]) &&
                            tmp != null
                        ) {
                            tmp.add(k)
                        }

                        // Values of any other type are not written.
                        when (v) {
                            is String -> editor.putString(k, v)
                            is Int -> editor.putInt(k, v)
                            is Long -> editor.putLong(k, v)
                            is Float -> editor.putFloat(k, v)
                            is Boolean -> editor.putBoolean(k, v)
                        }
                    }
                }
                // If listeners exist but nothing changed, nothing is written and success is still
                // reported; for example, putting 5 over an existing 5.
                if (!hasListeners || tmp == null || tmp.isNotEmpty()) {
                    when (mUriMatcher.match(uri)) {
                        WHAT_APPLY -> {
                            editor.apply()
                            sendChangeBroadcast(name, tmp)
                            result = 1
                        }
                        WHAT_COMMIT -> {
                            // If commit returns false, result stays 0 and no broadcast is sent.
                            if (editor.commit()) {
                                sendChangeBroadcast(name, tmp)
                                result = 1
                            }
                        }
                    }
                } else {
                    result = 1
                }
                // The caller's ContentValues is emptied after it is used.
                values?.clear()
            }
            else -> {
                LogContext.getLogger().debug(
                    "MultiProcessSharedPreferencesProvider",
                    "$AT_UPDATE This is Unknown Uri：$uri, AUTHORITY = $AUTHORITY"
                )
            }
        }
        // Returns 1 on success and 0 for a failed commit or an unknown URI.
        return result
    }

    private fun getActionName(name: String) =
        String.format("%1\$s_%2\$s", MultiProcessSharedPreferences::class.java.name, name)

    private fun sendChangeBroadcast(name: String, list: ArrayList<String>?) {
        // The broadcast is sent only when keys changed and a context exists, and setPackage limits
        // delivery to this app's own package.
        if (!list.isNullOrEmpty() && (context != null)) {
            val intent = Intent()
            intent.action = getActionName(name)
            intent.setPackage(context!!.packageName)
            intent.putExtra("name", name)
            intent.putExtra("value", list)
            context!!.sendBroadcast(intent)
        }
    }

    // Empty cursor that only carries the result bundle as its extras
    private class BundleCursor(extras: Bundle) : MatrixCursor(emptyArray(), 0) {
        /**
         * Has zero columns and zero rows, so callers read only getExtras().
         */
        private var mExtras: Bundle = extras

        override fun getExtras(): Bundle {
            return mExtras
        }

        /**
         * Replaces the stored extras with the given bundle and echoes it back, so a later
         * getExtras returns it.
         */
        override fun respond(extras: Bundle): Bundle {
            mExtras = extras
            return extras
        }
    }
}
