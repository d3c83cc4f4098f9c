/*
 * Looks up installed packages through the PackageManager and turns a missing package or any other
 * exception into null or false instead of letting it propagate. The multi-name lookups try names
 * in the given order and return the first one that resolves, logging each failure. The fixed-name
 * lookups check hard-coded package names.
 */
package com.wx.desktop.common.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import common.core.log.util.LogUtil2

class ApkInfoUtil {
    companion object {
        fun getIpSpacePackageInfo(context: Context): PackageInfo? {
            return try {
                // Any exception, including a missing package, yields null without logging, unlike
                // the two lookups below.
                context.packageManager.getPackageInfo("com.oplus.ipspace", 0)
            } catch (e: Exception) {
                null
            }
        }

        /**
         *通过包名获取安装在设备上的第一个包
         */
        fun getFirstInstalledPackageInfo(context: Context, vararg pks: String): PackageInfo? {
            // The order of pks sets the priority, and an empty vararg returns null at once.
            for (t in pks) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(t, 0)
                    if (packageInfo != null) return packageInfo
                } catch (e: Exception) {
                    LogUtil2.logException("ApkInfoUtil", e)
                }
            }
            return null
        }
        /**
         * 通过比对包名判断动态主题包的存在
         */
        fun getThemeStorePackageInfo(context: Context): PackageInfo? {
            val pm = context.packageManager
            // The first name is tried first, so if both are installed the first one's info is
            // returned.
            for (pkg in arrayOf(
                "com.heytap.themestore", "com.oplus.themestore"
            )) {
                try {
                    val packageInfo = pm.getPackageInfo(pkg, 0)
                    if (packageInfo != null) return packageInfo
                } catch (e: Exception) {
                    LogUtil2.logException("ApkInfoUtil", e)
                }
            }
            return null
        }

        fun isPackageInstalled(pm: PackageManager, pkg: String): Boolean {
            return try {
                // Only whether this call throws matters, because getPackageInfo throws
                // NameNotFoundException for an absent package and the catch then returns false.
                pm.getPackageInfo(pkg, 0)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
