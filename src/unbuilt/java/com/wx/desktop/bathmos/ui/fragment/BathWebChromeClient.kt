/*
 * Sends the web chrome client's reload callback to the owning fragment as a "reload" fragment
 * result with an empty bundle, for a result listener on that key.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.os.Bundle

import androidx.fragment.app.setFragmentResult

import com.arover.app.logger.Alog
import com.wx.desktop.bathmos.web.DefaultWebChromeClient

internal class BathWebChromeClient(private val fragment: BathMosMainFragment) : DefaultWebChromeClient() {


    override fun reload() {
        Alog.i("MainFrag", "reload")
        fragment.setFragmentResult("reload", Bundle.EMPTY)
    }
}
