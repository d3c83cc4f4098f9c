/*
 * Loads a reward ad on the main thread through the provider and returns its state flow, or a flow
 * already holding Error when any step throws.
 */
package com.wx.desktop.third.videoad.vm

import com.common.log.api.LogUtil
import com.wx.desktop.api.videoad.AdState
import com.wx.desktop.api.videoad.IMengbaoAdProvider
import com.wx.desktop.third.videoad.ui.LoadingAdActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class LoadingAdVm(activity: LoadingAdActivity) {
    /**
     * Cleared by detach(). A later loadAndShowAd call fails on activity!!, and the catch turns
     * that into an Error flow.
     */
    var activity: LoadingAdActivity? = activity
        private set

    fun detach() {
        activity = null
    }

    suspend fun loadAndShowAd() : StateFlow<AdState>  = withContext(Dispatchers.Main) {
        try {
            val provider = IMengbaoAdProvider.getProvider()
            provider!!.loadRewardAd(activity!!)
        } catch (e : Throwable) {
            LogUtil.e("Mengbao:LoadAdVm", "loadAndShowAd", e)
            MutableStateFlow(AdState.Error(e))
        }
    }

}
