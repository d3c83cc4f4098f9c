/*
 * Declares the pendant module's API, resolved through ARouter by route path: changing role,
 * opening and closing the float window, checking visibility and passing on resource updates.
 * openFloatWindows and changeRole each have two overloads with different parameter lists. The
 * companion also holds a fixed list of launcher package names.
 */
package com.wx.desktop.api.pendant

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface IPendantApiProvider : IProvider {

    fun changeRole(context: Context, roleID: Int)

    fun openFloatWindows(context: Context, roleID: Int, from: String)

    fun openDoNotDisturb(context: Context)

    fun enterBathmos(context: Context)

    fun isPendantVisible(): Boolean
    fun getPendantListener(): PendantListener?
    fun stop(from: String)
    fun isFloatWindowShowing(): Boolean
    /**
     * isLaunchByUser defaults to false, so Kotlin callers may leave it out.
     */
    fun openFloatWindows(context: Context, from: String, updatePingLimitTs: Boolean, isLaunchByUser: Boolean = false)
    fun closeFloatWindows(context: Context)
    fun onResourceUpdated(resourceType: Int, from: String)
    fun changeRole(context: Context, roleID: Int, from: String)
    fun openPendant(roleID: Int, from: String)

    companion object PendantProviderLoader {
        fun getProvider(): IPendantApiProvider {
            return ARouter.getInstance().build("/pendant/pendant_provider").navigation() as IPendantApiProvider
        }

         fun getLauncherPackages(): kotlin.Array<String> {
            return LAUNCHER_PACKAGES
        }
        // The two launcher package names that getLauncherPackages returns.
        private val LAUNCHER_PACKAGES =
            arrayOf(
                "com.oppo.launcher",
                "com.android.launcher"
            )
    }
}
