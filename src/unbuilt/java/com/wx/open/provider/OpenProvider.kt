/*
 * Implements IOpenProvider by delegating to SystemReceiver and DeepLinkHandler. init does no work.
 * Each createDeeplinkHandler call builds a new handler bound to the given activity and callback
 * and starts it right away.
 */
package com.wx.open.provider

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.wx.desktop.api.open.DeeplinkHandlerCallback
import com.wx.desktop.api.open.IOpenProvider
import com.wx.open.brocast.SystemReceiver
import com.wx.open.deeplink.DeepLinkHandler

class OpenProvider : IOpenProvider {
    override fun init(context: Context) {

    }

    override fun createSystemReceiver(context: Context) {
        SystemReceiver.create(context)
    }

    override fun createDeeplinkHandler(activity: FragmentActivity, callback: DeeplinkHandlerCallback) {
        // The handler is started here and no reference is kept, so this class cannot reach it
        // later.
        val deepLinkHandler = DeepLinkHandler(activity, callback)
        deepLinkHandler.onCreate()
    }
}
