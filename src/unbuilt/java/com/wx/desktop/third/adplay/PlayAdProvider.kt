/*
 * Implements IPlayAdProvider by forwarding ad SDK setup, loading, rewarded-video requests,
 * playback and teardown to the PlayAdManager singleton, keeping no state of its own; init does
 * nothing, so SDK setup happens only through initAdSdk.
 */
package com.wx.desktop.third.adplay

import android.content.Context
import com.wx.desktop.api.adplay.IPlayAdListener
import com.wx.desktop.api.adplay.IPlayAdProvider

class PlayAdProvider : IPlayAdProvider {

    override fun init(context: Context) {

    }

    override fun initAdSdk(context: Context) {
        PlayAdManager.getInstance().initAdSdk(context)
    }

    override fun loadAd() {
        PlayAdManager.getInstance().loadAd()
    }

    override fun rewardVideoAd(context: Context, posId: String, listener: IPlayAdListener) {
        PlayAdManager.getInstance().rewardVideoAd(context, posId, listener)
    }

    /**
     * Showing an ad maps to PlayAdManager's playVideo call.
     */
    override fun showAd() {
        PlayAdManager.getInstance().playVideo()
    }



    override fun isReady() {
        PlayAdManager.getInstance().isReady();
    }

    override fun destroyVideo() {
        PlayAdManager.getInstance().destroyVideo()
    }

}
