/*
 * Turns a reload request from the web chrome listener into an empty fragment result under the key
 * "reload". A result listener registered for that key then receives it.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import common.core.log.util.LogUtil2
import com.wx.desktop.bathmos.web.DefaultWebChromeListener

class ReloadFragmentCallback(private val fragment: BathMosMainFragment) : DefaultWebChromeListener() {
    override fun onReloadRequested() {
        LogUtil2.info("bath_mos", "reload")
        fragment.setFragmentResult("reload", Bundle.EMPTY)
    }
}
