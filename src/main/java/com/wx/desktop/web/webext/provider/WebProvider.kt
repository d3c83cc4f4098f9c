/*
 * Implements IWebProvider by passing URL opening to DesktopWebExtFragment.jumpWebPage and building
 * a WebPlusAgent with an InstantUtil dispatcher in initWeb, while init does nothing.
 */
package com.wx.desktop.web.webext.provider

import android.content.Context
import com.wx.desktop.api.web.IWebProvider
import com.wx.desktop.biz_uws_webview.bizuws.utils.InstantUtil
import com.wx.desktop.web.webext.DesktopWebExtFragment
import com.wx.desktop.webplus.webplusagent.WebPlusAgent

class WebProvider : IWebProvider {
    override fun openUrl(context: Context, url: String) {
        DesktopWebExtFragment.jumpWebPage(context, url)
    }

    override fun initWeb(context: Context) {
        // The agent returned by build() is not stored here.
        WebPlusAgent.Builder(context).setInstantDispatcher(InstantUtil())
            .build()
    }

    override fun init(context: Context) {
    }

}
