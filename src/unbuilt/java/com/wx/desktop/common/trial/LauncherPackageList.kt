/*
 * Holds a fixed list of launcher package names, exposed to Java through a static getter.
 */
package com.wx.desktop.common.trial

object LauncherPackageList {
    private val packages = arrayOf("com.oppo.launcher","com.android.launcher","com.oplus.ipspace")
    @JvmStatic
    fun getLauncherPackages() : Array<String> {
        return packages
    }
}
