/*
 * Queries PackageManager for installed packages and turns the exception thrown for a missing
 * package into a null or false result. Each lookup passes flags 0, so only the basic PackageInfo
 * is requested. getThemePackageInfo and the vararg getPackageInfo try candidate names in order and
 * return the first one that is installed; they return null only when every name fails.
 */
package com.misadex.androidutils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

class ApkInfoUtil {
    companion object {
        const val TAG = "ApkInfoUtil"
        /**
         * For example, if the first listed name is missing and the second is installed, the first
         * failure is logged as a warning and the second package's info is returned.
         */
        @JvmStatic
        fun getThemePackageInfo(context: Context): PackageInfo? {
            val packageManager = context.packageManager
            for (packageName in arrayOf("com.heytap.themestore", "com.oplus.themestore")) {
                try {
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)
                    if (null != packageInfo) return packageInfo
                } catch (e: Exception) {
                    Log.w(TAG, "getThemePackageInfo: " + e.message)
                }
            }
            return null
        }

        /**
         * Unlike the other lookups, this one does not log a failure; any exception gives null.
         */
        @JvmStatic
        fun getDesktopInfo(context: Context): PackageInfo? = try {
            context.packageManager.getPackageInfo("com.oplus.ipspace", 0)
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun getPackageInfo(context: Context, vararg pks: String): PackageInfo? {
            // Names are tried in order and the first installed one wins; a missing one is logged
            // before the next is tried.
            for (pk in pks) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(pk, 0)
                    if (packageInfo != null) return packageInfo
                } catch (e: java.lang.Exception) {
                    Log.w(TAG, "getPackageInfo" + e.message)
                }
            }
            return null
        }

        /**
         * Only whether the call throws matters; the returned PackageInfo is discarded.
         */
        @JvmStatic
        fun isExistPackage(pm: PackageManager, pkg: String): Boolean = try {
            pm.getPackageInfo(pkg, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
