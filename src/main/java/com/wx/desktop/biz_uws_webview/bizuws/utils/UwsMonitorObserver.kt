/*
 * Lifecycle observer that registers itself with a WebPlusWebExtFragment when constructed and
 * records System.nanoTime() when the owner is created. A null fragment skips registration.
 * detachFragment drops the stored fragment reference but does not unregister the observer.
 */
package com.wx.desktop.biz_uws_webview.bizuws.utils

import androidx.lifecycle.LifecycleOwner

import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment
import com.wx.desktop.biz_uws_webview.uws.view.observer.WebPlusBaseObserver

class UwsMonitorObserver : WebPlusBaseObserver {
    private var fragment: WebPlusWebExtFragment? = null
    private var startNanos = 0L

    constructor(mFragment: WebPlusWebExtFragment?) {
        fragment = mFragment
        mFragment?.addLifecycleObserver(this)
    }

    fun detachFragment() {
        fragment = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        startNanos = System.nanoTime()
    }

    fun recordUrl(url: String) {
    }

    companion object
}
