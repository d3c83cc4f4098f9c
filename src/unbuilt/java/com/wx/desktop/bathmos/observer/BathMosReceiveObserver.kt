package com.wx.desktop.bathmos.observer

import android.content.BroadcastReceiver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.wx.desktop.api.account.IDeskOauthProvider
import com.wx.desktop.api.paysdk.IPayProvider
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.util2.ThemeReceiver
import com.alibaba.android.arouter.launcher.ARouter

class BathMosReceiveObserver(
    private val fragment: WebPlusHost,
) : DefaultLifecycleObserver {
    /**
     * Initialised only in onCreate; onDestroy reads both, so onDestroy assumes onCreate ran first
     * or the lateinit access throws.
     */
    private lateinit var accountLogoutReceiver: BroadcastReceiver
    private lateinit var themeReceiver: ThemeReceiver

    /**
     * Resolved once, on first use in onCreate, and reused for the observer's lifetime.
     */
    private val oauthProvider by lazy {
        ARouter.getInstance().build("/third/account_provider")
            .navigation() as IDeskOauthProvider
    }


    override fun onCreate(owner: LifecycleOwner) {
        val oauthProvider = oauthProvider
        accountLogoutReceiver = oauthProvider.registerAccountLogoutReceiver(fragment.activity())
        themeReceiver = ThemeReceiver.create(fragment.activity())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // activity() may be null once detached; the safe call then skips unregistering.
        fragment.activity()?.unregisterReceiver(accountLogoutReceiver)
        fragment.activity()?.unregisterReceiver(themeReceiver)
        ARouter.getInstance().navigation(IPayProvider::class.java).initPaySdk(fragment.activity())
    }
}
