/*
 * Callbacks that receive ad outcomes: clicks, shows, rewards, load cost and errors, video
 * completion, and whether the play finished with a reward.
 */
package com.wx.desktop.third.videoad.model

interface AdEventHandler {
    fun onAdClicked(valid: Boolean)

    fun onAdShown(valid: Boolean)

    fun onReward(rewarded: Boolean, valid: Boolean)

    fun onLoadCost(cost: Long)

    fun onLoadError(errCode: Int, costMillis: Long)

    fun onVideoFinished(valid: Boolean)

    fun onPlayFinished(success: Boolean, rewarded: Boolean)
}
