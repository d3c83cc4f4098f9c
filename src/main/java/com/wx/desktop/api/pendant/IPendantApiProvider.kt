package com.wx.desktop.api.pendant

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface IPendantApiProvider : IProvider {

    fun openPendant(context: Context, type: Int)

    fun updatePendant(context: Context, data: Int, desc: String)

    fun showPendant(context: Context)

    fun hidePendant(context: Context)

    fun isPendantVisible(): Boolean
    fun getPendantListener(): PendantListener?
    fun reportEvent(event: String)
    fun isFloatWindowShowing(): Boolean
    fun openFloatWindows(context: Context, text: String, autoClose: Boolean, force: Boolean = false)
    fun closeFloatWindows(context: Context)
    fun setPendantState(name: Int, stateDesc: String)
    fun startPendant(context: Context, pos: Int, idleTime: String)
    fun notifyPendantState(name: Int, stateDesc: String)

    companion object PendantProviderLoader {
        fun getProvider(): IPendantApiProvider {
            // Resolved by route path on every call; the cast throws when no provider of this type
            // is registered there.
            return ARouter.getInstance().build("/pendant/pendant_provider").navigation() as IPendantApiProvider
        }

         // Hands out the shared array, not a copy, so callers must not modify it.
         fun getLauncherPackages(): kotlin.Array<String> {
            return LAUNCHER_PACKAGES
        }
        private val LAUNCHER_PACKAGES =
            arrayOf(
                "com.oppo.launcher",
                "com.android.launcher"
            )
    }
}
