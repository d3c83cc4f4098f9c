/*
 * Ties three broadcast receivers to the host fragment's lifecycle. onCreate registers a logout
 * receiver through the account provider found by route, a theme receiver, and a process receiver
 * for one action, all on the fragment's activity. onDestroy unregisters them and then initializes
 * the pay SDK. onCreate must run first, because themeReceiver is lateinit.
 */
package com.wx.desktop.bathmos.observer

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.paysdk.IPayProvider
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.system.ProcessReceiver
import com.wx.desktop.common.util2.ThemeReceiver

class BathMosReceiveObserver(
    private val fragment: WebPlusHost,
) : DefaultLifecycleObserver {
    private lateinit var themeReceiver: ThemeReceiver
    private val processReceiver = ProcessReceiver()

    /**
     * Resolved by route on first use, so the same provider instance registers in onCreate and
     * unregisters in onDestroy.
     */
    private val oauthProvider by lazy {
        ARouter.getInstance().build("/third/account_provider")
            .navigation() as AccountProvider
    }


    override fun onCreate(owner: LifecycleOwner) {
        val oauthProvider = oauthProvider
        oauthProvider.registerLogoutReceiver(fragment.fragment().requireActivity())
        themeReceiver = ThemeReceiver.register(fragment.fragment().requireActivity())
        // requireActivity throws if the fragment is not attached at this point.
        fragment.fragment().requireActivity().registerReceiver(processReceiver, IntentFilter("com.ipspace.process"))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        oauthProvider.unregisterLogoutReceiver()
        // If the activity is already null, both unregisters are skipped.
        fragment.activity()?.unregisterReceiver(themeReceiver)
        fragment.activity()?.unregisterReceiver(processReceiver)
        ARouter.getInstance().navigation(IPayProvider::class.java).initPaySdk(fragment.activity())
    }
}
