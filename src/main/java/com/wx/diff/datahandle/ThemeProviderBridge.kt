package com.wx.diff.datahandle

import android.content.Context
import android.net.Uri
import android.os.Bundle

/** Calls the theme store's provider (the oaps_theme authority OapsThemeHandler calls). */
open class ThemeProviderBridge(private val context: Context) {

    /** The theme store package that serves the authority takes the migration. */
    fun isMigrationEnabled(pkg: String): Boolean =
        context.packageManager.resolveContentProvider(AUTHORITY, 0)?.packageName == pkg

    fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
        context.contentResolver.call(Uri.parse("content://$AUTHORITY"), method, arg, extras)

    companion object {
        const val AUTHORITY = "oaps_theme"
    }
}
