/*
 * Declares the reward video ad module, resolved through ARouter by route path. initSdk sets up the
 * SDK with the application, a debug switch and an app name. loadRewardAd, called for an activity,
 * returns a StateFlow of AdState that callers watch. showAd takes no arguments.
 */
package com.wx.desktop.api.videoad

import android.app.Activity
import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.flow.StateFlow

interface IMengbaoAdProvider : IProvider {
    fun initSdk(application: Application, debug: Boolean, appName: String)

    /**
     * Load progress arrives as AdState values through the returned StateFlow.
     */
    fun loadRewardAd(activity: Activity): StateFlow<AdState>

    fun showAd()

    companion object ProviderLoader {
        fun getProvider(): IMengbaoAdProvider{
            return ARouter.getInstance().build("/third/mengbao_video_ad").navigation() as IMengbaoAdProvider
        }
    }
}
